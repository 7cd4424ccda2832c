package com.mycompany.app.dialog;

import android.view.View;

/**
 * Click listener that debounces taps on the dialog's click view. A tap sets the clicking flag and
 * posts DialogDownUrl$24$1, which runs handleClick and clears the flag; taps arriving before that
 * are ignored.
 */
class DialogDownUrl$24 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$24(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final void onClick(View view) {
        // With no click view there is nothing to post to, and while a click is pending the tap is
        // dropped.
        if (this.dialog.clickView == null || this.dialog.clicking) {
            return;
        }
        this.dialog.clicking = true;
        this.dialog.clickView.post(new DialogDownUrl$24$1(this));
    }
}
