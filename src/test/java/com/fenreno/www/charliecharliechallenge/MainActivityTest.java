/*
 * Robolectric tests that build MainActivity anew before each test and drive it only through its
 * views. ask() types a question and clicks the button, picture() reads which drawable resource the
 * Charlie image came from, and text() reads a TextView. The tests check the start layout and menu,
 * how a question moves posicionCharlie and steps the picture through delayed main-looper tasks,
 * the handling of a blank question, the share chooser's intent with its saved JPEG, and that
 * settings starts nothing.
 */
package com.fenreno.www.charliecharliechallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Picture at rest on each position, indexed by position minus one, so position 1 shows
     * charlie2; charlie1 is only the picture shown before any question has moved Charlie.
     */
    private static final int[] POSITION_PICTURES =
            {R.drawable.charlie2, R.drawable.charlie3, R.drawable.charlie4, R.drawable.charlie5};

    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and menu exist; a new one for each test keeps the position from carrying over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void ask(String question) {
        ((EditText) activity.findViewById(R.id.txtPregunta)).setText(question);
        activity.findViewById(R.id.btnPregunta).performClick();
    }

    private int picture() {
        ImageView picture = (ImageView) activity.findViewById(R.id.imgCharlie);
        // The shadow records which drawable resource the image was loaded from, so tests compare
        // R.drawable ids rather than Drawable objects.
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheQuestionThePictureAndTheMenu() {
        for (int id : new int[]{R.id.txtUltimaPregunta, R.id.txtPregunta, R.id.imgCharlie, R.id.btnPregunta}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(R.drawable.charlie1, picture());
        // Runs the tasks queued on the main looper so the toolbar's menu has been filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals(2, menu.size());
        assertNotNull(menu.findItem(R.id.action_settings));
        assertNotNull(menu.findItem(R.id.compartir));
    }

    @Test
    public void askingMovesCharlieOneOrTwoPlaces() {
        // Two rounds, so the second move starts from where the first one left Charlie, not from
        // the start.
        for (int i = 0; i < 2; i++) {
            int before = activity.posicionCharlie;
            int shown = picture();
            ask("¿Charlie Charlie estás ahí? " + i);
            assertEquals("¿Charlie Charlie estás ahí? " + i, text(R.id.txtUltimaPregunta));
            // After a question the field is reset to its fixed opening words, ready for the next
            // one.
            assertEquals("¿Charlie Charlie ", text(R.id.txtPregunta));
            // Four positions: one or two places either way reaches every position but the last.
            assertNotEquals(before, activity.posicionCharlie);
            // The click returns at once; the first step shows after 1 s, a second one 0.5 s later.
            assertEquals(shown, picture());
            // The paused looper runs posted steps only when its clock is advanced, which lets the
            // test see each step in turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            int step = picture();
            // The first step is one place forward or back around the four positions: from position
            // 1 it is index 1 (position 2) or index (1 + 2) % 4 = 3 (position 4).
            assertTrue(step == POSITION_PICTURES[before % 4] || step == POSITION_PICTURES[(before + 2) % 4]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // After the next 0.5 s the picture matches the new position, looked up by position
            // minus one.
            assertEquals(POSITION_PICTURES[activity.posicionCharlie - 1], picture());
        }
    }

    @Test
    public void aBlankQuestionMovesNothing() {
        // Spaces alone count as a blank question.
        ask("   ");
        assertEquals("Debes escribir una pregunta.", text(R.id.txtUltimaPregunta));
        // Charlie stays on position 1 and the start picture stays shown.
        assertEquals(1, activity.posicionCharlie);
        assertEquals(R.drawable.charlie1, picture());
    }

    @Test
    public void shareSendsThePictureWithTheLink() throws Exception {
        ask("¿Charlie Charlie quieres jugar?");
        // Runs the activity's menu handling as if the share item were tapped.
        shadowOf(activity).clickMenuItem(R.id.compartir);

        // The send intent is wrapped in a chooser, so the started intent is the chooser and the
        // send intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenreno.www.charliecharliechallenge",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream is a file Uri, so its path is the picture's path on disk.
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                picture.getParentFile());
        // The name must be Charlie_, then fourteen digits, then .jpg.
        assertTrue(picture.getName().matches("Charlie_\\d{14}\\.jpg"));
        try (FileInputStream in = new FileInputStream(picture)) {
            // The first two bytes must be the JPEG start-of-image marker, so a JPEG was really
            // written to that file.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void settingsStartsNothing() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Null means no startActivity call was recorded for the settings item.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
