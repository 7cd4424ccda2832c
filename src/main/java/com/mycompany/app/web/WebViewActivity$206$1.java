/*
 * Toggles the confirm checkbox when its surrounding row is tapped, and keeps the linked text
 * view's enabled state and color in step with the new check state.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$206$1 implements View.OnClickListener {
    final MyButtonCheck val$confirmCheck;
    final TextView val$confirmText;

    WebViewActivity$206$1(MyButtonCheck myButtonCheck, TextView textView) {
        this.val$confirmCheck = myButtonCheck;
        this.val$confirmText = textView;
    }

    @Override
    public void onClick(View v) {
        // isChecked holds the state before the flip. If it was true, the check clears and the text
        // is disabled and greyed. For example, false becomes true, and the text is enabled with
        // the active color for the current theme.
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
