/*
 * Receives the first dialog_tab_grid inflation, stores it in leftView and chains the second
 * inflation to DialogTabMain$12$1. The two grids are therefore built one after the other, never in
 * parallel.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class DialogTabMain$12 implements AsyncLayoutInflater.OnInflateFinishedListener {
   public final DialogTabMain main;

   public DialogTabMain$12(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void a(View view) {
      // A null view means inflation failed, so dismissal is posted instead of leaving an empty
      // dialog on screen.
      if (view == null) {
         if (this.main.statusBar != null) {
            this.main.statusBar.post(new DialogTabMain$14(this.main));
         }

      } else {
         DialogTabMain main = this.main;
         main.leftView = view;
         // If tabLayout is null, the view is kept but the second inflation never starts.
         if (main.tabLayout == null) {
            return;
         }

         (new AsyncLayoutInflater(this.main.context)).inflate(R.layout.dialog_tab_grid, (ViewGroup)null, new DialogTabMain$12$1(this));
      }
   }
}
