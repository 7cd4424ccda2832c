package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$254 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$254(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Tapping the surrounding transFrame only hides the control; it does not close it.
        this.activity.hideTransControl();
    }
}
