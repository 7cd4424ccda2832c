/*
 * Acts as the view callback of a MyDialogBottom: once the dialog's layout exists it fills the
 * message and delete button, recolours both for the dark theme, wires the button to
 * WebViewActivity$142$1, and only then shows the dialog.
 */
package com.mycompany.app.web;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * Fills the dialog that deletes the recent search list, then shows it.
 */
class WebViewActivity$142 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$142(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewCreated(View view) {
        // The dialog may have been closed before its view was created; then nothing is filled or
        // shown.
        if (this.activity.messageDialog == null || view == null) {
            return;
        }
        MyDialogLinear mainView = view.findViewById(R.id.main_layout);
        TextView textView = view.findViewById(R.id.message_view);
        MyLineText applyView = view.findViewById(R.id.apply_view);
        textView.setText(R.string.recent_delete);
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(-328966);
        }
        applyView.setText(R.string.delete);
        applyView.setVisibility(View.VISIBLE);
        // The click handler gets the layout and the button so it can show progress and lock the
        // button while the delete runs.
        applyView.setOnClickListener(new WebViewActivity$142$1(this, mainView, applyView));
        this.activity.messageDialog.show();
    }
}
