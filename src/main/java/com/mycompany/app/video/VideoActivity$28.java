package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$28 implements DialogInterface.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$28(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The dialog is closed first, then the activity reacts to its closing.
        this.activity.closeRightDialog();
        this.activity.onRightDialogClosed();
    }
}
