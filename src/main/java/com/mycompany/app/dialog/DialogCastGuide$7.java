/*
 * Menu listener for the sample icon grid; both callbacks are empty, so tapping an item or its more
 * control changes nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MenuIconAdapter;

class DialogCastGuide$7 implements MenuIconAdapter.MenuListener {

   @Override
   public final void onMoreClick(MenuIconAdapter.MenuHolder holder) {
   }

   @Override
   public final void onItemClick(View view, int id, int index) {
   }
}
