/*
 * Holds the state that e reads and updates for an ad WebView, and configures WebViews. e checks
 * forceOrientation against j and stores the orientation properties in k and l. a(k) records a
 * state change and reports it through b. The static methods set WebView debugging and settings.
 */
package com.purplebrain.adbuddiz.sdk.f;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

public final class c {

    /**
     * Private and only read in a(); nothing in this class sets it, so it stays false.
     */
    private static boolean webContentsDebuggingEnabled = false;
    public a b = null;
    public boolean d = false;
    public f g = null;
    public g loadListener = null;
    public Point f = new Point(0, 0);
    public WebView a = null;
    public k c = null;
    /**
     * k and l hold the allow-orientation-change flag and the forced orientation, defaulting to
     * true and "none"; e overwrites both together.
     */
    boolean k = true;
    String l = "none";
    public boolean e = false;
    List<String> j = null;

    public c() {
        // The three orientation values that e accepts; Arrays.asList gives a fixed-size list.
        j = Arrays.asList("none", "portrait", "landscape");
    }


    @SuppressLint("NewApi")
    public static void a() {
        // setWebContentsDebuggingEnabled exists from KitKat on, so the version check keeps older
        // devices from calling it.
        if (webContentsDebuggingEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public static void a(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // Each setter below is called only on the API level that introduced it; JavaScript and
        // file access are set on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(false);
        }
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
    }

    public final void a(k state) {
        // Reports only real changes: passing the current state again sends nothing to b.
        if (this.c != state) {
            this.c = state;
            this.b.a("_setState", this.c);
            this.b.a(h.STATE_CHANGE, state);
        }
    }
}
