/*
 * Listener for the sample move button; its body is empty, so a tap does nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogCastGuide$3 implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
   }
}
