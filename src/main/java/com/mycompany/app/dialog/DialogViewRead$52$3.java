/*
 * Handles the apply button of the auto-speak guide. If the box is checked, it turns
 * PrefRead.guideTts off and saves false under "mGuideTts"; in every case it then calls checkGuide
 * on the reading dialog.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

class DialogViewRead$52$3 implements View.OnClickListener {
    public final DialogViewRead$52 listener;
    public final MyButtonCheck check;

    public DialogViewRead$52$3(DialogViewRead$52 dialogViewRead$52, MyButtonCheck myButtonCheck) {
        this.listener = dialogViewRead$52;
        this.check = myButtonCheck;
    }

    @Override
    public final void onClick(View view) {
        // The check state is read at click time, so an unchecked box leaves the preference
        // unchanged.
        if (this.check.checked) {
            PrefRead.guideTts = false;
            PrefSet.saveBoolean(8, this.listener.dialog.context, "mGuideTts", false);
        }
        DialogViewRead dialog = this.listener.dialog;
        dialog.checkGuide();
    }
}
