/*
 * Bottom-sheet dialog for choosing and ordering the address bar items. The constructor reads the
 * saved order from PrefMain.mAddrItems2 and inflates the layout, whose callback DialogSetAddr$1
 * binds the public view and helper fields. The numbered listener classes then read and change
 * those fields directly. Visible items live in addrAdapter.items, which starts with a fixed prefix
 * of sameCount entries, and removed ones live in hiddenItems, shown on up to three buttons.
 * saveAddrItems writes the ids after the prefix back to preferences only when they differ from
 * addrItems.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.AddrIconAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.quick.MenuDragHelper;
import com.mycompany.app.setting.SettingCustom;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAddrView;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyIconView;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

public class DialogSetAddr extends MyDialogBottom {
    // region DEF
    public static final int[] ICON_VIEW_IDS = new int[]{
            R.id.icon_view_1, R.id.icon_view_2, R.id.icon_view_3};

    /**
     * View fields stay null until the layout callback binds them and are cleared again by dismiss.
     */
    public MyAddrView addrView;
    public MyRecyclerView recyclerView;
    public TextView iconTitle;
    public LinearLayout iconFrame;
    public MyButtonImage[] iconButtons;
    public RelativeLayout infoFrame;
    public TextView infoText1;
    public TextView infoText2;
    public TextView applyView;
    public MyLineText resetView;

    public Activity activity;
    public Context context;
    public AddrIconAdapter addrAdapter;
    public LinearLayoutManager layoutManager;
    public MenuDragHelper dragHelper;
    public ItemTouchHelper touchHelper;
    /**
     * Item ids saved before this dialog opened; saveAddrItems compares the visible list against
     * them to decide whether to write.
     */
    public int[] addrItems;
    /**
     * True while ItemTouchHelper reports a drag; taps and long presses are ignored in the
     * meantime.
     */
    public boolean dragging;
    /**
     * Set when a save is posted and cleared when it runs, so at most one save is queued at a time.
     */
    public boolean applying;
    public MyDialogBottom resetDialog;
    // endregion

    public DialogSetAddr(SettingCustom settingCustom) {
        super(settingCustom);
        activity = settingCustom;
        context = getContext();
        addrItems = MainUtil.parseIntArray(PrefMain.mAddrItems2);
        setBotView(R.layout.dialog_set_addr, new DialogSetAddr$1(this));
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // Once context is null the dialog has already been torn down, and the early return skips
        // both the releases and super.dismiss.
        if (context == null) {
            return;
        }
        dismissResetDialog();
        if (addrView != null) {
            addrView.release();
            addrView = null;
        }
        if (recyclerView != null) {
            recyclerView.release();
            recyclerView = null;
        }
        if (resetView != null) {
            resetView.release();
            resetView = null;
        }
        // After this, listeners that still fire find addrAdapter null and return early.
        if (addrAdapter != null) {
            addrAdapter.recyclerView = null;
            addrAdapter.listener = null;
            addrAdapter.items = null;
            addrAdapter.hiddenItems = null;
            addrAdapter = null;
        }
        if (dragHelper != null) {
            dragHelper.listener = null;
            dragHelper = null;
        }
        activity = null;
        context = null;
        iconTitle = null;
        iconFrame = null;
        iconButtons = null;
        infoFrame = null;
        infoText1 = null;
        infoText2 = null;
        applyView = null;
        layoutManager = null;
        touchHelper = null;
        addrItems = null;
        super.dismiss();
    }

    public final void dismissResetDialog() {
        if (resetDialog != null) {
            resetDialog.dismiss();
            resetDialog = null;
        }
    }

    /**
     * Shows each hidden item on its matching button slot, or shows the info frame when nothing is
     * hidden.
     */
    public final void updateIconButtons() {
        if (addrAdapter == null || iconTitle == null) {
            return;
        }
        ArrayList<MenuIconAdapter.MainMenuItem> hideList = addrAdapter.hiddenItems;
        // With no hidden items, the title and buttons leave the layout and the info text takes
        // their place.
        if (hideList == null || hideList.isEmpty()) {
            iconTitle.setVisibility(View.GONE);
            iconFrame.setVisibility(View.GONE);
            infoFrame.setVisibility(View.VISIBLE);
            return;
        }
        int value = MainUtil.getBarColor(0, false);
        int iconColor = MyIconView.getIconColor(value, true);
        int bgColor = MainUtil.getBgColor(value, 0);
        int size = hideList.size();
        // Slot i shows hiddenItems[i]; e.g. with two hidden items, slots 0 and 1 are visible and
        // slot 2 is INVISIBLE, keeping its space.
        for (int i = 0; i < ICON_VIEW_IDS.length; ++i) {
            MyButtonImage button = iconButtons[i];
            if (button == null) {
                continue;
            }
            if (i >= size) {
                button.setVisibility(View.INVISIBLE);
                continue;
            }

            MenuIconAdapter.MainMenuItem item = hideList.get(i);
            // Ids outside 0 to 2 have no icon here, so their slot stays invisible.
            if (item == null || item.id < 0 || item.id >= 3) {
                button.setVisibility(View.INVISIBLE);
                continue;
            }
            int index = item.id;
            button.setImageResource(MainUtil.getAddrIconRes(index, iconColor));
            button.setBgPreColor(bgColor);
            button.setVisibility(View.VISIBLE);
        }
        iconTitle.setVisibility(View.VISIBLE);
        iconFrame.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the info frame's space while icons are shown.
        infoFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the visible item ids after the fixed prefix when they differ from addrItems; with
     * finish set it also dismisses the dialog, even when nothing changed.
     */
    public static void saveAddrItems(DialogSetAddr dialog, boolean finish) {
        if (dialog.addrAdapter == null) {
            return;
        }
        // the leading sameCount items of the list are not part of the saved setting
        boolean diffItem = false;
        int[] prevItems = dialog.addrItems;
        int prevSize = prevItems != null ? prevItems.length : 0;
        ArrayList<MenuIconAdapter.MainMenuItem> showList = dialog.addrAdapter.items;
        int sameCount = dialog.addrAdapter.sameCount;
        int showSize = 0;
        if (showList != null) {
            // Only items past the prefix count; e.g. five items with sameCount 2 give showSize 3,
            // and a list shorter than the prefix gives 0.
            showSize = showList.size() - sameCount;
            if (showSize < 0) {
                showSize = 0;
            }
        }
        if (prevSize != showSize) {
            diffItem = true;
        } else {
            // When the lengths match, ids are compared one by one with null entries skipped, and
            // the first mismatch marks a change.
            for (int i = 0; i < showSize; ++i) {
                MenuIconAdapter.MainMenuItem newItem = showList.get(sameCount + i);
                if (newItem == null) {
                    continue;
                }
                if (prevItems[i] != newItem.id) {
                    diffItem = true;
                    break;
                }
            }
        }
        if (diffItem) {
            PrefCore prefCore = PrefMain.getInstance(dialog.context, false);
            int[] newItems = null;
            ArrayList<MenuIconAdapter.MainMenuItem> newList = dialog.addrAdapter.items;
            int sameCount1 = dialog.addrAdapter.sameCount;
            int showSize1 = 0;
            if (newList != null) {
                showSize1 = newList.size() - sameCount1;
                if (showSize1 < 0) {
                    showSize1 = 0;
                }
            }
            // An empty visible part leaves newItems null, and that null goes straight to
            // intsToString.
            if (showSize1 > 0) {
                newItems = new int[showSize1];
                for (int i = 0; i < showSize1; ++i) {
                    MenuIconAdapter.MainMenuItem newItem = newList.get(sameCount1 + i);
                    // Null items and ids outside 0 to 2 are skipped, so their slot keeps the
                    // array's default value.
                    if (newItem == null) {
                        continue;
                    }
                    if (newItem.id < 0 || newItem.id >= 3) {
                        continue;
                    }
                    newItems[i] = newItem.id;
                }
            }
            String strItem = MainUtil.intsToString(newItems);
            // Updates the in-memory PrefMain value as well as the stored preference.
            PrefMain.mAddrItems2 = strItem;
            prefCore.putString("mAddrItems2", strItem);
            prefCore.requestSave();
        }
        // The apply button passes true; the reset path passes false, which keeps the dialog open.
        if (finish) {
            dialog.dismiss();
        }
    }
}
