/*
 * Handles the tab grid's adapter events for one TabGrid and acts on the owning DialogTabMain
 * through grid.main. A tap toggles selection in edit mode, opens a sub-tab panel for an item with
 * children, or hands the tapped tab id back. showTabMenu builds an Edit/Delete popup anchored to a
 * view, and a drag start switches the dialog into edit mode before handing the holder to the
 * grid's touch helper. The callbacks share dialog-wide state such as swipeEnabled and touchStartX
 * with the grid's drag listener.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTabAdapter;

import java.util.List;

class DialogTabMain$TabGrid$6 implements WebTabAdapter.WebTabListener {
    /**
     * The grid whose adapter, touch helper and owning dialog every callback reads; set once in the
     * constructor.
     */
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$6(DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void blockPagerTouch() {
        // Pager blocking applies only when drag-to-delete is on; otherwise the pager keeps
        // handling touches.
        if (!PrefZone.dragDelete) {
            return;
        }
        DialogTabMain dialog = grid.main;
        int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
        // Touches near the left or right edge leave the pager free to swipe
        boolean flag = false;
        if (dialog.viewPager != null) {
            // Example: with width 1080 and touchSlop 24, x=10 and x=1070 (above 1056) leave the
            // pager free, while x=500 calls setBlockTouch(true).
            if (dialog.touchStartX < dialog.touchSlop || dialog.touchStartX > dialog.viewPager.getWidth() - dialog.touchSlop) {
                flag = true;
            }
        }
        if (!flag && dialog.viewPager != null) {
            dialog.viewPager.setBlockTouch(true);
        }
    }

    @Override
    public final void showTabMenu(View view, int pos) {
        DialogTabMain dialog = grid.main;
        PopupMenu popup = dialog.popupMenu;
        // A popup is built only when none exists, so a second request while one is open does
        // nothing; the click listener is given pos so the chosen action applies to this tab.
        if (popup == null) {
            if (popup != null) {
                popup.dismiss();
                dialog.popupMenu = null;
            }
            if (view != null) {
                // Dark mode wraps the activity in the dark menu style so the popup is drawn with
                // it.
                if (MainApp.isDark) {
                    dialog.popupMenu = new PopupMenu(new ContextThemeWrapper(dialog.activity, R.style.MenuThemeDark), view);
                } else {
                    dialog.popupMenu = new PopupMenu(dialog.activity, view);
                }
                Menu menu = dialog.popupMenu.getMenu();
                // Item ids 0 and 1 are what tell Edit and Delete apart in the click listener.
                menu.add(0, 0, 0, R.string.edit);
                menu.add(0, 1, 0, R.string.delete);
                dialog.popupMenu.setOnMenuItemClickListener(new DialogTabMain$22(dialog, pos));
                dialog.popupMenu.setOnDismissListener(new DialogTabMain$23(dialog));
                View mainView = dialog.mainView;
                if (mainView != null) {
                    mainView.post(new DialogTabMain$24(dialog));
                }
            }
        }
    }

    @Override
    public final void onTabClick(WebTabAdapter.WebTabHolder holder, int pos) {
        // Taps are ignored while swipeEnabled is set (from drag state 2 until state 0), or when
        // there is no adapter or result listener.
        if (grid.main.swipeEnabled) return;
        if (grid.adapter == null) return;
        if (grid.main.listener == null) return;

        // In edit mode a tap only toggles selection, then brings the delete button, the
        // selected/total count title and the select-all check in line with it.
        if (grid.adapter.editMode) {
            grid.adapter.toggleSelect(pos);
            grid.main.updateDeleteButton();
            if (grid.main.titleText != null) {
                grid.main.titleText.setText(MainUtil.getCountText(grid.adapter.getSelectedCount(),
                        grid.adapter.getTabCount()));
            }
            if (grid.main.selectAllCheck != null) {
                grid.main.selectAllCheck.setChecked(
                        grid.adapter.isAllSelected(),
                        true);
            }
            return;
        }

        WebTabAdapter.WebTabItem tabItem = grid.adapter.getItem(pos);
        if (tabItem == null) return;
        // An item with children opens a sub-tab panel anchored at the tapped item instead of
        // returning a tab.
        if (tabItem.children != null) {
            DialogTabMain dialog = grid.main;
            int xPos;
            int yPos;
            if (holder.itemView != null) {
                // Centre of the tapped item, relative to the container
                int width = holder.itemView.getWidth();
                int height = holder.itemView.getHeight();
                int[] position = new int[2];
                holder.itemView.getLocationOnScreen(position);
                // Example: an item at screen (300, 500) sized 200x160 has centre (400, 580); with
                // statusBar at screen x 0 and a status bar height of 63 the anchor is (400, 517).
                xPos = position[0] + width / 2;
                yPos = position[1] + height / 2;
                dialog.statusBar.getLocationOnScreen(position);
                xPos -= position[0];
                yPos -= MainApp.statusBarHeight;
                // Mirror for right-to-left layouts
                if (MainUtil.isRtl(dialog.context)) {
                    // With a 1080-wide statusBar, x 400 becomes 680.
                    xPos = dialog.statusBar.getWidth() - xPos;
                }
            } else {
                // Without an item view the anchor falls back to the centre of statusBar.
                xPos = dialog.statusBar.getWidth() / 2;
                yPos = dialog.statusBar.getHeight() / 2;
            }
            List subList = tabItem.children;
            long groupId = grid.adapter.groupId;
            int groupPos = grid.adapter.groupPos;
            // Nothing happens without an activity or while a sub panel is open; all sub fields are
            // set before the asynchronous inflate starts, since its callback runs later.
            if (dialog.activity != null && !dialog.isSubOpen()) {
                dialog.closeSubTab();
                dialog.setSubVisible(false);
                dialog.subReady = false;
                dialog.subX = xPos;
                dialog.subY = yPos;
                dialog.subPosition = pos;
                dialog.subList = subList;
                dialog.subGroupId = groupId;
                dialog.subGroupPos = groupPos;
                new AsyncLayoutInflater(dialog.context).inflate(R.layout.dialog_tab_sub, null, new DialogTabMain$35(dialog));
            }
            return;
        }
        // A plain tab hands its id back through the dialog, together with the grid's secretOnly
        // flag.
        DialogTabMain.sendSecretResult(grid.main,
                tabItem.tabId,
                grid.secretOnly);
    }

    @Override
    public final void onTabChanged(int position) {
        // Routed to the same handler as a delete click for that position.
        grid.onItemDeleteClick(position);
    }

    @Override
    public final void onTabDragStart(WebTabAdapter.WebTabHolder hold, int position) {
        if (grid.main.swipeEnabled) return;
        if (grid.adapter == null) return;

        // Starting a drag enters edit mode at this position unless the adapter is already editing.
        if (!grid.adapter.editMode) {
            grid.main.setEditMode(position, true, grid.secretOnly);
        }

        WebTabAdapter.WebTabItem tabItem = grid.adapter.getItem(position);
        if (tabItem == null) return;
        // Only type 0 items are dragged, and only when the grid has a touch helper; haptic
        // feedback accompanies the start.
        if (tabItem.type == 0
                && grid.touchHelper != null) {
            grid.touchHelper.t(hold);
            MainUtil.performDragHaptic(hold);
        }
    }
}
