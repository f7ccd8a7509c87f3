/*
 * Stand-in for the AdBuddiz ad SDK's entry point: there is no ad server, so the cached ad is a
 * local placeholder page shown in a Dialog through the bundled MRAID controller (f.c, f.e).
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.f.a;
import com.purplebrain.adbuddiz.sdk.f.c;
import com.purplebrain.adbuddiz.sdk.f.e;
import com.purplebrain.adbuddiz.sdk.f.f;
import com.purplebrain.adbuddiz.sdk.f.g;
import com.purplebrain.adbuddiz.sdk.f.k;
import com.purplebrain.adbuddiz.sdk.h.b.d;
import com.purplebrain.adbuddiz.sdk.h.r;

import org.json.JSONArray;

public final class AdBuddiz {

    private static final int MAX_IMPRESSIONS = 100;
    private static final int MAX_IMPRESSION_AGE_DAYS = 30;
    private static final String PLACEHOLDER_AD = "<html><body style=\"margin:0\"><a href=\"mraid:/close\""
            + " style=\"display:block;padding:40% 0;background:#FFC107;color:#000;text-align:center;font-size:32px\">"
            + "Cerrar</a></body></html>";

    private static String publisherKey;
    private static boolean adCached = false;

    public static void setPublisherKey(String key) {
        publisherKey = key;
    }

    public static void cacheAds(Activity activity) {
        // Only sets a flag and ignores the activity, whereas the AdBuddiz SDK starts downloading
        // ads here; showAd does nothing until this has run.
        adCached = true;
    }

    public static void showAd(Activity activity) {
        if (!adCached) {
            return;
        }
        c.a();
        WebView webView = new WebView(activity);
        c.a(webView);
        Dialog dialog = new Dialog(activity);
        c controller = new c();
        controller.a = webView;
        controller.b = new a(webView);
        controller.g = new f(dialog, controller);
        controller.loadListener = new g(controller);
        webView.setWebViewClient(new e(controller));
        dialog.setContentView(webView);
        dialog.show();
        controller.a(k.LOADING);
        webView.loadDataWithBaseURL(null, PLACEHOLDER_AD, "text/html", "UTF-8", null);

        // The stand-in has one zone, named by the publisher key.
        try {
            SharedPreferences shared = activity.getSharedPreferences("ABZ-impr", Context.MODE_PRIVATE);
            JSONArray impressions = com.purplebrain.adbuddiz.sdk.h.b.c.b(shared).get(publisherKey);
            if (impressions == null) {
                impressions = new JSONArray();
            }
            impressions.put(System.currentTimeMillis());
            com.purplebrain.adbuddiz.sdk.h.b.c.a(shared, "A-" + publisherKey, impressions);
        } catch (Throwable t) {
            r.a("AdBuddiz.showAd()", t);
        }
        new d(activity, MAX_IMPRESSIONS, MAX_IMPRESSION_AGE_DAYS).execute();
    }
}
