/*
 * Trims the stored impression records in the background until at most maxImpressions remain, then
 * passes maxAgeDays to c.removeOldImpressions. The records come from the "ABZ-impr" preferences as
 * a map from zone id to a JSONArray read as longs, and they are read and written through c.
 * Element 0 of each zone's array is treated as that zone's oldest. Each pass removes the first
 * element of the zone whose first value is smallest, and deletes the zone's "A-" key when its last
 * element goes.
 */
package com.purplebrain.adbuddiz.sdk.h.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.purplebrain.adbuddiz.sdk.h.r;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public final class d extends AsyncTask {

    private Context context;
    private int maxImpressions;
    private int maxAgeDays;

    public d(Context context, int maxImpressions, int maxAgeDays) {
        this.context = context;
        this.maxImpressions = maxImpressions;
        this.maxAgeDays = maxAgeDays;
    }

    @Override
    protected Void doInBackground(Object... nothing) {
        try {
            SharedPreferences shared = context.getSharedPreferences("ABZ-impr", Context.MODE_PRIVATE);
            Map<String, JSONArray> impr = c.b(shared);
            int total = 0;
            for (Map.Entry<String, JSONArray> zone : impr.entrySet())
                total += zone.getValue().length();
            if (total > maxImpressions) {
                while (total > maxImpressions) {
                    long oldest = Long.MAX_VALUE;
                    Map.Entry<String, JSONArray> oldestEntry = null;
                    // A JSONException abandons the current pass without a removal, and the pass
                    // still counts.
                    try {
                        for (Map.Entry<String, JSONArray> zone : impr.entrySet())
                            if (zone.getValue().length() > 0 && zone.getValue().getLong(0) < oldest) {
                                oldestEntry = zone;
                                oldest = oldestEntry.getValue().getLong(0);
                            }
                        if (oldestEntry != null) {
                            String zoneId = oldestEntry.getKey();
                            // For example, with zones X [5, 9] and Y [3] and maxImpressions 2, Y's
                            // 3 is the smallest and Y has one element, so Y's key is removed and X
                            // keeps both.
                            if (oldestEntry.getValue().length() == 1) {
                                SharedPreferences.Editor editor = shared.edit();
                                editor.remove("A-" + zoneId);
                                editor.commit();
                                impr.remove(zoneId);
                            } else {
                                // Copies elements 1 onward, dropping the oldest, and updates both
                                // the stored value and the in-memory map so the next pass sees the
                                // shorter array.
                                JSONArray remaining = new JSONArray();
                                for (int k = 1; k < oldestEntry.getValue().length(); k++)
                                    remaining.put(oldestEntry.getValue().getLong(k));

                                c.a(shared, "A-" + zoneId, remaining);
                                impr.put(zoneId, remaining);
                            }
                        }
                    } catch (JSONException ex) {
                    }
                    // One is subtracted on every pass, even when nothing was found or parsing
                    // failed, so the loop always ends after total - maxImpressions passes, e.g. 12 stored
                    // with maxImpressions 10 gives two passes.
                    total--;
                }
            }
            // Runs whether or not any trimming was needed.
            c.removeOldImpressions(context, maxAgeDays);
        } catch (Throwable t) {
            // Any failure is passed to r.a with this label, and the task still returns null.
            r.a("ABImpressionCounterHelper#AsyncCleanTask.doInBackground()", t);
        }
        return null;
    }
}
