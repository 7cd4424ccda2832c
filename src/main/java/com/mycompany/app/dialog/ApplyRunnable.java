/*
 * Runs on the apply view's queue and puts the dialog into its busy state: it stops outside touches
 * from cancelling, shows the progress indicator and disables the apply button, then starts
 * ResetThread to do the reset.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;

class ApplyRunnable implements Runnable {
    public final ApplyClickListener clickListener;

    public ApplyRunnable(ApplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        DialogSetReset dialog = clickListener.dialog;
        if (dialog.dialogView == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.dialogView.setProgressVisible(true);

        dialog.applyView.setEnabled(false);
        dialog.applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);

        // The listener's resetSettings then runs on this separate thread rather than on the view
        // thread.
        new ResetThread(dialog).start();
    }
}
