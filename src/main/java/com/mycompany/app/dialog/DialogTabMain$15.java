/*
 * Refreshes the tab adapter for the mode stored in PrefSync.mSecretMode, which is a global
 * preference and not this dialog's secretMode field. It does nothing if that adapter is null.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$15 implements Runnable {
   public final DialogTabMain main;

   public DialogTabMain$15(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void run() {
      boolean secret = PrefSync.mSecretMode;
      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      WebTabAdapter adapter = this.main.getAdapter(secret);
      if (adapter != null) {
         adapter.refresh();
      }
   }
}
