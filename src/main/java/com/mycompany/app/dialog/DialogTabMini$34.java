/*
 * Apply listener for the settings dialog of the tab at index. It closes that dialog, calls the
 * adapter's f with the index, and notifies the listener of a change only when the list's secret
 * flag matches the current secret mode.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefSync;

class DialogTabMini$34 implements DialogSetFull.DialogApplyListener {
    public final DialogTabMini tabMini;
    public final int index;

    public DialogTabMini$34(DialogTabMini mini, int i) {
        tabMini = mini;
        index = i;
    }

    @Override
    public final void onApply() {
        if (tabMini.mListener == null) {
            return;
        }
        tabMini.dismissSetting();
        RecyclerView.Adapter adapter = tabMini.getAdapter(tabMini.mIsSecret);
        if (adapter != null) {
            adapter.f(index);
        }
        if (PrefSync.mSecretMode == tabMini.mIsSecret) {
            tabMini.mListener.notifyChanged();
        }
    }
}
