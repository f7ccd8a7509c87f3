/* Stand-in for the ad SDK's MRAID events, each with its MRAID name. */
package com.purplebrain.adbuddiz.sdk.f;

public enum h {
    STATE_CHANGE("stateChange"),
    ERROR("error");

    final String mraidName;

    h(String name) {
        this.mraidName = name;
    }
}
