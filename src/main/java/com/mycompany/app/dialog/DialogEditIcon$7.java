/*
 * Seek-dialog listener that passes each volume change to the edit-icon dialog: it applies the
 * progress, shows the preview and calls updateApplyState(true).
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogEditIcon$7 implements DialogSeekAudio.DialogSeekListener {
    public final DialogEditIcon dialog;

    public DialogEditIcon$7(DialogEditIcon dialogEditIcon) {
        dialog = dialogEditIcon;
    }

    @Override
    public final void onVolumeChanged(int progress) {
        // Nothing happens while the dialog has no preview view.
        if (this.dialog.previewView != null) {
            this.dialog.applyProgress(progress, true);
            this.dialog.previewView.setVisibility(View.VISIBLE);
            this.dialog.updateApplyState(true);
        }
    }
}
