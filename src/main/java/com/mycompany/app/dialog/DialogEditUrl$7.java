/*
 * Handles the apply button: once DialogTask or cancelDialog has activated it, a click goes to
 * cancelDialog; otherwise, unless a save is already posted, it sets isApplying and posts the save.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainItem;

class DialogEditUrl$7 implements View.OnClickListener {
  public final DialogEditUrl dialog;
  public final MainItem.ChildItem item;

  public DialogEditUrl$7(DialogEditUrl dialog, MainItem.ChildItem item) {
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    if (this.dialog.applyView != null) {
      if (this.dialog.applyView.isActivated()) {
        this.dialog.cancelDialog();
      } else if (!this.dialog.isApplying) {
        this.dialog.isApplying = true;
        this.dialog.applyView.post(new DialogEditUrl$7$1(this));
      }
    }
  }
}
