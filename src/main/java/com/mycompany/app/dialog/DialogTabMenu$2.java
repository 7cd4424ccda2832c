/*
 * Forwards a selected row of the tab menu to the menu's listener through onVolumeChanged, passing
 * the position the adapter reports.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainSelectAdapter;

class DialogTabMenu$2 implements MainSelectAdapter.MainSelectListener {
    public final DialogTabMenu menu;

    public DialogTabMenu$2(DialogTabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemSelected(int pos) {
        DialogSeekAudio.DialogSeekListener listener = menu.listener;
        // The listener is cleared on dismiss, so a selection after that is dropped.
        if (listener != null) {
            listener.onVolumeChanged(pos);
        }
    }
}
