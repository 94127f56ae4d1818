// Stand-in for the 5+ runtime's page: wraps a WebView, its URL and the scripts run in it.
package io.dcloud.common.DHInterface;

import android.webkit.WebView;

public class IWebview {
    private final WebView webView;

    public IWebview(WebView webView) {
        this.webView = webView;
    }

    public String obtainFullUrl() {
        return String.valueOf(webView.getUrl());
    }

    public void executeScript(String script) {
        webView.evaluateJavascript(script.replaceFirst("^javascript:", ""), null);
    }
}
