/*
 * Builds the body of a JavaScript prompt dialog after its layout is created. It shows the message,
 * pre-fills the input with the default text and applies the dark colors when needed. It then
 * routes both the keyboard action and the apply button to applyPromptText before showing the
 * dialog.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$303 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;
    public final String message;
    public final String text;

    @Override
    public final void onViewCreated(View view) {
        // Returns when promptDialog is gone, so a late layout callback does not show a dialog that
        // was already closed.
        if (this.activity.promptDialog == null) {
            return;
        }

        if (view == null) {
            return;
        }
        TextView textView = view.findViewById(R.id.message_view);
        MyEditText myEditText = view.findViewById(R.id.edit_text);
        MyLineText myLineText = view.findViewById(R.id.apply_view);
        textView.setText(this.message);
        if (MainApp.isDark) {
            myEditText.setTextColor(-328966);
            textView.setTextColor(-328966);
            myLineText.setBackgroundResource(R.drawable.selector_normal_dark);
            myLineText.setTextColor(-328966);
        }
        // An empty or null default leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(this.text)) {
            myEditText.setText(this.text);
        }

        // Selecting all on focus lets the user replace the default text just by typing.
        myEditText.setSelectAllOnFocus(true);
        // Both listeners hold the same edit field, so each reads its current text at submit time.
        myEditText.setOnEditorActionListener(new WebViewActivity$303$1(this, myEditText));
        myLineText.setOnClickListener(new WebViewActivity$303$2(this, myEditText));
        this.activity.promptDialog.show();
    }

    public WebViewActivity$303(WebViewActivity activity, String message, String text) {
        this.activity = activity;
        this.message = message;
        this.text = text;
    }
}
