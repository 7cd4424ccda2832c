/*
 * Click handler that launches the secure screen when a lock type is set and tab locking is on. It
 * uses the intent from MainUtil.getSecureIntent with EXTRA_TYPE 2 and passes 3 as the first
 * argument.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;

class DialogTabMain$TabGrid$2 implements View.OnClickListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$2(final DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void onClick(View v) {
        // Without an activity there is nothing to launch from.
        if (grid.main.activity == null) {
            return;
        }
        int mode = PrefSecret.lockType;
        // A lockType of 0 turns this off whatever lockTab holds.
        boolean enable = mode != 0 && PrefSecret.lockTab;
        if (!enable) {
            return;
        }
        Intent intent = MainUtil.getSecureIntent(grid.main.context, mode);
        intent.putExtra("EXTRA_TYPE", 2);
        grid.main.activity.launchActivity(3, intent);
    }
}
