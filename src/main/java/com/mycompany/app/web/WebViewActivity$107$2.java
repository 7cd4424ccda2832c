package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.view.MyIconView;

class WebViewActivity$107$2 implements View.OnClickListener {
    public final WebViewActivity$107 listener;

    public WebViewActivity$107$2(WebViewActivity$107 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing once readIcon is gone. With mReadOption set the options show instead;
        // otherwise reading closes with false.
        MyIconView myIconView = this.listener.activity.readIcon;
        if (myIconView == null) {
            return;
        }
        myIconView.showIcon(false, true);
        if (PrefRead.mReadOption) {
            this.listener.activity.showReadOption();
        } else {
            this.listener.activity.closeRead(false);
        }
    }
}
