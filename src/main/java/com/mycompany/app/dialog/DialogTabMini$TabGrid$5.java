/*
 * Routes the tab grid adapter's touch events back to the owning dialog. A tap does one of three
 * things: in select mode it toggles the item and refreshes the count and the select-all check; on
 * a group it opens a sub-grid centred on the tapped cell; otherwise it opens the tab. A long press
 * enters edit mode and starts a drag for items of type 0. A swipe removal closes the tab, and the
 * item popup offers edit and delete. Taps and long presses are ignored while the dialog's
 * isDragging flag is set.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyViewPager;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

class DialogTabMini$TabGrid$5 implements WebTabAdapter.WebTabListener {
   public final DialogTabMini.TabGrid grid;

   public DialogTabMini$TabGrid$5(DialogTabMini.TabGrid grid) {
      this.grid = grid;
   }

   @Override
   public final void lockPagerTouch() {
      // Does nothing unless PrefZone.tabSwipeClose is set. Otherwise the pager's touch is blocked,
      // except when the last recorded touch lies within edgeSize of either side.
      if (!PrefZone.tabSwipeClose) {
         return;
      }
      DialogTabMini.TabGrid grid = this.grid;
      DialogTabMini dialog = grid.dialog;
      int type = DialogTabMini.DEFAULT_TYPE;
      View pagerView = dialog.viewPager;
      int nearEdge = 0;
      // With edgeSize 40 on a pager 1080 wide, touchX 20 or 1050 counts as near an edge and 500
      // does not. A null pager leaves nearEdge at 0, and the later null check then skips blocking.
      if (pagerView != null) {
         float touchX = dialog.touchX;
         int edgeSize = dialog.edgeSize;
         // touches close to the left or right edge leave the pager free to swipe
         if (touchX < (float)edgeSize || touchX > (float)(pagerView.getWidth() - edgeSize)) {
            nearEdge = 1;
         }
      }

      if (nearEdge == 0) {
         MyViewPager pager = grid.dialog.viewPager;
         if (pager != null) {
            pager.setBlockTouch(true);
         }
      }

   }

   @Override
   public final void onItemClick(WebTabAdapter.WebTabHolder holder, int position) {
      DialogTabMini.TabGrid grid = this.grid;
      DialogTabMini dialog = grid.dialog;
      // isDragging is set by the drag listener in TabGrid$6 when it reports state 2, so taps that
      // arrive during a drag are ignored.
      if (!dialog.isDragging) {
         WebTabAdapter adapter = grid.adapter;
         if (adapter != null && dialog.listener != null) {
            // In select mode a tap only toggles this position. It then refreshes the dialog state,
            // the selected-of-total count text and the select-all check, and no tab is opened.
            if (adapter.isSelectMode) {
               adapter.toggleSelect(position);
               dialog.refreshState();
               TextView countView = dialog.countView;
               if (countView != null) {
                  countView.setText(MainUtil.getCountText(grid.adapter.getSelectedCount(), grid.adapter.getTabCount()));
               }

               MyButtonCheck check = dialog.selectAllCheck;
               if (check != null) {
                  check.setCheckState(grid.adapter.isAllSelected(), true);
               }
               return;
            }

            WebTabAdapter.WebTabItem item = adapter.getItem(position);
            if (item == null) {
               return;
            }

            // A non-null subList marks a group. Example: a cell 200 wide at screen x 300, with
            // gridFrame at screen x 20, gives centerX 100 + 300 - 20 = 380. In RTL, with a frame
            // 1000 wide, that becomes 620. centerY is measured from the screen top minus the
            // status bar height.
            if (item.subList != null) {
               View itemView = holder.itemView;
               int centerX;
               int centerY;
               if (itemView != null) {
                  int width = itemView.getWidth();
                  int height = itemView.getHeight();
                  int[] location = new int[2];
                  itemView.getLocationOnScreen(location);
                  int left = location[0];
                  int top = location[1];
                  dialog.gridFrame.getLocationOnScreen(location);
                  centerX = width / 2 + left - location[0];
                  centerY = height / 2 + top - MainApp.statusBarHeight;
                  if (MainUtil.isRtl(dialog.context)) {
                     centerX = dialog.gridFrame.getWidth() - centerX;
                  }
               } else {
                  // Without an item view, the frame's centre is used as the origin.
                  centerX = dialog.gridFrame.getWidth() / 2;
                  centerY = dialog.gridFrame.getHeight() / 2;
               }

               List subList = item.subList;
               WebTabAdapter tabAdapter = grid.adapter;
               long groupId = tabAdapter.groupId;
               int groupIndex = tabAdapter.groupIndex;
               // The sub view opens only while the activity is set and no sub view is open. Its
               // origin, items and group are stored on the dialog before the layout is inflated
               // off the main thread, and DialogTabMini$36 then receives the inflated view.
               if (dialog.activity != null && !dialog.isSubOpen()) {
                  dialog.hideSubView();
                  dialog.setControlsEnabled(false);
                  dialog.subLoaded = false;
                  dialog.subCenterX = centerX;
                  dialog.subCenterY = centerY;
                  dialog.subPosition = position;
                  dialog.subItems = subList;
                  dialog.subGroupId = groupId;
                  dialog.subGroupIndex = groupIndex;
                  (new AsyncLayoutInflater(dialog.context)).inflate(R.layout.dialog_tab_sub, null, new DialogTabMini$36(dialog));
               }
               return;
            }

            // Plain tab items open through the dialog, using this grid's page.
            DialogTabMini.openTab(dialog, item.tab, grid.page);
         }
      }
   }

   @Override
   public final void onItemLongPress(WebTabAdapter.WebTabHolder holder, int position) {
      DialogTabMini.TabGrid grid = this.grid;
      DialogTabMini dialog = grid.dialog;
      if (!dialog.isDragging) {
         WebTabAdapter adapter = grid.adapter;
         if (adapter != null) {
            // Outside select mode, a long press first enters edit mode at this position. In either
            // mode, an item of type 0 is then handed to the touch helper, with drag haptic
            // feedback.
            if (!adapter.isSelectMode) {
               dialog.setEditMode(position, true, grid.page);
            }

            WebTabAdapter.WebTabItem item = grid.adapter.getItem(position);
            if (item == null) {
               return;
            }

            if (item.type == 0) {
               ItemTouchHelper helper = grid.touchHelper;
               if (helper != null) {
                  helper.t(holder);
                  MainUtil.performDragFeedback(holder);
               }
            }

         }
      }
   }

   @Override
   public final void removeItem(int position) {
      // Swipe removal uses the same grid closeTab path as a drag that ends with closePending in
      // TabGrid$6.
      this.grid.closeTab(position);
   }

   @Override
   public final void showItemMenu(View view, int position) {
      DialogTabMini dialog = this.grid.dialog;
      PopupMenu popup = dialog.popupMenu;
      if (popup == null) {
         if (popup != null) {
            popup.dismiss();
            dialog.popupMenu = null;
         }

         // The menu holds edit (id 0) and delete (id 1). DialogTabMini$23 gets the position for
         // clicks, DialogTabMini$24 handles dismissal, and DialogTabMini$25 is posted to the
         // dialog view. In dark mode the menu is built on a ContextThemeWrapper with the dark menu
         // style.
         if (view != null) {
            if (MainApp.isDark) {
               dialog.popupMenu = new PopupMenu(new ContextThemeWrapper(dialog.activity, R.style.MenuThemeDark), view);
            } else {
               dialog.popupMenu = new PopupMenu(dialog.activity, view);
            }

            Menu menu = dialog.popupMenu.getMenu();
            menu.add(0, 0, 0, R.string.edit);
            menu.add(0, 1, 0, R.string.delete);
            dialog.popupMenu.setOnMenuItemClickListener(new DialogTabMini$23(dialog, position));
            dialog.popupMenu.setOnDismissListener(new DialogTabMini$24(dialog));
            View mainView = dialog.dialogView;
            if (mainView != null) {
               mainView.post(new DialogTabMini$25(dialog));
            }

         }
      }
   }
}
