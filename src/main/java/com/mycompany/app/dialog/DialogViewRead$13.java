/*
 * Click handler for the play icon. It pauses or starts speech playback depending on mPlayState,
 * then refreshes the control bar.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$13 implements View.OnClickListener {
    public final DialogViewRead read;

    public DialogViewRead$13(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        DialogViewRead dialogViewRead = this.read;
        // When the controls are locked, the tap is ignored completely and the bar is not
        // refreshed.
        if (dialogViewRead.mControlLock) {
            return;
        }
        // While the dialog is busy, the tap only shows a retry toast and leaves the state
        // unchanged.
        if (DialogViewRead.checkBusy(dialogViewRead, false)) {
            MainUtil.showToast(dialogViewRead.context, R.string.wait_retry);
            return;
        }
        // State 2 pauses playback. State 0 clears mPlayPaused and then either prepares speech,
        // when it was initialised but is not ready, or starts the load. Any other state changes
        // nothing before the refresh.
        int playState = dialogViewRead.mPlayState;
        if (playState == 2) {
            DialogViewRead.pausePlay(dialogViewRead);
        } else if (playState == 0) {
            dialogViewRead.mPlayPaused = false;
            if (dialogViewRead.mSpeechInit && !dialogViewRead.mSpeechReady) {
                dialogViewRead.prepareSpeech(false);
            } else {
                dialogViewRead.startLoad(true);
            }
        }
        dialogViewRead.refreshControl();
    }
}
