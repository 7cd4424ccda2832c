/*
 * Runs after the grid is posted and fills the sample adapter with five fixed item values.
 */
package com.mycompany.app.dialog;

class DialogCastGuide$8 implements Runnable {

   public final DialogCastGuide guide;

   public DialogCastGuide$8(DialogCastGuide guide) {
      this.guide = guide;
   }

   @Override
   public final void run() {
      // dismiss() may have nulled the adapter before this posted task runs.
      if(this.guide.iconAdapter == null) {
         return;
      }

      int[] items = new int[]{3, 4, 5, 7, 8};
      this.guide.iconAdapter.setItems(items, true);
   }
}
