/* Stand-in for the ad SDK's listener of the ad page's loads. */
package com.purplebrain.adbuddiz.sdk.f;

import android.util.Log;

public final class g {

    private final c controller;

    public g(c controller) {
        this.controller = controller;
    }

    public final void a() {
        Log.d("AdBuddiz", "Ad content loaded");
    }

    public final void b() {
        if (controller.c == k.LOADING) {
            controller.a(k.DEFAULT);
        }
    }
}
