/*
 * Handles the closing of the TTS settings dialog: it dismisses and clears ttsDialog, resets speech
 * when a setting has changed, and in pageMode 2 posts a page reload.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class DialogViewRead$51 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$51(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogViewRead dialog = this.dialog;
        DialogSetTts dialogSetTts = dialog.ttsDialog;
        if (dialogSetTts != null) {
            dialogSetTts.dismiss();
            dialog.ttsDialog = null;
        }
        // PrefTts voice, rate and pitch are compared with the values cached on the dialog, and any
        // difference triggers resetTts and then stores the new voice. Float.compare treats two NaN
        // values as equal and 0.0 as different from -0.0. Only ttsVoice is copied back here.
        if (!(MainUtil.isEqualText(PrefTts.voice, dialog.ttsVoice)
                && Float.compare(PrefTts.rate, dialog.ttsRate) == 0
                && Float.compare(PrefTts.pitch, dialog.ttsPitch) == 0)) {
            dialog.resetTts();
            dialog.ttsVoice = PrefTts.voice;
        }
        if (dialog.pageMode == 2) {
            View view = dialog.mMainLayout;
            if (view == null) {
                return;
            }
            view.post(new DialogViewRead$51$1(this));
        }
    }
}
