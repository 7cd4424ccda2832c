/*
 * Toggles a MyButtonCheck and keeps its TextView's enabled state and text color matching the box.
 * It uses the same logic as WebViewActivity$370$2 but is a separate instance for a second row.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$370$3 implements View.OnClickListener {
    public final MyButtonCheck checkBox;
    public final TextView textView;

    public WebViewActivity$370$3(MyButtonCheck checkBox, TextView textView) {
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        int color;
        TextView textView = this.textView;
        // The current checked value decides the direction, so every click reverses the state, and
        // setChecked gets true as its second argument in both branches.
        if (this.checkBox.checked) {
            this.checkBox.setChecked(false, true);
            textView.setEnabled(false);
            // The disabled and enabled colors each come in a MainApp.isDark form and a light form,
            // chosen when the click happens rather than at construction.
            if (MainApp.isDark) {
                color = -8355712;
            } else {
                color = -2434342;
            }
            textView.setTextColor(color);
            return;
        }
        this.checkBox.setChecked(true, true);
        textView.setEnabled(true);
        if (MainApp.isDark) {
            color = -328966;
        } else {
            color = -14784824;
        }
        textView.setTextColor(color);
    }
}
