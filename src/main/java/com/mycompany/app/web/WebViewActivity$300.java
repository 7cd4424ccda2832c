/*
 * Fills in the bottom-sheet layout for a page alert once it is created. It shows the message,
 * applies the dark colors when the dark theme is on, wires the OK button and then shows the dialog
 * held by the activity.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$300 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;
    public final String message;

    @Override
    public final void onViewCreated(View view) {
        // The dialog may have been dismissed and cleared before its view was built; in that case
        // nothing is filled or shown.
        if (this.activity.alertDialog == null) {
            return;
        }

        if (view == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.message_view);
        MyLineText myLineText = view.findViewById(R.id.apply_view);
        textView.setText(this.message);
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            myLineText.setBackgroundResource(R.drawable.selector_normal_dark);
            myLineText.setTextColor(-328966);
        }
        myLineText.setText(R.string.ok);
        myLineText.setVisibility(View.VISIBLE);
        // The click handler confirms alertResult before dismissing, so the page is answered first.
        myLineText.setOnClickListener(new WebViewActivity$300$1(this));
        // show runs last, after every view is filled and wired.
        this.activity.alertDialog.show();
    }

    public WebViewActivity$300(WebViewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
