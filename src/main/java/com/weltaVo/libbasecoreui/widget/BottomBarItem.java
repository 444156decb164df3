package com.weltaVo.libbasecoreui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** 底部栏的一项: 标题后显示未读数 */
public class BottomBarItem extends TextView {
    private final CharSequence title;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML text is captured once as the title; later setText calls elsewhere do not change
        // it.
        title = getText();
    }

    /** 0 不显示 */
    public void setUnreadNum(int unreadNum) {
        setUnreadNum(unreadNum > 0 ? String.valueOf(unreadNum) : "");
    }

    public void setUnreadNum(String unreadNum) {
        // A title of "Chat" with "5" shows "Chat 5"; an empty value restores the title.
        setText(TextUtils.isEmpty(unreadNum) ? title : title + " " + unreadNum);
    }
}
