/*
 * Offers the bookmark sort: a user-order switch, a choice of name or date, and a choice of
 * direction, each kept in its own PrefList field and key. A tap saves only the field it touches,
 * rebuilds the rows from PrefList and tells the listener.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the sort of the bookmarks: the user's own order (dragged by hand), or by
 * title or date, ascending or descending. A change is saved and the listener re-sorts.
 */
public class DialogSetSort2 extends MyDialogBottom {
    public Context context;
    public DialogSetFull.DialogApplyListener listener;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public DialogSetSort2(MainActivity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);
            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(getItems(), true, layoutManager, (holder, id, value, subValue) -> {
                // The switch is saved on its own. The name or date choice and the direction keep
                // their values and stay shown while it is on.
                if (id == 0) {
                    PrefList.webUserSort = value;
                    PrefSet.saveBoolean(4, context, "mWebUserSort", value);
                } else if (id < 10) {
                    PrefList.webSortType = id - 1;
                    PrefSet.saveInt(context, 4, PrefList.webSortType, "mWebSortType");
                } else {
                    PrefList.webSortOrder = id - 10;
                    PrefSet.saveInt(context, 4, PrefList.webSortOrder, "mWebSortOrder");
                }
                // Rebuilding from the stored fields moves the check marks, so one type and one
                // order stay selected.
                adapter.setItems(getItems());
                if (this.listener != null) {
                    this.listener.onApply();
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    /**
     * Row 0 is the user's order; rows 1 and 2 sort by title or date, rows 10 and 11 the order.
     */
    public ArrayList<SettingListAdapter.SettingItem> getItems() {
        // Needs context for the labels, so it runs only while the dialog holds one.
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, R.string.sort_user, 0, 3, PrefList.webUserSort, true));
        items.add(new SettingListAdapter.SettingItem(20, true));
        // The checked state comes from equality with the stored type, so a stored value other than
        // 0 or 1 checks neither row.
        items.add(new SettingListAdapter.SettingItem(1, 0, context.getString(R.string.name), null, PrefList.webSortType == 0));
        items.add(new SettingListAdapter.SettingItem(2, 0, context.getString(R.string.sort_date), null, PrefList.webSortType == 1));
        items.add(new SettingListAdapter.SettingItem(21, true));
        items.add(new SettingListAdapter.SettingItem(10, 0, context.getString(R.string.sort_asc), null, PrefList.webSortOrder == 0));
        items.add(new SettingListAdapter.SettingItem(11, 0, context.getString(R.string.sort_desc), null, PrefList.webSortOrder == 1));
        return items;
    }

    @Override
    public void dismiss() {
        // A second dismiss finds context null and returns before releasing again or calling
        // super.dismiss.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        context = null;
        listener = null;
        super.dismiss();
    }
}
