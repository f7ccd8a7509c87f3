/* Stand-in for the ad SDK's MRAID actions: close the ad, open a URL, play a video. */
package com.purplebrain.adbuddiz.sdk.f;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

public final class f {

    private final Dialog a;
    private final c b;

    public f(Dialog dialog, c controller) {
        this.a = dialog;
        this.b = controller;
    }

    public final void a() {
        b.a(k.HIDDEN);
        a.dismiss();
    }

    public final void a(Uri url) {
        a.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    public final void b(Uri video) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(video, "video/*");
        a.getContext().startActivity(intent);
    }
}
