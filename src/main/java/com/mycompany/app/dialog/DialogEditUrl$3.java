/*
 * Handles the image field's editor action: unless the field is released or a save is pending, sets
 * isApplying and posts the save, so repeats before it runs are dropped. Always consumes the
 * action.
 */
package com.mycompany.app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.mycompany.app.main.MainItem;

class DialogEditUrl$3 implements TextView.OnEditorActionListener {
  public final DialogEditUrl dialog;
  public final MainItem.ChildItem item;

  public DialogEditUrl$3(DialogEditUrl dialog, MainItem.ChildItem item) {
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (this.dialog.extraText == null) {
      return true;
    } else if (this.dialog.isApplying) {
      return true;
    } else {
      this.dialog.isApplying = true;
      this.dialog.extraText.post(new DialogEditUrl$3$1(this));
      return true;
    }
  }
}
