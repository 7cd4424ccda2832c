/*
 * Handles the stop button. When not busy, it clears ttsPlaying, resets ttsPosition to -1234, calls
 * stopSpeak and refreshes the buttons. When busy, it only shows the wait_retry toast and leaves
 * speech as it is.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$54$4 implements View.OnClickListener {
    public final DialogViewRead$54 listener;

    public DialogViewRead$54$4(DialogViewRead$54 dialogViewRead$54) {
        this.listener = dialogViewRead$54;
    }

    @Override
    public final void onClick(View view) {
        if (DialogViewRead.checkBusy(this.listener.dialog, true)) {
            MainUtil.showToast(this.listener.dialog.context, R.string.wait_retry);
            return;
        }
        DialogViewRead dialog = this.listener.dialog;
        dialog.ttsPlaying = false;
        dialog.ttsPosition = -1234;
        dialog.stopSpeak();
        dialog.updateTtsButtons();
    }
}
