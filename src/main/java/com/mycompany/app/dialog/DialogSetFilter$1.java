/*
 * Fills in the filter chooser's bottom sheet once its layout is inflated. It binds the views into
 * the DialogSetFilter, colors them for the current theme and restores the chosen filters from a
 * saved "/"-separated index string. It then builds the adapter items, one per filter plus three
 * section headers, and wires the list, the select-all check and the apply button to the sibling
 * listener classes. The dialog is shown only after all of this. While the guide preference is set,
 * the license guide is posted to open afterwards.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

class DialogSetFilter$1 implements MyDialogBottom.BotViewListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$1(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onViewCreated(View view) {
      DialogSetFilter filter = this.filter;
      if (view == null) {
         return;
      }

      // These views are stored on the DialogSetFilter because $3, $4 and $5 read them later, so
      // they must be assigned before any of those callbacks can fire.
      filter.iconView = (ImageView) view.findViewById(R.id.icon_view);
      filter.titleView = (TextView) view.findViewById(R.id.title_view);
      filter.countView = (TextView) view.findViewById(R.id.count_view);
      filter.checkView = (MyButtonCheck) view.findViewById(R.id.title_check);
      filter.listView = (MyRecyclerView) view.findViewById(R.id.list_view);
      filter.applyView = (MyLineText) view.findViewById(R.id.apply_view);
      MainUtil.initRecyclerView(filter.listView);
      // Both branches set the same views, so nothing keeps the other theme's colors. The apply
      // text color set here matches the enabled color that the select-all handler $4 uses.
      if (MainApp.isDark) {
         view.setBackgroundColor(-16777216);
         filter.titleView.setTextColor(-328966);
         filter.countView.setTextColor(-328966);
         filter.listView.setBackgroundColor(-16777216);
         filter.applyView.setBackgroundResource(R.drawable.selector_list_back_dark);
         filter.applyView.setTextColor(-328966);
      } else {
         view.setBackgroundColor(-460552);
         filter.titleView.setTextColor(-16777216);
         filter.countView.setTextColor(-16777216);
         filter.listView.setBackgroundColor(-460552);
         filter.applyView.setBackgroundResource(R.drawable.selector_list_back);
         filter.applyView.setTextColor(-14784824);
      }

      boolean adguard = filter.adguard;
      if (adguard) {
         filter.iconView.setImageResource(R.drawable.ic_adguard);
         filter.titleView.setText("AdGuard");
      } else {
         filter.iconView.setImageResource(R.drawable.ic_adblock);
         filter.titleView.setText("Adblock Plus");
      }

      // AdGuard offers 17 filters and Adblock Plus offers 45. The checked array has one slot per
      // filter, matching the item loops below and the bounds checked in $2 and $5.
      int count = adguard ? 17 : 45;
      boolean[] checked = new boolean[count];
      List<Integer> saved = null;
      String[] split = null;
      if (adguard) {
         if (!TextUtils.isEmpty(PrefAlbum.mAdguardAdd2)) {
            split = PrefAlbum.mAdguardAdd2.split("/");
            // A saved string made only of separators splits to zero entries, so the value is
            // cleared and treated as no selection.
            if (split == null || split.length == 0) {
               PrefAlbum.mAdguardAdd2 = "";
               split = null;
            }
         }
      } else {
         if (!TextUtils.isEmpty(PrefAlbum.mFilterAdd4)) {
            split = PrefAlbum.mFilterAdd4.split("/");
            if (split == null || split.length == 0) {
               PrefAlbum.mFilterAdd4 = "";
               split = null;
            }
         }
      }

      // Entries that parseIndex rejects with -1 are dropped. Duplicates and indexes of count or
      // more are harmless, because the loop below only asks about 0 to count-1. For example,
      // "0/3/99" for Adblock Plus checks slots 0 and 3 only.
      if (split != null) {
         for (String entry : split) {
            int index = MainUtil.parseIndex(entry);
            if (index != -1) {
               if (saved == null) {
                  saved = new ArrayList<>();
               }
               saved.add(index);
            }
         }
      }

      for (int i = 0; i < count; i++) {
         checked[i] = saved != null && saved.contains(i);
      }

      filter.checked = checked;
      // Called only after filter.checked holds the restored selection.
      filter.updateCheckState(false);

      int basicIcon;
      int functionalIcon;
      int localeIcon;
      if (MainApp.isDark) {
         basicIcon = R.drawable.outline_verified_user_dark_24;
         functionalIcon = R.drawable.outline_settings_dark_24;
         localeIcon = R.drawable.outline_language_dark_24;
      } else {
         basicIcon = R.drawable.outline_verified_user_black_24;
         functionalIcon = R.drawable.outline_settings_black_24;
         localeIcon = R.drawable.outline_language_black_24;
      }

      ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
      // Header ids start at the filter count (17 or 45), so they come after the filter ids 0 to
      // count-1 and never equal one of them.
      int headerId = 17;
      int functionalIndex;
      int localeIndex = 9;
      if (adguard) {
         for (int i = 0; i < 17; i++) {
            boolean[] states = filter.checked;
            boolean isChecked = states != null && i < states.length && states[i];
            int type;
            if (i == 0 || i == 2 || i == 9) {
               type = 1;
            } else if (i == 1 || i == 8) {
               type = 2;
            } else {
               type = 0;
            }
            items.add(new SettingListAdapter.SettingItem(i, type, DialogSetFilter.adguardList[i][0], null, isChecked));
         }
         functionalIndex = 2;
      } else {
         for (int i = 0; i < 45; i++) {
            boolean[] states = filter.checked;
            boolean isChecked = states != null && i < states.length && states[i];
            int type;
            if (i == 0) {
               type = 3;
            } else if (i == 9) {
               type = 2;
            } else if (i == 1 || i == 10) {
               type = 1;
            } else {
               type = 0;
            }
            // Adblock Plus items also carry column 3 of filterList as a second text, while AdGuard
            // items pass null there.
            String[] entry = DialogSetFilter.filterList[i];
            items.add(new SettingListAdapter.SettingItem(i, type, entry[0], entry[3], isChecked));
         }
         functionalIndex = 1;
         headerId = 45;
         localeIndex = 10;
      }

      // section headers, inserted before the first basic, functional and locale filters
      items.add(0,
            new SettingListAdapter.SettingItem(headerId, R.string.basic, null, basicIcon, true));
      // Insert positions count the headers already added. For AdGuard, after the basic header at
      // 0, filter i sits at i+1, so position 3 falls before filter 2. From then on filter i sits
      // at i+2, so position 11 falls before filter 9. For Adblock Plus, position 2 falls before
      // filter 1 and position 12 before filter 10.
      items.add(functionalIndex + 1,
            new SettingListAdapter.SettingItem(headerId + 1, R.string.functional, null, functionalIcon, true));
      items.add(localeIndex + 2,
            new SettingListAdapter.SettingItem(headerId + 2, R.string.locale, null, localeIcon, true));

      LinearLayoutManager manager = new LinearLayoutManager(filter.context);
      // $2 receives per-item check changes and help taps. The same manager is handed to the
      // adapter and set on the list.
      filter.listAdapter = new SettingListAdapter(items, true, manager, new DialogSetFilter$2(filter));
      filter.listView.setLayoutManager(manager);
      filter.listView.setAdapter(filter.listAdapter);
      // $3 shows or hides the list divider on scroll, $4 sets every filter at once, and $5 saves
      // the selection and reports it.
      filter.setListView(filter.listView, new DialogSetFilter$3(filter));
      filter.checkView.setOnClickListener(new DialogSetFilter$4(filter));
      filter.applyView.setOnClickListener(new DialogSetFilter$5(filter));
      filter.show();
      // The guide runs later from the list view's message queue, after show() has returned; $6
      // checks again that no other dialog is open.
      if (PrefRead.guideLicense) {
         filter.listView.post(new DialogSetFilter$6(filter));
      }
   }
}
