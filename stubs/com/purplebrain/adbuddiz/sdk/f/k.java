/* Stand-in for the ad SDK's MRAID ad states used here, each with its MRAID name. */
package com.purplebrain.adbuddiz.sdk.f;

public enum k {
    LOADING("loading"),
    DEFAULT("default"),
    HIDDEN("hidden");

    final String mraidName;

    k(String name) {
        this.mraidName = name;
    }
}
