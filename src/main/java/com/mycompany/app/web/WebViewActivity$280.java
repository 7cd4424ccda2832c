/*
 * Runnable that refreshes the clipboard view and makes it visible. It acts only while search is
 * shown, the input has focus and the clip view exists, and otherwise does nothing.
 */
package com.mycompany.app.web;

class WebViewActivity$280 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$280(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity act = this.activity;
        if (act.searchShown && act.mInputFocus) {
            if (act.clipView != null) {
                act = this.activity;
                act.updateClipView();
                act = this.activity;
                act.setClipVisible(true);
            }
        }
    }
}
