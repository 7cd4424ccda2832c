/*
 * Stop button: after the same busy check as the other control buttons, it clears ttsBusy, resets
 * lastMark, and calls speakFromStart whatever the current state, then refreshes the controls.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewTrans$27 implements View.OnClickListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$27(DialogViewTrans this$0) {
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
        this.this$0.speakFromStart();
        this.this$0.refreshControl();
    }
}
