/*
 * Turns adapter item actions into listener calls that carry the item's url. Each handler returns
 * quietly when the listener is null (as after dismiss), the items list is null, the position is
 * outside the list, or the item is null.
 */
package com.mycompany.app.dialog;

import android.support.v4.media.Shorthands;
import android.text.TextUtils;

import com.mycompany.app.main.MainDownAdapter;

import java.util.List;
import java.util.Locale;

class DialogVideoList$2 implements MainDownAdapter.MainDownListener {
   public final DialogVideoList dialog;

   public DialogVideoList$2(DialogVideoList dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(int position) {
      DialogVideoList dialog = this.dialog;
      if (dialog.listener == null) {
         return;
      }
      List list = dialog.items;
      if (list != null && position >= 0 && position < list.size()) {
         MainDownAdapter.DownListItem item = (MainDownAdapter.DownListItem)dialog.items.get(position);
         if (item == null) {
            return;
         }

         // Play passes a null name together with the dialog's isPlayer flag.
         dialog.listener.onPlay(item.url, null, item.isStream, dialog.isPlayer);
      }
   }

   @Override
   public final void onItemDownload(int position) {
      DialogVideoList dialog = this.dialog;
      if (dialog.listener == null) {
         return;
      }
      List list = dialog.items;
      if (list != null && position >= 0 && position < list.size()) {
         MainDownAdapter.DownListItem item = (MainDownAdapter.DownListItem)dialog.items.get(position);
         if (item == null) {
            return;
         }

         String name = item.title;
         String ext = item.format;
         // A non-empty format is lower-cased with Locale.US, so the result does not depend on the
         // device language, and appended after a dot. Example: title clip and format MP4 give
         // clip.mp4. An empty or null format leaves the title unchanged.
         String fileName = !TextUtils.isEmpty(ext) ? Shorthands.builderOf(name, ".").append(ext.toLowerCase(Locale.US)).toString() : name;
         dialog.listener.onDownload(item.url, fileName, item.isStream);
      }
   }

   @Override
   public final void onItemCopy(int position) {
      DialogVideoList dialog = this.dialog;
      if (dialog.listener == null) {
         return;
      }
      List list = dialog.items;
      if (list != null && position >= 0 && position < list.size()) {
         MainDownAdapter.DownListItem item = (MainDownAdapter.DownListItem)dialog.items.get(position);
         if (item == null) {
            return;
         }

         dialog.listener.onDelete(item.url);
      }
   }
}
