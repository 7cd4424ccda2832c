/*
 * Runs on a background thread and gets an MHT archive of the current page. It reuses an archive
 * already on disk, and otherwise saves a new one. It then rewrites currentUrl and posts
 * WebViewActivity$125$1 to the main handler, which loads the result.
 */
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
    if (this.activity.context == null) {
      return;
    }
    // The file name is the MD5 of the URL, so the same URL always maps to the same file under the
    // ".page" directory.
    String str1 = new Md5FileNameGenerator().generate(this.activity.currentUrl);
    String str2 = MainUtil.getDirPath(this.activity.context, ".page") + "/" + str1 + ".mht";
    boolean bool;
    if (new File(str2).exists()) {
      bool = true;
    } else {
      bool = MainUtil.savePageArchive(this.activity.context, this.activity.currentUrl, str2);
    }
    if (bool) {
      this.activity.currentUrl = ("file://" + str2);
    } else {
      this.activity.currentUrl = "about:blank";
    }
    Handler localHandler = this.activity.mainHandler;
    if (localHandler == null) {
      return;
    }
    // The success flag is passed along so the main thread can choose between loadArchive and a
    // fail toast.
    localHandler.post(new WebViewActivity$125$1(this, bool));
  }
}
