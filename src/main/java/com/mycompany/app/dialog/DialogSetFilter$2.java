/*
 * Receives events from the filter list adapter. A call without a view holder opens the help page
 * for the filter at that position in a web dialog. Any other call stores the new check state in
 * filter.checked and refreshes the summary through updateCheckState(true).
 */
package com.mycompany.app.dialog;

import com.mycompany.app.setting.SettingListAdapter;

class DialogSetFilter$2 implements SettingListAdapter.SettingListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$2(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onSettingChanged(SettingListAdapter.ViewHolder holder, int position, boolean isChecked, int value) {
      DialogSetFilter filter = this.filter;
      if (holder == null) {
         // no holder: open the help page of the filter
         if (filter.activity == null) {
            return;
         }
         String url;
         if (filter.adguard) {
            if (position < 0 || position >= 17) {
               return;
            }
            // All AdGuard filters share one help page. Adblock Plus filters take their page from
            // column 2 of filterList, where the marker "abp" is replaced by the common
            // subscription page.
            url = "https://kb.adguard.com/en/general/adguard-ad-filters";
         } else {
            if (position < 0 || position >= 45) {
               return;
            }
            url = DialogSetFilter.filterList[position][2];
            if ("abp".equals(url)) {
               url = "https://adblockplus.org/en/subscriptions";
            }
         }
         // At most one help page or guide is open at a time; $10 sets webDialog back to null when
         // the page closes.
         if (filter.activity != null && filter.guideDialog == null && filter.webDialog == null) {
            DialogWebView webDialog = filter.webDialog;
            if (webDialog != null) {
               webDialog.dismiss();
               filter.webDialog = null;
            }
            filter.webDialog = new DialogWebView(filter.activity, url, url, false, 2, new DialogSetFilter$9(filter));
            filter.webDialog.setOnDismissListener(new DialogSetFilter$10(filter));
         }
         return;
      }

      boolean[] checked = filter.checked;
      // Positions at or beyond the array length are ignored, so header rows never write into
      // checked.
      if (checked != null && position < checked.length) {
         checked[position] = isChecked;
      }
      filter.updateCheckState(true);
   }
}
