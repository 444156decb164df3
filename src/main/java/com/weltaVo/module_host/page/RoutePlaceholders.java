/*
 * Gives each route a fragment or activity whose only content is a TextView holding the path of its
 * own @Route, so whoever looks can tell which route opened. Page and Screen both build that view
 * through routeView, and the annotated subclasses add nothing but the path.
 */
package com.weltaVo.module_host.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Placeholders: the real pages and screens of these routes lie outside this code. Each shows its route. */
public class RoutePlaceholders {
    static TextView routeView(Context context, Object page) {
        TextView textView = new TextView(context);
        // The path is read from the runtime class, so each subclass shows its own route. The page
        // must belong to an @Route class, which Page and Screen themselves are not.
        textView.setText(page.getClass().getAnnotation(Route.class).path());
        return textView;
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return routeView(getContext(), this);
        }
    }

    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity serves both as the Context and as the annotated object.
            setContentView(routeView(this, this));
        }
    }

    @Route(path = "/home/route/HOME_PAGE")
    public static class HomePage extends Page {}

    @Route(path = "/home/route/DYNAMICS_PAGE")
    public static class DynamicsPage extends Page {}

    @Route(path = "/message/route/MESSAGE_PAGE")
    public static class MessagePage extends Page {}

    @Route(path = "/home/route/MINE_PAGE")
    public static class MinePage extends Page {}

    @Route(path = "/usermodule/route/SELECT_SEX")
    public static class SelectSexScreen extends Screen {}

    @Route(path = "/usermodule/route/PWD_SET")
    public static class PwdSetScreen extends Screen {}
}
