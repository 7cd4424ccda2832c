/*
 * Thread subclass with no state; its run method throws on start.
 */
package com.mycompany.app.web;

class WebViewActivity$400 extends Thread {
    @Override
    public final void run() {
        throw null;
    }
}
