/*
 * Apply callback for the tab edit dialog. It closes the dialog, calls f with the stored index on
 * the current adapter, and notifies the listener only when PrefSync.secretMode matches this
 * dialog's mode.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefSync;

class DialogTabMain$33 implements DialogSetFull.DialogApplyListener {
    public final DialogTabMain main;
    public final int index;

    public DialogTabMain$33(final DialogTabMain main, final int index) {
        this.main = main;
        this.index = index;
    }

    @Override
    public final void onApply() {
        // A null listener returns before anything else, so the dialog is not closed either.
        if (this.main.listener == null) {
            return;
        }
        this.main.dismissTabEditDialog();
        final RecyclerView.Adapter adapter = this.main.getAdapter(this.main.secretMode);
        if (adapter != null) {
            adapter.f(this.index);
        }
        if (PrefSync.secretMode == this.main.secretMode) {
            this.main.listener.onChanged();
        }
    }
}
