/*
 * Click handler that finishes the dialog, at most once, guarded by the dismissing flag. If the
 * shown mode matches PrefSync.secretMode, it dismisses the dialog or sends a result. Otherwise a
 * thread adds a new tab before the result is sent.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$6 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$6(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        if (main.listener == null) {
            return;
        }
        if (main.dismissing) {
            return;
        }
        // Set before any branch, so repeated clicks are ignored; it is not reset here.
        main.dismissing = true;
        if (PrefSync.secretMode == main.secretMode) {
            WebTabAdapter adapter = main.getAdapter(main.secretMode);
            // With no adapter or no tabs there is nothing to return, so the dialog is simply
            // dismissed.
            if (adapter == null || adapter.getTabCount() == 0) {
                main.dismiss();
            } else {
                DialogTabMain.sendNormalResult(main, main.secretMode);
            }
            return;
        }
        new DialogTabMain$6$1(this).start();
    }
}
