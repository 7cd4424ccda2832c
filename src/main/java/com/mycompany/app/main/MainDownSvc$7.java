/*
 * Worker thread that passes a download item, its fileDir, count and loop, and the given save
 * listener to DownSavePath.saveDownload, with fixed zero and false values for the remaining
 * arguments. The service's application context is read when the thread runs.
 */
package com.mycompany.app.main;

import com.mycompany.app.down.DownSavePath;

class MainDownSvc$7 extends Thread {
   public final MainDownSvc service;
   public final MainDownSvc.DownItem item;
   public final String fileDir;
   public final int count;
   public final int loop;
   public final MainDownSvc.DownSaveListener listener;


   public MainDownSvc$7(MainDownSvc service, MainDownSvc.DownItem item, String fileDir, int count, int loop, MainDownSvc.DownSaveListener listener) {
      this.service = service;
      this.item = item;
      this.fileDir = fileDir;
      this.count = count;
      this.loop = loop;
      this.listener = listener;
   }

   @Override
   public final void run() {
      DownSavePath.saveDownload(this.service.getApplicationContext(), this.item, this.fileDir, this.count, this.loop, 0, 0, false, this.listener);
   }
}
