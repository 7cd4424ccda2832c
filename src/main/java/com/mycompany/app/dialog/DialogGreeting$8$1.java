/*
 * Runs on the web view's thread after the page is built. It takes greetHtml and clears the field
 * so the page loads once, loads it under greetFileName, then starts the translation-script thread.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogGreeting$8$1 implements Runnable {
   public final DialogGreeting$8 thread;

   public DialogGreeting$8$1(DialogGreeting$8 thread) {
      this.thread = thread;
   }

   @Override
   public void run() {
      String html = this.thread.greeting.greetHtml;
      this.thread.greeting.greetHtml = null;
      // Empty HTML or a null web view means nothing loads and no thread starts.
      if(!TextUtils.isEmpty(html)) {
         if(this.thread.greeting.webView != null) {
            MainUtil.loadHtml(this.thread.greeting.webView, this.thread.greeting.greetFileName, html);
            (new DialogGreeting$8$1$1(this)).start();
         }
      }
   }
}
