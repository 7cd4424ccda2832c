/*
 * Handles a newly received page title once, then decides between site detection, the SNS script
 * and ad blocking.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

import java.util.Locale;

class WebViewActivity$LocalChromeClient$2 extends Thread {
    public final WebViewActivity.LocalChromeClient client;

    public WebViewActivity$LocalChromeClient$2(WebViewActivity.LocalChromeClient localChromeClient) {
      this.client = localChromeClient;
    }

    @Override
    public final void run() {
      boolean bool;
      String str = this.client.activity.receivedTitle;
      this.client.activity.receivedTitle = null;
      String url;
      // A match needs siteChecked false, a non-empty currentUrl not ending in a fixed suffix, and
      // a title containing a fixed word; Locale.US keeps the lowercasing locale-independent.
      if (!this.client.activity.siteChecked && 
        !TextUtils.isEmpty(url = this.client.activity.currentUrl) && !url.endsWith("pornoanne.com") && !TextUtils.isEmpty(str) && str.toLowerCase(Locale.US).contains("xhamster")) {
        bool = true;
      } else {
        bool = false;
      } 
      if (bool) {
        // Set first so later titles never match again.
        this.client.activity.siteChecked = true;
        MainUtil.siteHost = MainUtil.getHostName(MainUtil.siteUrl = this.client.activity.currentUrl);
        WebViewActivity.onSiteFound(this.client.activity);
      } 
      if (!bool && !TextUtils.isEmpty(this.client.activity.snsScript))
        MainUtil.runJavascript(this.client.activity.webView, "mySns(document);", true); 
      WebNestView view = this.client.activity.webView;
      if (view == null)
        return; 
      // Ads are reapplied on a match even if already applied; otherwise only when this view has
      // none yet. On a match setAdsChanged brackets the call.
      if ((bool || !view.adsApplied) && !this.client.activity.released && PrefWeb.blockAds && view != null)
        if (bool) {
          view.setAdsChanged(bool);
          this.client.activity.webView.applyAds(this.client.activity.baseUrl, this.client.activity.currentUrl, false);
          this.client.activity.webView.setAdsChanged(false);
        } else {
          view.applyAds(this.client.activity.baseUrl, this.client.activity.currentUrl, false);
        }  
    }
  }
