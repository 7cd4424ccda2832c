package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

class WebViewActivity$125
  extends Thread
{
  public final WebViewActivity activity;

  public WebViewActivity$125(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.mContext == null) {
      return;
    }
    String str1 = new Md5FileNameGenerator().generate(this.activity.mPageUrl);
    String str2 = MainUtil.getDirPath(this.activity.mContext, ".page") + "/" + str1 + ".mht";
    boolean bool;
    if (new File(str2).exists()) {
      bool = true;
    } else {
      bool = MainUtil.savePageArchive(this.activity.mContext, this.activity.mPageUrl, str2);
    }
    if (bool) {
      this.activity.mPageUrl = ("file://" + str2);
    } else {
      this.activity.mPageUrl = "about:blank";
    }
    Handler localHandler = this.activity.mHandler;
    if (localHandler == null) {
      return;
    }
    localHandler.post(new WebViewActivity$125$1(this, bool));
  }
}
