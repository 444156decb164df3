/*
 * Pager adapter over a caller-owned fragment list. The page count is the list size and position
 * indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
 */
package com.weltaVo.libbasecoreui.adapter;

import androidx.fragment.app.*;

import java.util.List;

public class DefaultViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public DefaultViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
