package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;

/**
 * Click handler on a grid that asks the dialog's listener to start the lock screen activity, but
 * only when tab locking is on. It does nothing when no listener is set.
 */
class DialogTabMini$TabGrid$2 implements View.OnClickListener {
    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$2(DialogTabMini.TabGrid tabGrid) {
        this.grid = tabGrid;
    }

    @Override
    public final void onClick(View view) {
        DialogTabMini dialogTabMini = this.grid.mini;

        if (dialogTabMini.listener != null) {

            boolean z = PrefSecret.lockTab;
            int i = PrefSecret.lockType;
            // A lockType of 0 turns locking off even when lockTab is true.
            if (i == 0) {
                z = false;
            }
            if (z) {
                Intent intent = MainUtil.getLockIntent(dialogTabMini.context, i);
                intent.putExtra("EXTRA_TYPE", 2);
                // The lock intent goes through the listener so the activity is started from
                // outside the dialog.
                dialogTabMini.listener.onStartActivity(3, intent);
            }
        }
    }
}
