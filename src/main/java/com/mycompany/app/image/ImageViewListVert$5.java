/*
 * List-task listener for the viewer. Both callbacks clear listTask, so the viewer drops its
 * reference to the task once it starts or delivers its config.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$5 extends ListTask.ListTaskSimpleListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$5(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onConfigLoaded(ListTask.ListTaskConfig config) {
      this.listVert.listTask = null;
      MainItem.ChildItem item = config.childItem;
      // A missing child item means the path could not be resolved, so a toast is shown and the
      // viewer closes.
      if (item == null) {
         MainUtil.showToast(this.listVert.context, R.string.invalid_path);
         this.listVert.closeView();
      } else {
         // mainIndex takes the item's list position. The control, when present, is refreshed with
         // the viewer's source type, load mode and compress state.
         this.listVert.mainIndex = item.listPos;
         ImageViewControl control = this.listVert.control;
         if (control != null) {
            control.setInfo(this.listVert.sourceType, this.listVert.loadMode, this.listVert.compress);
         }
      }

   }

   @Override
   public final void onStart() {
      this.listVert.listTask = null;
   }
}
