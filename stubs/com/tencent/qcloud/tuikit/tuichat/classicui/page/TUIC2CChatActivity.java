package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;

/** Stand-in for TUIKit's C2C chat screen: a plain, empty screen. */
public class TUIC2CChatActivity extends Activity {
}
