/*
 * Pause button: after the same busy check as the other control buttons, it clears ttsBusy and
 * resets lastMark. It then starts reading from the start in state 0, or calls pauseSpeaking(true)
 * in any other state, and refreshes the controls to match.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewTrans$26 implements View.OnClickListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$26(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (this.this$0.checkBusy(true)) {
            MainUtil.showToast(this.this$0.context, R.string.wait_retry);
            return;
        }
        this.this$0.ttsBusy = false;
        this.this$0.lastMark = -1234;
        if (this.this$0.ttsState == 0) {
            this.this$0.speakFromStart();
        } else {
            this.this$0.pauseSpeaking(true);
        }
        this.this$0.refreshControl();
    }
}
