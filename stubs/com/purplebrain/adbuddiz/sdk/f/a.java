/*
 * Stand-in for the ad SDK's bridge to the ad page's MRAID script: each call is run in the WebView
 * as a javascript: URL on the page's mraid object.
 */
package com.purplebrain.adbuddiz.sdk.f;

import android.webkit.WebView;

import org.json.JSONObject;

public final class a {

    private final WebView webView;

    public a(WebView webView) {
        this.webView = webView;
    }

    public final void a(String function, Object value) {
        call(function, literal(value));
    }

    public final void a(h event, Object... values) {
        StringBuilder args = new StringBuilder(literal(event.mraidName));
        for (Object value : values) {
            args.append(',').append(literal(value));
        }
        call("_fireEvent", args.toString());
    }

    private void call(String function, String args) {
        webView.loadUrl("javascript:mraid." + function + "(" + args + ")");
    }

    private static String literal(Object value) {
        if (value instanceof k) {
            value = ((k) value).mraidName;
        }
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}
