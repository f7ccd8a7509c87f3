/* Stand-in for the ad SDK's listener of the ad page's loads. */
package com.purplebrain.adbuddiz.sdk.f;

import android.util.Log;

public final class g {

    private final c a;

    public g(c controller) {
        this.a = controller;
    }

    public final void a() {
        Log.d("AdBuddiz", "Ad content loaded");
    }

    public final void b() {
        if (a.c == k.LOADING) {
            a.a(k.DEFAULT);
        }
    }
}
