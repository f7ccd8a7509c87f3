/*
 * Routes what an ad WebView loads into the controller c given to the constructor. Resource URLs
 * with the mraid scheme are commands chosen by path. Each command checks its query parameters
 * before calling g or storing orientation properties in c, and reports rejected values through b
 * with h.ERROR and the command name. Any other resource, and every finished page, goes to
 * loadListener. Each failure inside either callback is caught and passed to r.a with the method's
 * label, so none reaches the WebView.
 */
package com.purplebrain.adbuddiz.sdk.f;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.purplebrain.adbuddiz.sdk.h.r;

import java.net.URI;
import java.net.URISyntaxException;

public final class e extends WebViewClient {
    final c a;

    public e(c controller) {
        this.a = controller;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        try {
            Uri uri = Uri.parse(url);
            // Commands from the ad's MRAID script arrive as mraid: URLs
            if ("mraid".equals(uri.getScheme())) {
                // Paths other than the four handled here are ignored, and no mraid URL reaches
                // loadListener.
                if ("/close".equals(uri.getPath())) {
                    a.g.a();
                } else if ("/open".equals(uri.getPath())) {
                    // A missing parameter ignores the command.
                    String target = uri.getQueryParameter("url");
                    if (target != null) {
                        try {
                            // Uri.parse does not throw on malformed input, so java.net.URI is
                            // built only to reject bad values. A decoded value containing a space,
                            // for example, throws here, and the error is reported instead.
                            new URI(target);
                            a.g.a(Uri.parse(target));
                        } catch (URISyntaxException e) {
                            a.b.a(h.ERROR, "'" + target + "' is not a valid URL. Will not be open", "open");
                        }
                    }
                } else if ("/setOrientationProperties".equals(uri.getPath())) {
                    String allowOrientationChange = uri.getQueryParameter("allowOrientationChange");
                    String orientation = uri.getQueryParameter("forceOrientation");
                    // The two properties are stored only together, and only when both parameters
                    // are present.
                    if (allowOrientationChange != null && orientation != null) {
                        if (a.j.contains(orientation)) {
                            // parseBoolean is true only for "true" in any letter case, so a value
                            // such as "yes" stores false.
                            a.k = Boolean.parseBoolean(allowOrientationChange);
                            a.l = orientation;
                        } else
                            a.b.a(h.ERROR, "'" + orientation + "' is not one of the orientation defined in MRAID 2.0. Allowed values are " + a.j.toString(), "setOrientationProperties");
                    }
                } else if ("/playVideo".equals(uri.getPath())) {
                    String video = uri.getQueryParameter("uri");
                    if (video != null) {
                        try {
                            // Checked the same way as the url parameter of /open.
                            new URI(video);
                            a.g.b(Uri.parse(video));
                        } catch (URISyntaxException e) {
                            a.b.a(h.ERROR, "'" + video + "' is not a valid URI. Will not be played", "playVideo");
                        }
                    }
                }
            } else a.loadListener.a();
        } catch (Throwable t) {
            r.a("ABWebViewClient.onLoadResource()", t);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        try {
            a.loadListener.b();
        } catch (Throwable t) {
            r.a("ABWebViewClient.onPageFinished()", t);
        }
    }
}
