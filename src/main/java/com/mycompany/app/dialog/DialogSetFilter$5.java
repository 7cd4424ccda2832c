/*
 * Applies the selection. It encodes the checked filter indexes as a "/"-joined string and stores
 * it in the AdGuard or Adblock Plus preference when it differs. If a SetFilterListener is set, it
 * then turns the stored indexes back into filter entries for it. Entries whose URL already appears
 * in DataBookFilter's items are left out, so the listener receives only filters not yet added.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

import java.util.ArrayList;
import java.util.List;

class DialogSetFilter$5 implements android.view.View.OnClickListener {
   public final DialogSetFilter filter;

   public DialogSetFilter$5(DialogSetFilter filter) {
      this.filter = filter;
   }

   @Override
   public final void onClick(View view) {
      DialogSetFilter filter = this.filter;
      boolean[] checked = filter.checked;
      ArrayList<MainItem.ChildItem> list = null;
      String value;
      // selected indexes joined with "/"
      if (checked != null && checked.length != 0) {
         int length = checked.length;
         StringBuilder builder = null;
         // For example, slots 0, 4 and 12 checked give "0/4/12". With nothing checked, the builder
         // is never created and value stays null.
         for (int i = 0; i < length; ++i) {
            if (filter.checked[i]) {
               if (builder == null) {
                  builder = new StringBuilder();
               } else {
                  builder.append("/");
               }

               builder.append(i);
            }
         }

         if (builder != null) {
            value = builder.toString();
         } else {
            value = null;
         }
      } else {
         value = null;
      }

      boolean adguard = filter.adguard;
      if (adguard) {
         // The preference is written only when the text changed, so applying an unchanged
         // selection costs no save; value may be null when nothing is checked.
         if (!MainUtil.isEqualText(PrefAlbum.mAdguardAdd2, value)) {
            PrefAlbum.mAdguardAdd2 = value;
            PrefSet.saveString(0, filter.context, "mAdguardAdd2", value);
         }
      } else if (!MainUtil.isEqualText(PrefAlbum.mFilterAdd4, value)) {
         PrefAlbum.mFilterAdd4 = value;
         PrefSet.saveString(0, filter.context, "mFilterAdd4", value);
      }

      DialogSetFilter.SetFilterListener listener = filter.listener;
      if (listener != null) {
         // The existing filters are read once here and compared by URL in both loops below.
         List<?> items = DataBookFilter.getInstance().items;
         boolean hasItems = items != null && !items.isEmpty();

         // The list is rebuilt from the preference just written, not from filter.checked. When
         // that preference is empty or null, the listener receives null.
         if (adguard) {
            if (!TextUtils.isEmpty(PrefAlbum.mAdguardAdd2)) {
               String[] split = PrefAlbum.mAdguardAdd2.split("/");
               if (split != null && split.length != 0) {
                  nextEntry:
                  for (String entry : split) {
                     int index = MainUtil.parseIndex(entry);
                     String url = DialogSetFilter.getAdguardUrl(index);
                     // Entries whose AdGuard URL is empty are skipped before the title lookup.
                     if (TextUtils.isEmpty(url)) {
                        continue;
                     }
                     // The list is created before the duplicate check. So when every chosen filter
                     // is already present, the listener receives an empty list rather than null.
                     if (list == null) {
                        list = new ArrayList<>();
                     }

                     // skip filters that are already added
                     if (hasItems) {
                        for (Object object : items) {
                           MainItem.ChildItem saved = (MainItem.ChildItem) object;
                           if (saved != null && url.equals(saved.url)) {
                              continue nextEntry;
                           }
                        }
                     }

                     MainItem.ChildItem item = new MainItem.ChildItem();
                     item.url = url;
                     item.title = DialogSetFilter.adguardList[index][0];
                     list.add(item);
                  }
               } else {
                  // A value made only of separators is reset to an empty string in memory; no save
                  // is made here.
                  PrefAlbum.mAdguardAdd2 = "";
               }
            }
         } else if (!TextUtils.isEmpty(PrefAlbum.mFilterAdd4)) {
            String[] split = PrefAlbum.mFilterAdd4.split("/");
            if (split != null && split.length != 0) {
               nextEntry:
               for (String entry : split) {
                  int index = MainUtil.parseIndex(entry);
                  // Indexes outside 0 to 44 are skipped before filterList is indexed. Column 1
                  // holds the filter URL and column 0 its title.
                  if (index < 0 || index >= 45) {
                     continue;
                  }
                  if (list == null) {
                     list = new ArrayList<>();
                  }

                  String[][] filters = DialogSetFilter.filterList;
                  String url = filters[index][1];
                  // skip filters that are already added
                  if (hasItems) {
                     for (Object object : items) {
                        MainItem.ChildItem saved = (MainItem.ChildItem) object;
                        if (saved != null && url.equals(saved.url)) {
                           continue nextEntry;
                        }
                     }
                  }

                  MainItem.ChildItem item = new MainItem.ChildItem();
                  item.url = url;
                  item.title = filters[index][0];
                  list.add(item);
               }
            } else {
               PrefAlbum.mFilterAdd4 = "";
            }
         }

         listener.onFilterSet(list);
      }
   }
}
