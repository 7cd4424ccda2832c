/*
 * Fills the edit dialog once its layout is inflated: it takes the pending item from the dialog and
 * clears that field, binds the views into the dialog's fields, applies dark or light colors and
 * chooses the fields by book type. Type 22 adds an image URL field, type 23 adds an icon and a
 * name field, and the other types wire only the URL field. Each submit path it wires, an editor
 * action or the apply button, carries the same item into DialogEditUrl.applyEdit. The dialog is
 * shown only after all wiring is done.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

class DialogEditUrl$1 implements MyDialogBottom.BotViewListener {
  public final DialogEditUrl dialog;

  public DialogEditUrl$1(DialogEditUrl dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onViewCreated(View view) {
    // After this the local copy is the only reference, so the item lives in the listeners created
    // below and not in the dialog.
    MainItem.ChildItem item = this.dialog.childItem;
    this.dialog.childItem = null;
    // With a null view nothing is bound and show() is never called.
    if (view != null) {
      this.dialog.mainLayout = (MyDialogLinear) view.findViewById(R.id.main_layout);
      this.dialog.urlTitle = (TextView) view.findViewById(R.id.url_title);
      this.dialog.urlText = (MyEditText) view.findViewById(R.id.url_text);
      this.dialog.applyView = (MyLineText) view.findViewById(R.id.apply_view);
      if (MainApp.isDark) {
        this.dialog.urlTitle.setTextColor(-6184543);
        this.dialog.urlText.setTextColor(-328966);
        this.dialog.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
        this.dialog.applyView.setTextColor(-328966);
      } else {
        this.dialog.urlTitle.setTextColor(-10395295);
        this.dialog.urlText.setTextColor(-16777216);
        this.dialog.applyView.setBackgroundResource(R.drawable.selector_normal);
        this.dialog.applyView.setTextColor(-14784824);
      }

      // Only the filter type (23) keeps the icon frame.
      if (this.dialog.back != 23) {
        view.findViewById(R.id.icon_frame).setVisibility(8);
      }

      if (this.dialog.back == 23) {
        this.dialog.urlTitle.setText(R.string.url);
        this.dialog.urlText.setHint("https://...");
      } else {
        this.dialog.urlTitle.setText(R.string.domain_url);
      }

      // Every type starts with the item's path; types 22 and 23 put item.title into the image or
      // name field rather than into a separate value.
      this.dialog.urlText.setText(item.path);
      if (this.dialog.back == 22) {
        this.dialog.textFrame = (MyLineFrame) view.findViewById(R.id.text_frame);
        this.dialog.textTitle = (TextView) view.findViewById(R.id.text_title);
        this.dialog.extraText = (MyEditText) view.findViewById(R.id.text_text);
        if (MainApp.isDark) {
          this.dialog.textTitle.setTextColor(-6184543);
          this.dialog.extraText.setTextColor(-328966);
        } else {
          this.dialog.textTitle.setTextColor(-10395295);
          this.dialog.extraText.setTextColor(-16777216);
        }

        this.dialog.textFrame.setVisibility(View.VISIBLE);
        this.dialog.textTitle.setText(R.string.image);
        this.dialog.extraText.setHint("https://...");
        this.dialog.extraText.setText(item.title);
        // The field given the active line color is the one that starts active; the focus listeners
        // move that color as focus changes.
        this.dialog.urlText.setElineColor(-14784824);
        this.dialog.extraText.setElineColor(-2434342);
        this.dialog.extraText.setSelectAllOnFocus(true);
        this.dialog.extraText.setOnFocusChangeListener(new DialogEditUrl$2(this.dialog));
        this.dialog.extraText.setOnEditorActionListener(new DialogEditUrl$3(this.dialog, item));
      } else if (this.dialog.back == 23) {
        this.dialog.iconView = (MyRoundImage) view.findViewById(R.id.icon_view);
        this.dialog.nameText = (MyEditText) view.findViewById(R.id.name_text);
        // An iconRes of 0 falls back to a fixed color and a default drawable.
        if (item.iconRes != 0) {
          this.dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
        } else {
          this.dialog.iconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
        }

        if (MainApp.isDark) {
          ((TextView) view.findViewById(R.id.edit_title)).setTextColor(-6184543);
          this.dialog.nameText.setTextColor(-328966);
        } else {
          this.dialog.nameText.setTextColor(-16777216);
        }

        this.dialog.nameText.setText(item.title);
        this.dialog.nameText.setElineColor(-14784824);
        this.dialog.urlText.setElineColor(-2434342);
        this.dialog.nameText.setSelectAllOnFocus(true);
        this.dialog.nameText.setOnFocusChangeListener(new DialogEditUrl$4(this.dialog));
      } else {
        this.dialog.urlText.setElineColor(-14784824);
      }

      this.dialog.urlText.setSelectAllOnFocus(true);
      this.dialog.urlText.setOnFocusChangeListener(new DialogEditUrl$5(this.dialog));
      // extraText is set only for type 22, whose image field submits instead, so the URL field
      // gets an editor action only for the other types.
      if (this.dialog.extraText == null) {
        this.dialog.urlText.setOnEditorActionListener(new DialogEditUrl$6(this.dialog, item));
      }

      this.dialog.applyView.setOnClickListener(new DialogEditUrl$7(this.dialog, item));
      this.dialog.show();
    }
  }
}
