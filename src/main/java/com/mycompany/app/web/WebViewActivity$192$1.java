/*
 * Background thread that calls loadBookState for the given URL, keeping that work off the UI
 * thread that dismissed the bookmark list.
 */
package com.mycompany.app.web;

class WebViewActivity$192$1 extends Thread {
    final WebViewActivity$192 listener;

    private final String url;

    WebViewActivity$192$1(WebViewActivity$192 owner, String str) {
        url = str;
        listener = owner;
    }

    @Override
    public void run() {
        WebViewActivity.loadBookState(listener.activity, url);
    }
}
