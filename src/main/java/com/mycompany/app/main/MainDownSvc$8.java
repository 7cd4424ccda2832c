/*
 * Worker thread that calls DownSaveAudio.saveAudio for one item and its noteDir, using the
 * service's application context, fixed zero and false arguments and the given save listener.
 */
package com.mycompany.app.main;

import com.mycompany.app.down.DownSaveAudio;

class MainDownSvc$8 extends Thread {
   public final MainDownSvc service;
   public final MainDownSvc.DownItem item;
   public final String noteDir;
   public final MainDownSvc.DownSaveListener listener;

   public MainDownSvc$8(MainDownSvc service, MainDownSvc.DownItem item, String noteDir, MainDownSvc.DownSaveListener listener) {
      this.service = service;
      this.item = item;
      this.noteDir = noteDir;
      this.listener = listener;
   }

   @Override
   public final void run() {
      DownSaveAudio.saveAudio(this.service.getApplicationContext(), this.item, this.noteDir, 0, 0, false, this.listener);
   }
}
