/*
 * Toggles the confirm check box when the box itself is tapped and keeps the apply button in step.
 * Unchecking disables apply and gives it the same color pair that DialogViewRead$52 sets at the
 * start; checking enables it with the other pair. Each tap takes exactly one branch, so it flips
 * the state once.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class DialogViewRead$52$2 implements View.OnClickListener {
    public final TextView text;
    public final MyButtonCheck check;

    public DialogViewRead$52$2(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.text = textView;
    }

    @Override
    public final void onClick(View view) {
        boolean z = this.check.checked;
        TextView text = this.text;
        if (z) {
            this.check.setChecked(false, true);
            text.setEnabled(false);
            text.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            return;
        }
        this.check.setChecked(true, true);
        text.setEnabled(true);
        text.setTextColor(MainApp.isDark ? -328966 : -14784824);
    }
}
