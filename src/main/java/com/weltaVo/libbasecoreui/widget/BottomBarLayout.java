/*
 * Keeps the selected state of its items in step with the pager and tells an optional listener
 * about each switch.
 */
package com.weltaVo.libbasecoreui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** 底部栏: 子 View 是 BottomBarItem, 与 ViewPager 双向联动 */
public class BottomBarLayout extends LinearLayout {
    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem item, int previousPosition, int currentPosition);
    }

    private OnItemSelectedListener listener;
    /**
     * Index of the selected item. It starts at 0, matching the item selected in setViewPager.
     */
    private int currentPosition;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        for (int i = 0; i < getChildCount(); i++) {
            int position = i;
            // Clicks jump to the page without smooth scrolling. Child i maps to page i, so
            // children and pages must line up.
            getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        getBottomItem(0).setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int previousPosition = currentPosition;
                currentPosition = position;
                // previousPosition is saved before currentPosition moves, so the old item can be
                // deselected and reported.
                getBottomItem(previousPosition).setSelected(false);
                getBottomItem(position).setSelected(true);
                if (listener != null) listener.onItemSelected(getBottomItem(position), previousPosition, position);
            }
        });
    }

    public void setBottomMenuOnPageChangeListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public BottomBarItem getBottomItem(int position) {
        // Every child must be a BottomBarItem, or this cast throws.
        return (BottomBarItem) getChildAt(position);
    }
}
