package com.purplebrain.adbuddiz.sdk.h.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.purplebrain.adbuddiz.sdk.h.r;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public final class d extends AsyncTask {

    private Context a;
    private int b;
    private int c_3;

    public d(Context context, int maxImpressions, int maxAgeDays) {
        this.a = context;
        this.b = maxImpressions;
        this.c_3 = maxAgeDays;
    }

    @Override
    protected Void doInBackground(Object... nothing) {
        try {
            Context ctx = a;
            int max = b;
            SharedPreferences shared = ctx.getSharedPreferences("ABZ-impr", Context.MODE_PRIVATE);
            Map impr = c.b(shared);
            int total = 0;
            // Counts the timestamps across every zone.
            for (Map.Entry i : (Set<Map.Entry>) impr.entrySet())
                total += ((JSONArray) i.getValue()).length();
            if (total > max) {
                while (total > max) {
                    long oldest = Long.MAX_VALUE;
                    Map.Entry oldestEntry = null;
                    try {
                        for (Map.Entry i : (Set<Map.Entry>) impr.entrySet())
                            if (((JSONArray) i.getValue()).length() > 0 && ((JSONArray) i.getValue()).getLong(0) < oldest) {
                                oldestEntry = i;
                                oldest = ((JSONArray) oldestEntry.getValue()).getLong(0);
                            }
                        if (oldestEntry != null) {
                            String zoneId = (String) oldestEntry.getKey();
                            // A zone with one entry left is removed instead of being stored as an
                            // empty array.
                            if (((JSONArray) oldestEntry.getValue()).length() == 1) {
                                SharedPreferences.Editor editor = shared.edit();
                                editor.remove("A-" + zoneId);
                                editor.commit();
                                impr.remove(zoneId);
                            } else {
                                JSONArray j = new JSONArray();
                                for (int k = 1; k < ((JSONArray) oldestEntry.getValue()).length(); k++)
                                    j.put(((JSONArray) oldestEntry.getValue()).getLong(k));

                                c.a(shared, "A-" + zoneId, j);
                                impr.put(zoneId, j);
                            }
                        }
                    } catch (JSONException ex) {
                    }
                    // One is subtracted on every pass, even when nothing was found or parsing
                    // failed, so the loop always ends after total - max passes, e.g. 12 stored
                    // with max 10 gives two passes.
                    total--;
                }
            }
            // The age cleanup with maxAgeDays runs whether or not any trimming happened.
            c.access$2500(this.a, this.c_3);
        } catch (Throwable t) {
            r.a("ABImpressionCounterHelper#AsyncCleanTask.doInBackground()", t);
        }
        return null;
    }
}
