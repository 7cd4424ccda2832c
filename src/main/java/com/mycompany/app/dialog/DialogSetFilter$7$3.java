/*
 * Apply button of the guide. When the confirm box is checked, it clears the guide preference in
 * memory and saves it, so $1 stops posting the guide. In every case it then closes the guide
 * dialog.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyButtonCheck;

class DialogSetFilter$7$3 implements android.view.View.OnClickListener {
   public final DialogSetFilter$7 outer;
   public final MyButtonCheck check;

   public DialogSetFilter$7$3(DialogSetFilter$7 outer, MyButtonCheck check) {
      this.outer = outer;
      this.check = check;
   }

   @Override
   public final void onClick(View view) {
      if (this.check.checked) {
         PrefRead.guideLicense = false;
         PrefSet.saveBoolean(8, this.outer.filter.context, "mGuideLicense", PrefRead.guideLicense);
      }

      this.outer.filter.dismissGuideDialog();
   }
}
