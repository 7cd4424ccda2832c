/*
 * Image size listener that passes every size change of the view on to refreshLayout.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogViewRead$3 implements ImageSizeListener {
   public final DialogViewRead owner;

   @Override
   public final void onSizeChanged(View view, int width, int height) {
      this.owner.refreshLayout();
   }

   public DialogViewRead$3(DialogViewRead read) {
      this.owner = read;
   }
}
