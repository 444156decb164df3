/*
 * Routes come from scanning compiled classes near the application class for @Route, unlike
 * ARouter, which loads tables generated by its annotation processor.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for ARouter (it needs Jetifier and dex scanning): routes are the app's classes with @Route. */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static Application application;

    public static void init(Application app) {
        application = app;
        if (!ROUTES.isEmpty()) return;
        String self = app.getClass().getName().replace('.', '/') + ".class", route = "L" + Route.class.getName().replace('.', '/') + ";";
        String url = ARouter.class.getClassLoader().getResource(self).getPath();
        Path root = Paths.get(url.substring(0, url.length() - self.length()));
        try {
            for (Path file : (Iterable<Path>) Files.walk(root).filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(route)) {
                    Class<?> cls = Class.forName(root.relativize(file).toString().replace('/', '.').replace(".class", ""), false, ARouter.class.getClassLoader());
                    if (cls.isAnnotationPresent(Route.class)) ROUTES.put(cls.getAnnotation(Route.class).path(), cls);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static final class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Object navigation() {
            Class<?> target = ROUTES.get(path);
            // An unknown path is only logged, unlike ARouter, which also calls its degrade service
            // or the navigation callback's onLost.
            if (target == null) {
                Log.w("ARouter", "No route: " + path);
            } else if (Activity.class.isAssignableFrom(target)) {
                application.startActivity(new Intent(application, target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else try {
                Fragment fragment = (Fragment) target.newInstance();
                fragment.setArguments(extras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }
    }
}
