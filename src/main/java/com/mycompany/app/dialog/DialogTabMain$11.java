/*
 * Runs once the dialog is shown and starts the first of two background inflations of
 * dialog_tab_grid, handing the result to DialogTabMain$12. It does nothing if statusBar has been
 * cleared.
 */
package com.mycompany.app.dialog;

import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class DialogTabMain$11 implements Runnable {
   public final DialogTabMain main;

   public DialogTabMain$11(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void run() {
      if (this.main.statusBar != null) {
         (new AsyncLayoutInflater(this.main.context)).inflate(R.layout.dialog_tab_grid, (ViewGroup)null, new DialogTabMain$12(this.main));
      }
   }
}
