package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for TUIKit's C2C chat screen (TUIKit isn't served): shows the chat's name. */
public class TUIC2CChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("chatName"));
        setContentView(textView);
    }
}
