package com.mycompany.app.video;

import android.content.DialogInterface;

/**
 * Every dismissal of the subtitle guide goes through closeSubGuideDialog.
 */
class VideoActivity$34 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$34(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeSubGuideDialog();
    }
}
