/*
 * Click handler for the guide's confirm row. It flips the confirm check. When the box becomes
 * checked, the apply button is enabled in the theme's active text color. When it becomes
 * unchecked, the button is disabled and drawn in the muted color. It behaves exactly like $7$2,
 * which sits on the check box itself, so a tap on either view toggles the same state.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyButtonCheck;

class DialogSetFilter$7$1 implements android.view.View.OnClickListener {
   public final MyButtonCheck check;
   public final TextView view;

   public DialogSetFilter$7$1(MyButtonCheck check, TextView view) {
      this.check = check;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      MyButtonCheck check = this.check;
      boolean isChecked = check.checked;
      TextView textView = this.view;
      int color;
      if (isChecked) {
         check.setChecked(false, true);
         textView.setEnabled(false);
         textView = this.view;
         if (MainApp.isDark) {
            color = -8355712;
         } else {
            color = -2434342;
         }

         textView.setTextColor(color);
      } else {
         check.setChecked(true, true);
         textView.setEnabled(true);
         textView = this.view;
         if (MainApp.isDark) {
            color = -328966;
         } else {
            color = -14784824;
         }

         textView.setTextColor(color);
      }

   }
}
