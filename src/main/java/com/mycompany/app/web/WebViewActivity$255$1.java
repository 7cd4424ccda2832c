package com.mycompany.app.web;

class WebViewActivity$255$1 implements Runnable {
    public final WebViewActivity$255 parent;

    public WebViewActivity$255$1(WebViewActivity$255 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Skips if the control was closed before this post ran. State is applied before the view
        // is shown.
        if (this.parent.activity.transControl == null) {
            return;
        }
        if (this.parent.activity.transControl != null) {
            this.parent.activity.transControl.setTransState(this.parent.activity.targetLang, this.parent.activity.transState, this.parent.activity.transAuto);
        }
        this.parent.activity.transControl.showView(true);
    }
}
