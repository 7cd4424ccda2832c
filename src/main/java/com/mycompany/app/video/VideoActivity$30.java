package com.mycompany.app.video;

import android.content.DialogInterface;

/**
 * Every dismissal of the URL dialog goes through closeDownUrlDialog.
 */
class VideoActivity$30 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$30(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeDownUrlDialog();
    }
}
