/*
 * Seeds the "ABZ-impr" preferences with impression times counted back from one fixed now, runs d
 * with the numbers 10 and 30 on the test thread and checks which times are left. One test spreads
 * twelve times over two zones and expects the ten newest overall to stay. The other expects only
 * times older than 30 days to go.
 */
package com.purplebrain.adbuddiz.sdk.h.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImpressionCleanTaskTest {

    private static final long MINUTE = 60 * 1000;
    /**
     * 86,400,000 ms, kept as a long so that 31 * DAY can't overflow an int.
     */
    private static final long DAY = 24 * 60 * MINUTE;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences shared = context.getSharedPreferences("ABZ-impr", Context.MODE_PRIVATE);
    private final long now = System.currentTimeMillis();

    @Test
    public void trimsTheOldestImpressionsAcrossZones() throws Exception {
        // Zone one holds the oldest impression, zone two the eleven after it.
        shared.edit().putString("A-one", new JSONArray().put(now - 12 * MINUTE).toString()).commit();
        JSONArray two = new JSONArray();
        for (int i = 11; i >= 1; i--) {
            // Oldest first: now - 11 min down to now - 1 min.
            two.put(now - i * MINUTE);
        }
        shared.edit().putString("A-two", two.toString()).commit();

        // doInBackground is called directly, so the work is done before the asserts without any
        // executor.
        new d(context, 10, 30).doInBackground();

        // Zone one's only time is the oldest of the twelve, so its key is gone rather than left
        // holding an empty array.
        assertFalse(shared.contains("A-one"));
        JSONArray left = new JSONArray(shared.getString("A-two", null));
        assertEquals(10, left.length());
        // The two dropped are now - 12 min in zone one and now - 11 min in zone two, so zone two
        // now starts at now - 10 min.
        assertEquals(now - 10 * MINUTE, left.getLong(0));
    }

    @Test
    public void dropsImpressionsOlderThanMaxAge() throws Exception {
        shared.edit().putString("A-one", new JSONArray().put(now - 31 * DAY).put(now - 29 * DAY).put(now).toString()).commit();

        new d(context, 10, 30).doInBackground();

        // Only the 31-day-old time goes; 29 days falls within 30, and the kept times stay in
        // order.
        assertEquals(new JSONArray().put(now - 29 * DAY).put(now).toString(), shared.getString("A-one", null));
    }
}
