/*
 * Refreshes the tab bar entry for the activity's current tab, finding its adapter position from
 * tabIndex before updating that item. It does nothing when no tab bar adapter exists.
 */
package com.mycompany.app.web;

class WebViewActivity$LocalChromeClient$1 implements Runnable {
    public final WebViewActivity.LocalChromeClient client;

    public WebViewActivity$LocalChromeClient$1(WebViewActivity.LocalChromeClient localChromeClient) {
      this.client = localChromeClient;
    }

    @Override
    public final void run() {
      if (this.client.activity.tabBarAdapter != null)
        this.client.activity.tabBarAdapter.updateItem(this.client.activity.tabBarAdapter.findPosition(this.client.activity.tabIndex)); 
    }
  }
