/*
 * Apply-button click handler. It ignores clicks before applyView is bound or while clickBusy is
 * set, then sets the flag and posts the work to the view's queue.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownUrl$11 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$11(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl dialogDownUrl = this.dialog;
        if (dialogDownUrl.applyView == null) {
            return;
        }
        if (dialogDownUrl.clickBusy) {
            return;
        }
        // The flag is cleared by DialogDownUrl$11$1 once the posted work has run.
        dialogDownUrl.clickBusy = true;
        dialogDownUrl.applyView.post(new DialogDownUrl$11$1(this));
    }
}
