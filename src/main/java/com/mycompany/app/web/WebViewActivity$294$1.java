/*
 * Apply-button handler of the tab delete sheet. It shows progress, makes the button unclickable,
 * and posts the actual close to mainFrame to run after this click returns.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class WebViewActivity$294$1 implements View.OnClickListener {
    public final WebViewActivity$294 owner;
    public final MyDialogLinear linear;
    public final MyLineText text;

    public WebViewActivity$294$1(WebViewActivity$294 owner, MyDialogLinear linear, MyLineText text) {
        this.owner = owner;
        this.linear = linear;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // With no mainFrame there is nowhere to post, so the tap is ignored and the button stays
        // clickable.
        if (this.owner.activity.mainFrame == null) {
            return;
        }
        this.linear.setProgressVisible(true);
        this.text.setClickable(false);
        this.owner.activity.mainFrame.post(new WebViewActivity$294$1$1(this));
    }
}
