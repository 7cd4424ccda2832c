/*
 * Save listener that turns download callbacks into service actions on a DownItem. A failure sets
 * state 4 and an error sets state 2, each followed by endDown. The guards skip items already in
 * that state, so repeated callbacks end an item only once. Progress refreshes the notification and
 * calls sendProgress only while the state is 1. Completion posts MainDownSvc$11 on mHandler after
 * 200 ms.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.os.Handler;

class MainDownSvc$6 implements MainDownSvc.DownSaveListener {
   public final MainDownSvc service;


   public MainDownSvc$6(MainDownSvc service) {
      this.service = service;
   }

   @Override
   public final void onDownFail(MainDownSvc.DownItem item) {
      if(item == null) return;
      if(item.state == 4) {
         return;
      }

      item.state = 4;
      this.service.endDown(item);
   }

   @Override
   public final void onDownError(MainDownSvc.DownItem item) {
      if(item == null) return;
      if(item.state == 2) {
         return;
      }

      item.state = 2;
      this.service.endDown(item);
   }

   @Override
   public final void onDownProgress(MainDownSvc.DownItem item) {
      if(item == null) return;
      if(item.state != 1) {
         return;
      }

      Context context = this.service.getApplicationContext();
      this.service.updateNoti(context, item);
      this.service.sendProgress(item);
   }

   @Override
   public final void onDownDone(MainDownSvc.DownItem item) {
      MainDownSvc service = this.service;
      if(item == null) return;
      if(item.state != 1) {
         return;
      }

      Handler handler = service.mHandler;
      if(handler == null) return;
      handler.postDelayed(new MainDownSvc$11(service, item), 200L);
   }
}
