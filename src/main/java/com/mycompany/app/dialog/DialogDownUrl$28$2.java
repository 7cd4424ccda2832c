/*
 * Click handler for the check box itself on the guide sheet, doing the same toggle as the row
 * handler. The apply text is enabled only while the box is checked, and its colour follows the
 * enabled or disabled state in the current theme.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class DialogDownUrl$28$2 implements View.OnClickListener {
    public final MyButtonCheck check;
    public final TextView textView;

    public DialogDownUrl$28$2(MyButtonCheck myButtonCheck, TextView textView) {
        this.check = myButtonCheck;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // A checked box is unchecked and the apply text greyed out and disabled; the return skips
        // the enabling branch below.
        if (this.check.checked) {
            this.check.setChecked(false, true);
            this.textView.setEnabled(false);
            this.textView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            return;
        }
        // An unchecked box becomes checked, and the apply text is enabled with the theme's active
        // colour.
        this.check.setChecked(true, true);
        this.textView.setEnabled(true);
        this.textView.setTextColor(MainApp.isDark ? -328966 : -14784824);
    }
}
