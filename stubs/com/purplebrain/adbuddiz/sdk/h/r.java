/* Stand-in for the ad SDK's error log. */
package com.purplebrain.adbuddiz.sdk.h;

import android.util.Log;

public final class r {

    public static void a(String where, Throwable t) {
        Log.e("AdBuddiz", where, t);
    }
}
