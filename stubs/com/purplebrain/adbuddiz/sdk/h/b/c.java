/*
 * Stand-in for the ad SDK's impression store: the preferences "ABZ-impr" hold, under "A-" + a
 * zone's id, a JSON array of the times of that zone's impressions, oldest first.
 */
package com.purplebrain.adbuddiz.sdk.h.b;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public final class c {

    public static Map<String, JSONArray> b(SharedPreferences shared) throws JSONException {
        Map<String, JSONArray> impressions = new HashMap<>();
        for (Map.Entry<String, ?> entry : shared.getAll().entrySet()) {
            if (entry.getKey().startsWith("A-")) {
                impressions.put(entry.getKey().substring(2), new JSONArray((String) entry.getValue()));
            }
        }
        return impressions;
    }

    public static void a(SharedPreferences shared, String key, JSONArray impressions) {
        shared.edit().putString(key, impressions.toString()).commit();
    }

    public static void removeOldImpressions(Context context, int maxAgeDays) throws JSONException {
        SharedPreferences shared = context.getSharedPreferences("ABZ-impr", Context.MODE_PRIVATE);
        long oldest = System.currentTimeMillis() - maxAgeDays * 24L * 60 * 60 * 1000;
        for (Map.Entry<String, JSONArray> zone : b(shared).entrySet()) {
            JSONArray kept = new JSONArray();
            for (int i = 0; i < zone.getValue().length(); i++) {
                if (zone.getValue().getLong(i) >= oldest) {
                    kept.put(zone.getValue().getLong(i));
                }
            }
            if (kept.length() == 0) {
                shared.edit().remove("A-" + zone.getKey()).commit();
            } else if (kept.length() < zone.getValue().length()) {
                a(shared, "A-" + zone.getKey(), kept);
            }
        }
    }
}
