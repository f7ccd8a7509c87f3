/*
 * Builds one ACTION_SEND intent carrying the given text and subject, attaches the file as a JPEG
 * stream when one is given, and opens it through a system chooser titled from the app's string
 * resources.
 */
package com.fenreno.www.charliecharliechallenge.Interfaces;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenreno.www.charliecharliechallenge.R;

import java.io.File;

public class Share {

    /**
     * Opens the system's share chooser for the picture with the link as its text; without a
     * picture (null file) only the link is shared.
     */
    public static void shareImg(Activity activity, String texto, String asunto, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        intent.putExtra(Intent.EXTRA_SUBJECT, asunto);
        // The MIME type follows the attachment, so with no file the intent is plain text.
        if (file != null) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.compartir)));
    }
}
