package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$107$1 implements View.OnClickListener {
    public final WebViewActivity$107 listener;

    public WebViewActivity$107$1(WebViewActivity$107 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        int i = WebViewActivity.Id;
        // Closes reading with true; the other button passes false.
        this.listener.activity.closeRead(true);
    }
}
