package com.mycompany.app.web;

import android.os.Build;

class WebViewActivity$255 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$255(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // On API 26 and above the popup must exist to go on; below that the frame is already
        // inside mainFrame. The control is shown one post later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.activity.transPopup == null) {
                return;
            }
            this.activity.transPopup.showAtLocation(this.activity.mainFrame, 0, 0, 0);
        }
        if (this.activity.mainFrame == null) {
            return;
        }
        this.activity.mainFrame.post(new WebViewActivity$255$1(this));
    }
}
