/*
 * When the image field gains focus, gives it the active line color and the name and URL fields the
 * inactive one; null fields are skipped and losing focus changes nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogEditUrl$2 implements View.OnFocusChangeListener {
  public final DialogEditUrl dialog;

  public DialogEditUrl$2(DialogEditUrl dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      if (this.dialog.nameText != null) {
        this.dialog.nameText.setElineColor(-2434342);
      }

      if (this.dialog.urlText != null) {
        this.dialog.urlText.setElineColor(-2434342);
      }

      if (this.dialog.extraText != null) {
        this.dialog.extraText.setElineColor(-14784824);
      }

    }
  }
}
