/*
 * Drives MainActivity with real question clicks until the stub AdBuddiz.showAd shows its dialog,
 * then feeds the dialog WebView's client page events and mraid: URLs. It checks what reaches the
 * page, which activities start and when the dialog closes. The page's script calls are captured by
 * swapping in a bridge of class a over a WebView that records URLs instead of loading them.
 * Intents come from the activity's shadow, where each getNextStartedActivity call takes the next
 * recorded one, or null when there is none.
 */
package com.purplebrain.adbuddiz.sdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenreno.www.charliecharliechallenge.MainActivity;
import com.fenreno.www.charliecharliechallenge.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void ask(int questions) {
        for (int i = 0; i < questions; i++) {
            ((EditText) activity.findViewById(R.id.txtPregunta)).setText("¿Charlie Charlie " + i + "?");
            activity.findViewById(R.id.btnPregunta).performClick();
        }
    }

    @Test
    public void theFourthQuestionShowsAnAdAndTheAdAnswersItsPage() throws Exception {
        // Three questions must not show an ad yet; getLatestDialog stays null while no dialog has
        // been shown.
        ask(3);
        assertNull(ShadowDialog.getLatestDialog());
        ask(1);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // setContentView made the WebView the only child of the dialog's content frame.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        e client = (e) shadowOf(webView).getWebViewClient();
        // showAd appends one time to the array stored under "A-" plus the publisher key the
        // activity set, so one ad shown means one entry.
        JSONArray impressions = new JSONArray(activity.getSharedPreferences("ABZ-impr", Context.MODE_PRIVATE)
                .getString("A-YOUR_ADBUDDIZ_PUBLISHER_KEY", null));
        assertEquals(1, impressions.length());

        // What the controller tells the page, as the page's script would see it.
        final List<String> page = new ArrayList<>();
        // Each bridge call becomes a javascript: URL, so recording loadUrl yields exactly what the
        // page's script would run.
        client.a.b = new a(new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                page.add(url);
            }
        });
        client.onPageFinished(webView, "about:blank");
        // Traced through the bridge: a.a("_setState", k.DEFAULT) quotes the state's MRAID name
        // with JSONObject.quote, giving mraid._setState("default"); the event call puts the quoted
        // event name first, then the same state.
        assertEquals(Arrays.asList("javascript:mraid._setState(\"default\")",
                "javascript:mraid._fireEvent(\"stateChange\",\"default\")"), page);
        page.clear();
        // A second finish must send nothing, so the page hears of the default state only once.
        client.onPageFinished(webView, "about:blank");
        assertTrue(page.isEmpty());

        // Uri.encode keeps the target's ? and = from splitting the mraid query; decoded, the value
        // must come back whole as the ACTION_VIEW data.
        client.onLoadResource(webView, "mraid:/open?url=" + Uri.encode("http://example.com/a?b=c"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.com/a?b=c", open.getDataString());
        // A target containing a space must start nothing and answer with exactly one error event
        // instead.
        client.onLoadResource(webView, "mraid:/open?url=" + Uri.encode("http://example.com/a b"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, page.size());
        assertTrue(page.get(0).startsWith("javascript:mraid._fireEvent(\"error\","));
        page.clear();

        client.onLoadResource(webView, "mraid:/setOrientationProperties?allowOrientationChange=false&forceOrientation=landscape");
        assertFalse(client.a.k);
        assertEquals("landscape", client.a.l);
        // An unknown orientation value rejects the whole call: neither stored value changes, not
        // even the allowOrientationChange sent alongside it, and one error event names the action.
        client.onLoadResource(webView, "mraid:/setOrientationProperties?allowOrientationChange=true&forceOrientation=sideways");
        assertFalse(client.a.k);
        assertEquals("landscape", client.a.l);
        assertEquals(1, page.size());
        assertTrue(page.get(0).startsWith("javascript:mraid._fireEvent(\"error\","));
        assertTrue(page.get(0).endsWith(",\"setOrientationProperties\")"));

        client.onLoadResource(webView, "mraid:/playVideo?uri=" + Uri.encode("http://example.com/v.mp4"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals("http://example.com/v.mp4", video.getDataString());

        // Closing must dismiss the dialog.
        client.onLoadResource(webView, "mraid:/close");
        assertFalse(dialog.isShowing());
    }
}
