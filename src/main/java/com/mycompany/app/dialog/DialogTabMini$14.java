/*
 * Click handler for the add button. It blocks repeat clicks with mIsAdding, which it sets and does
 * not clear here, then either opens a tab at once or, when the dialog shows the other mode than
 * PrefSync.mIsSecret, stores one on DialogTabMini$14$1 first.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$14 implements View.OnClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$14(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onClick(View view) {
        // Without a dialog listener the click is ignored and mIsAdding is left unchanged.
        if (this.dialog.mListener != null) {
            if (!this.dialog.mIsAdding) {
                this.dialog.mIsAdding = true;
                if (PrefSync.mIsSecret == this.dialog.mIsSecret) {
                    WebTabAdapter adapter = this.dialog.getAdapter(this.dialog.mIsSecret);
                    // A missing adapter or an empty list dismisses the dialog instead of opening a
                    // tab.
                    if (adapter != null && adapter.getTabCount() != 0) {
                        DialogTabMini.openNewTab(this.dialog, this.dialog.mIsSecret);
                    } else {
                        this.dialog.dismiss();
                    }

                } else {
                    // The tab of the other mode is stored on a worker thread first
                    new DialogTabMini$14$1(this).start();
                }
            }
        }
    }
}
