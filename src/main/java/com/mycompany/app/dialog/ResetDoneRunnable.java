package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Runs on the UI thread once the reset thread has finished.
 */
class ResetDoneRunnable implements Runnable {
    public final ResetThread resetThread;

    public ResetDoneRunnable(ResetThread resetThread) {
        this.resetThread = resetThread;
    }

    @Override
    public final void run() {
        DialogSetReset dialog = resetThread.dialog;
        // A cancel made during the reset is reported and carried out here, once the reset
        // has finished.
        if (dialog.cancelPending) {
            MainUtil.showToast(dialog.context, R.string.cancelled);
            dialog.dismiss();
        }
        // The listener is null after dismiss(), and in that case onResetFinished is skipped.
        DialogSetReset.DialogResetListener listener = dialog.listener;
        if (listener != null) {
            listener.onResetFinished(dialog.resetApplied);
        }
    }
}
