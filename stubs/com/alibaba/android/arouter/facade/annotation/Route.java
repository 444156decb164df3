/*
 * Kept at runtime and given only a path, unlike ARouter's @Route, which is kept in class files
 * only and also has group, name, extras and priority.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.*;

/** Stand-in for ARouter's @Route (see launcher.ARouter): the path a screen or page is opened by. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
