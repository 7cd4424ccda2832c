/*
 * Maps tab selection to the dialog mode.
 */
package com.mycompany.app.dialog;

import com.google.android.material.tabs.TabLayout;

class DialogTabMain$13 implements TabLayout.OnTabSelectedListener {
   public final DialogTabMain main;

   public DialogTabMain$13(DialogTabMain main) {
      this.main = main;
   }

   /**
    * Empty; it has no effect.
    */
   @Override
   public final void a() {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      // The position-1 tab is secret and any other position is normal. For example, position 0
      // gives setSecretMode(false, false).
      if (tab == null) {
         return;
      }

      boolean secret;
      if (tab.position == 1) {
         secret = true;
      } else {
         secret = false;
      }

      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      this.main.setSecretMode(secret, false);
   }

   /**
    * Empty; it has no effect.
    */
   @Override
   public final void c() {
   }
}
