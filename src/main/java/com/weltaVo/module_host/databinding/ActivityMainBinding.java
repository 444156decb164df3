/*
 * Binding for the host screen; its (View) constructor is the one BaseMVVMActivity invokes
 * reflectively, and it resolves the pager and bottom bar by id.
 */
package com.weltaVo.module_host.databinding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.weltaVo.libbasecoreui.widget.BottomBarLayout;
import com.weltaVo.module_host.R;

public class ActivityMainBinding {
    public final ViewPager viewPager;
    public final BottomBarLayout bbl;

    public ActivityMainBinding(View root) {
        viewPager = root.findViewById(R.id.view_pager);
        bbl = root.findViewById(R.id.bbl);
    }
}
