/*
 * Submits the prompt dialog's text when its apply button is clicked. It uses the same
 * applyPromptText path as the keyboard action, so both ways behave alike.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyEditText;

class WebViewActivity$303$2 implements View.OnClickListener {
    public final WebViewActivity$303 outer;
    public final MyEditText editText;

    public WebViewActivity$303$2(WebViewActivity$303 outer, MyEditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity.applyPromptText(this.outer.activity, this.editText);
    }
}
