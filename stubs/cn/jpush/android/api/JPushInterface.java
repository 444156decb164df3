package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for JPush (a push service, not rebuilt here): init does nothing; the alias is logged. */
public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "alias " + alias);
    }
}
