/*
 * Background thread that builds the translation script, with the language script for the
 * greeting's langCode placed before the shared translate script. It stores the result in
 * pendingHtml and runs it in the web view only if a save was requested.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogGreeting$8$1$1 extends Thread {
   public final DialogGreeting$8$1 task;

   public DialogGreeting$8$1$1(DialogGreeting$8$1 task) {
      this.task = task;
   }

   @Override
   public void run() {
      if(this.task.thread.greeting.webView != null) {
         StringBuilder builder = new StringBuilder(MainUtil.getTransScript());
         String script = null;
         if(builder != null) {
            String prefix = MainUtil.getLangScript(this.task.thread.greeting.langCode);
            // With an empty language prefix, script stays null, so pendingHtml is cleared and
            // nothing runs.
            if(!TextUtils.isEmpty(prefix)) {
               builder.insert(0, prefix);
               script = builder.toString();
            }
         }

         this.task.thread.greeting.pendingHtml = script;
         // Clearing needSave and pendingHtml before running makes each request be used once.
         if(this.task.thread.greeting.needSave && !TextUtils.isEmpty(this.task.thread.greeting.pendingHtml)) {
            script = this.task.thread.greeting.pendingHtml;
            this.task.thread.greeting.needSave = false;
            this.task.thread.greeting.pendingHtml = null;
            MainUtil.runJavascript(this.task.thread.greeting.webView, script, true);
         }

      }
   }
}
