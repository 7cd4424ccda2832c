/*
 * Handles the pause button. When not busy, it sets ttsPlaying to false, resets ttsPosition to
 * -1234, and starts speech again through startTts in pageMode 0 or startTtsPage(true) in any other
 * mode, then refreshes the buttons. When busy, it only shows wait_retry.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$54$3 implements View.OnClickListener {
    public final DialogViewRead$54 listener;

    public DialogViewRead$54$3(DialogViewRead$54 dialogViewRead$54) {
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
        if (dialog.pageMode == 0) {
            dialog.startTts();
        } else {
            dialog.startTtsPage(true);
        }
        dialog.updateTtsButtons();
    }
}
