/* Stand-in for the ad SDK's MRAID actions: close the ad, open a URL, play a video. */
package com.purplebrain.adbuddiz.sdk.f;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

public final class f {

    private final Dialog dialog;
    private final c controller;

    public f(Dialog dialog, c controller) {
        this.dialog = dialog;
        this.controller = controller;
    }

    public final void a() {
        controller.a(k.HIDDEN);
        dialog.dismiss();
    }

    public final void a(Uri url) {
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    public final void b(Uri video) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(video, "video/*");
        dialog.getContext().startActivity(intent);
    }
}
