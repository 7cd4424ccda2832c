/*
 * Runnable posted from ACTION_UP that hands a first-icon click to the listener after the current
 * touch dispatch finishes.
 */
package com.mycompany.app.wview;

class WebDownView$10 implements Runnable {
    public final WebDownView view;

    public WebDownView$10(WebDownView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if(view.listener != null) {
            view.listener.onFirstIconClick();
        }
    }
}
