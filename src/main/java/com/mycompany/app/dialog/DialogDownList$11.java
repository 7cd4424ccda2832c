/*
 * Click handler for the apply button, which doubles as the cancel button once a download has been
 * started.
 */
package com.mycompany.app.dialog;

import android.view.View;

import java.util.List;

class DialogDownList$11 implements View.OnClickListener {
    public final DialogDownList dialog;

    public final List urls;

    public DialogDownList$11(DialogDownList dialog, List urls) {
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.applyView == null) {
            return;
        }
        // startDownload activates applyView, so a press while it is activated cancels instead of
        // starting again.
        if (dialog.applyView.isActivated()) {
            dialog.cancelTask();
            return;
        }
        // applying stays true until the posted $11$1 finishes, so repeated taps in between are
        // dropped.
        if (dialog.applying) {
            return;
        }
        dialog.applying = true;
        dialog.applyView.post(new DialogDownList$11$1(this));
    }
}
