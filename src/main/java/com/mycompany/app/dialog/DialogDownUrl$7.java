/*
 * Hands the plain form of the download URL and the text of the name field to the listener's
 * onDownOther; with no listener set, the click is ignored.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class DialogDownUrl$7
        implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$7(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        if (this.dialog.listener == null) {
            return;
        }
        String from = MainUtil.getPlainUrl(this.dialog.downUrl);
        String to = MainUtil.getEditText(this.dialog.editText, true);
        this.dialog.listener.onDownOther(from, to);
    }
}
