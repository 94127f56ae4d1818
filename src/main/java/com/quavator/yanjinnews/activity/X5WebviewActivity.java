/*
 * Web screen with a title bar taken from the title and color extras. It loads the address from
 * url(), after setting the cookie extra for that address. Subclasses override url to use a fixed
 * address in place of the url extra.
 */
package com.quavator.yanjinnews.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavator.yanjinnews.R;

/**
 * 网页：标题栏（title，颜色color）下加载url，加载前设置cookie
 */
public class X5WebviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.finish_iv).setOnClickListener(v -> finish());
        // A missing color extra also falls into this catch, because parseColor cannot read a null
        // string.
        try {
            findViewById(R.id.title_bar).setBackgroundColor(Color.parseColor(getIntent().getStringExtra("color")));
        } catch (RuntimeException e) {
            // 不是颜色时保留默认颜色
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = url();
        String cookie = getIntent().getStringExtra("cookie");
        // Set before loadUrl so the first request already carries the cookie. The cookie is keyed
        // to the same address that is loaded.
        if (cookie != null) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        webView.loadUrl(url);
    }

    protected String url() {
        return getIntent().getStringExtra("url");
    }
}
