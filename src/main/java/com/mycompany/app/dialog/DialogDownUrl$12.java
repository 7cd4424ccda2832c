/*
 * Boost-button click handler that shares the clickBusy flag with the apply button, so a pending
 * click on either one blocks the other until the posted work clears it.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogDownUrl$12 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$12(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl dialogDownUrl = this.dialog;
        if (dialogDownUrl.boostView == null) {
            return;
        }
        if (dialogDownUrl.clickBusy) {
            return;
        }
        dialogDownUrl.clickBusy = true;
        dialogDownUrl.boostView.post(new DialogDownUrl$12$1(this));
    }
}
