/*
 * Runnable posted by showTemporarily 2000 ms later; it drops the keep-visible hold and restarts
 * the auto-hide countdown.
 */
package com.mycompany.app.wview;

class WebDownView$4 implements Runnable {

    public final WebDownView view;

    public WebDownView$4(WebDownView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.keepVisible = false;
        view.scheduleHide();
    }
}
