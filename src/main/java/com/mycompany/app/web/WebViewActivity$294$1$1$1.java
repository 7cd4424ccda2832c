/*
 * Posted runnable that closes the tab delete sheet through dismissTabDelete, reaching the activity
 * through three owner links.
 */
package com.mycompany.app.web;

class WebViewActivity$294$1$1$1 implements Runnable {
    public final WebViewActivity$294$1$1 owner;

    public WebViewActivity$294$1$1$1(WebViewActivity$294$1$1 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.owner.owner.activity.dismissTabDelete();
    }
}
