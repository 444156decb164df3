/*
 * Only logs the alias, unlike JPush, which registers it with its push service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for JPush (a push service, not rebuilt here): the alias is logged. */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "alias " + alias);
    }
}
