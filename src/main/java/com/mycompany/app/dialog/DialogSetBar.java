/*
 * Lists every bottom-bar feature except index 0 of MainConst.toolbarTitleIds as a check item,
 * ticked when its index appears in PrefMain.barListBottom. Each toggle rewrites that string and
 * saves it at once; there is no apply step. The reset button opens a confirmation held in
 * dialogBottom, whose helpers clear it through closeDialog. Confirming calls resetBar, which
 * rebuilds the items from the cleared string.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the features shown on the bottom bar (PrefMain.barListBottom, ids of
 * MainConst.toolbarTitleIds joined by ","), each checked on or off, and a reset that asks first.
 */
public class DialogSetBar extends MyDialogBottom {
    public Context context;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public MyLineText resetView;
    public SettingListAdapter adapter;
    /**
     * Open reset confirmation, or null; closeDialog dismisses it, and dismiss closes it together
     * with this dialog.
     */
    public MyDialogBottom dialogBottom;

    public DialogSetBar(MainActivity activity) {
        super(activity);
        context = getContext();

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            // The layout's apply button serves as the reset button here.
            resetView = view.findViewById(R.id.apply_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);
            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            // The toggled id is removed wherever it appears and, when ticked, appended at the end.
            // Example: "3,5,7" with 5 ticked becomes "3,7,5", and with 5 unticked becomes "3,7";
            // any duplicate of that id is dropped as well.
            adapter = new SettingListAdapter(getItems(), true, layoutManager, (holder, id, value, subValue) -> {
                int[] ids = MainUtil.parseIntArray(PrefMain.barListBottom);
                StringBuilder builder = new StringBuilder();
                if (ids != null) {
                    for (int barId : ids) {
                        if (barId != id) {
                            builder.append(builder.length() == 0 ? "" : ",").append(barId);
                        }
                    }
                }
                if (value) {
                    builder.append(builder.length() == 0 ? "" : ",").append(id);
                }
                PrefMain.barListBottom = builder.toString();
                PrefSet.saveString(5, context, "mBarListBottom", PrefMain.barListBottom);
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            resetView.setText(R.string.reset);
            resetView.setOnClickListener(new DialogSetBar$9(this));
            show();
        });
    }

    public ArrayList<SettingListAdapter.SettingItem> getItems() {
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        int[] ids = MainUtil.parseIntArray(PrefMain.barListBottom);
        // Starts at 1, so index 0 never gets an item; the item id equals the array index, which is
        // also the number stored in the string.
        for (int i = 1; i < MainConst.toolbarTitleIds.length; i++) {
            boolean checked = false;
            if (ids != null) {
                for (int barId : ids) {
                    if (barId == i) {
                        checked = true;
                        break;
                    }
                }
            }
            items.add(new SettingListAdapter.SettingItem(i, MainConst.toolbarTitleIds[i], 0, 0, checked, false));
        }
        return items;
    }

    /**
     * Clears the bottom bar back to the default features.
     */
    public void resetBar() {
        // PrefMain is set before the save so that the getItems call below reads the cleared
        // string.
        PrefMain.barListBottom = "";
        PrefSet.saveString(5, context, "mBarListBottom", "");
        if (adapter != null) {
            adapter.setItems(getItems());
        }
    }

    /**
     * Does nothing when no confirmation is open, so the dismiss listener and the reset button can
     * both call it.
     */
    public void closeDialog() {
        if (dialogBottom != null) {
            dialogBottom.dismiss();
            dialogBottom = null;
        }
    }

    @Override
    public void dismiss() {
        // A null context marks a dialog that is already torn down; only the first call closes the
        // confirmation and releases the views.
        dialogShown = false;
        if (context == null) {
            return;
        }
        closeDialog();
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (resetView != null) {
            resetView.release();
            resetView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        context = null;
        super.dismiss();
    }
}
