/*
 * Loads the address passed as the url extra in a WebView created in code with default settings.
 */
package com.weltaVo.libbasecoreui.ui;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.webkit.WebView;

public class CommonWebActivity extends Activity {
    /**
     * start puts the url extra that onCreate reads back.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, CommonWebActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
