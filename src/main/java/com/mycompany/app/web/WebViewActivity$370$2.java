/*
 * Toggles a MyButtonCheck and keeps a paired TextView in step with it. When the box becomes
 * checked, the text is enabled and recolored; when it becomes unchecked, the text is disabled and
 * recolored.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class WebViewActivity$370$2 implements View.OnClickListener {
    public final MyButtonCheck checkBox;
    public final TextView textView;

    public WebViewActivity$370$2(MyButtonCheck checkBox, TextView textView) {
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        int color;
        TextView textView = this.textView;
        // The checked state at click time sets the direction, so each click flips it, and
        // setChecked gets true as its second argument both ways.
        if (this.checkBox.checked) {
            this.checkBox.setChecked(false, true);
            textView.setEnabled(false);
            // Each state has one fixed color for MainApp.isDark and another otherwise, read on
            // every click, so a theme change shows at the next toggle.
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
