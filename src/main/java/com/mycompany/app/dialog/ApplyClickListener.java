/*
 * Handles a tap on the reset button by marking a reset as started and posting ApplyRunnable,
 * ignoring taps when there is no view or a reset is already running.
 */
package com.mycompany.app.dialog;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    public final DialogSetReset dialog;

    public ApplyClickListener(DialogSetReset dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.applyView == null) {
            return;
        }
        if (dialog.resetting) {
            return;
        }
        // This is set before posting, so a second tap that comes before the runnable runs is
        // already ignored.
        dialog.resetting = true;
        dialog.applyView.post(new ApplyRunnable(this));
    }
}
