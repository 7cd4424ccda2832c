package com.mycompany.app.video;

import android.content.DialogInterface;

/**
 * Every dismissal of the set-down dialog goes through closeSetDownDialog.
 */
class VideoActivity$32 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$32(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeSetDownDialog();
    }
}
