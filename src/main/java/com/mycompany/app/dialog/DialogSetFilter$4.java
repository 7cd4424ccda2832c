/*
 * Handles the select-all check. It flips the check, then sets every filter slot and every list row
 * to the new state, writes the count text and enables the apply button only when all filters are
 * selected. These views are written directly here rather than through updateCheckState.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.view.MyButtonCheck;

import java.util.List;

class DialogSetFilter$4 implements android.view.View.OnClickListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$4(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onClick(View view) {
      MyButtonCheck checkView = this.filter.checkView;
      if (checkView != null) {
         boolean[] checked = this.filter.checked;
         if (checked != null) {
            // XOR with true negates, so the new state is the opposite of the current check. For
            // example, with 45 Adblock Plus filters, checking shows the count for 45 of 45 and
            // unchecking shows 0 of 45.
            boolean isChecked = checkView.checked ^ true;
            if (isChecked) {
               int length = checked.length;
               this.filter.countView.setText(MainUtil.getCountText(length, length));
            } else {
               this.filter.countView.setText(MainUtil.getCountText(0, checked.length));
            }

            this.filter.checkView.setChecked(isChecked, true);
            int color;
            if (isChecked) {
               if (MainApp.isDark) {
                  color = -328966;
               } else {
                  color = -14784824;
               }

               this.filter.applyView.setTextColor(color);
               this.filter.applyView.setEnabled(true);
            } else {
               // With nothing selected, the apply button is disabled and drawn in the same muted
               // colors the guide uses for its disabled button.
               if (MainApp.isDark) {
                  color = -8355712;
               } else {
                  color = -2434342;
               }

               this.filter.applyView.setTextColor(color);
               this.filter.applyView.setEnabled(false);
            }

            int length = this.filter.checked.length;
            for (int i = 0; i < length; ++i) {
               this.filter.checked[i] = isChecked;
            }

            SettingListAdapter adapter = this.filter.listAdapter;
            List items = adapter.items;
            if (items != null && !items.isEmpty()) {
               // The adapter list also holds the three section headers, so their checked flag is
               // set too; notifyDataSetChanged then redraws every row.
               for (SettingListAdapter.SettingItem item : (List<SettingListAdapter.SettingItem>) adapter.items) {
                  if (item == null) {
                     continue;
                  }
                  item.checked = isChecked;
               }
               adapter.notifyDataSetChanged();
            }
         }
      }

   }
}
