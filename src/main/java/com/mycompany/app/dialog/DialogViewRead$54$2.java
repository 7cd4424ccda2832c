/*
 * Handles the next button of the speech controls. While checkBusy reports busy, it only shows the
 * wait_retry toast; otherwise it calls moveTtsPage with false, the opposite flag from the previous
 * button.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewRead$54$2 implements View.OnClickListener {
    public final DialogViewRead$54 listener;

    public DialogViewRead$54$2(DialogViewRead$54 dialogViewRead$54) {
        this.listener = dialogViewRead$54;
    }

    @Override
    public final void onClick(View view) {
        if (DialogViewRead.checkBusy(this.listener.dialog, true)) {
            MainUtil.showToast(this.listener.dialog.context, R.string.wait_retry);
            return;
        }
        DialogViewRead.moveTtsPage(this.listener.dialog, false);
    }
}
