/*
 * Main-thread step that tears down background playback: it clears the activity's backPlay flags
 * and videoTarget, calls stopBackPlay with the app context, and puts a paused activity's web view
 * back to sleep.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$6$1 implements Runnable {
    public final WebViewActivity$EventReceiver$6 outer;

    public WebViewActivity$EventReceiver$6$1(WebViewActivity$EventReceiver$6 o) {
      this.outer = o;
    }

    // Ends background playback and pauses the web view again if the activity is paused.
    @Override
    public final void run() {
      // Negating backPlay ^ true gives backPlay itself, so this block runs only while background
      // playback is on.
      if (!(this.outer.receiver.activity.backPlay ^ true)) {
        // backPlayKeep is read before it is reset; when it was false, the paused page is reloaded
        // before pausing.
        boolean bool = this.outer.receiver.activity.backPlayKeep;
        this.outer.receiver.activity.backPlay = false;
        this.outer.receiver.activity.backPlayKeep = false;
        this.outer.receiver.activity.videoTarget = null;
        MainUtil.stopBackPlay(this.outer.receiver.activity.appContext);
        if (this.outer.receiver.activity.isPaused && this.outer.receiver.activity.webView != null) {
          if (!bool)
            this.outer.receiver.activity.webView.reload(); 
          this.outer.receiver.activity.webView.setBackPlay(false);
          this.outer.receiver.activity.webView.onPause();
          this.outer.receiver.activity.webView.pauseTimers();
        } 
      } 
    }
  }
