/*
 * Runnable that refreshes the list of the adapter for PrefSync.mIsSecret, the mode read at run
 * time rather than the dialog's shown mode; with no adapter it does nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$16 implements Runnable {
    public final DialogTabMini dialog;

    public DialogTabMini$16(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void run() {
        WebTabAdapter adapter = this.dialog.getAdapter(PrefSync.mIsSecret);
        if (adapter != null) {
            adapter.updateList();
        }
    }
}
