/*
 * Submits the prompt dialog's text when the keyboard's editor action fires, passing the edit field
 * to applyPromptText.
 */
package com.mycompany.app.web;

import android.view.KeyEvent;
import android.widget.TextView;

import com.mycompany.app.view.MyEditText;

class WebViewActivity$303$1 implements TextView.OnEditorActionListener {
    public final WebViewActivity$303 outer;
    public final MyEditText editText;

    public WebViewActivity$303$1(WebViewActivity$303 outer, MyEditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        WebViewActivity.applyPromptText(this.outer.activity, this.editText);
        // Returning true marks the action as handled, so the key's default behavior does not also
        // run.
        return true;
    }
}
