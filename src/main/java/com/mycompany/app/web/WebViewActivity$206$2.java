/*
 * Toggles the confirm checkbox when the checkbox itself is tapped, and updates the linked text
 * view's enabled state and color to match.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$206$2 implements View.OnClickListener {
    final MyButtonCheck val$confirmCheck;
    final TextView val$confirmText;

    WebViewActivity$206$2(MyButtonCheck myButtonCheck, TextView textView) {
        this.val$confirmCheck = myButtonCheck;
        this.val$confirmText = textView;
    }

    @Override
    public void onClick(View v) {
        // The state is read before setChecked flips it. So a box that was unchecked becomes
        // checked and enables the text, and a checked box becomes unchecked and disables and greys
        // it.
        boolean isChecked = this.val$confirmCheck.checked;
        this.val$confirmCheck.setChecked(!isChecked, true);
        if (isChecked) {
            this.val$confirmText.setEnabled(false);
            this.val$confirmText.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        } else {
            this.val$confirmText.setEnabled(true);
            this.val$confirmText.setTextColor(MainApp.isDark ? -328966 : -14784824);
        }
    }
}
