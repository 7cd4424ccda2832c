/*
 * Builds radio-style rows for the sort field and the direction of one list kind, chosen by
 * listType. getSort and setSort map each kind to its own pair of PrefList fields and preference
 * keys, and any other kind falls back to the shared sortType and sortOrder. A tap writes both
 * values through setSort, rebuilds the rows from the stored state and tells the listener.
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
 * Bottom dialog with the sort of one list: by name, date or size, ascending or descending. Each
 * list kind keeps its own pair of settings; a change is saved and the listener re-sorts.
 */
public class DialogSetSort extends MyDialogBottom {
    /**
     * The index is both the row id and the stored sort value: 0 name, 1 date, 2 size.
     */
    public static final int[] SORT_TITLES = {R.string.name, R.string.sort_date, R.string.size};
    /**
     * The index is the stored order value, 0 ascending and 1 descending; these rows use ids 10 and
     * 11.
     */
    public static final int[] ORDER_TITLES = {R.string.sort_asc, R.string.sort_desc};

    public Context context;
    public DialogSetFull.DialogApplyListener listener;
    /**
     * Fixed for the dialog's life, so every tap reads and writes the same pair of fields.
     */
    public final int listType;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public DialogSetSort(MainActivity activity, int listType, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        this.listType = listType;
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
                // Ids below 10 pick the sort and keep the stored order. Other ids give the order
                // as id - 10 and keep the stored sort. Tapping descending, id 11, on a list sorted
                // by size stores sort 2, order 1.
                if (id < 10) {
                    setSort(this.listType, id, getSort(this.listType, false), context);
                } else {
                    setSort(this.listType, getSort(this.listType, true), id - 10, context);
                }
                // Rebuilding from what was saved moves the check marks, so one sort and one order
                // stay selected.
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
     * Rows 0..2 pick the sort, rows 10 and 11 the order.
     */
    public ArrayList<SettingListAdapter.SettingItem> getItems() {
        // Needs context for the labels, so it runs only while the dialog holds one: from the
        // setBotView callback and from taps.
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        // Read from PrefList each time, so the rows show the stored state rather than earlier
        // taps.
        int sort = getSort(listType, true);
        int order = getSort(listType, false);
        for (int i = 0; i < SORT_TITLES.length; i++) {
            // One row is checked when the stored sort is 0, 1 or 2; any other value checks none.
            items.add(new SettingListAdapter.SettingItem(i, 0, context.getString(SORT_TITLES[i]), null, sort == i));
        }
        items.add(new SettingListAdapter.SettingItem(20, true));
        for (int i = 0; i < ORDER_TITLES.length; i++) {
            items.add(new SettingListAdapter.SettingItem(10 + i, 0, context.getString(ORDER_TITLES[i]), null, order == i));
        }
        return items;
    }

    /**
     * The sort (isSort) or the order the list kind keeps.
     */
    public static int getSort(int listType, boolean isSort) {
        // Any listType without a case, such as 0, reads the shared sortType and sortOrder. setSort
        // has the same default, so the two stay paired.
        switch (listType) {
            case 14:
                return isSort ? PrefList.albumSort : PrefList.albumSortOrder;
            case 15:
                return isSort ? PrefList.pdfSortType : PrefList.pdfSortOrder;
            case 19:
                return isSort ? PrefList.bookSortItem : PrefList.bookSortOrder;
            case 21:
                return isSort ? PrefList.linkSortType : PrefList.linkSortOrder;
            case 22:
                return isSort ? PrefList.blockSort : PrefList.blockSortOrder;
            case 23:
                return isSort ? PrefList.mFilterSort : PrefList.mFilterOrder;
            case 25:
                return isSort ? PrefList.mGestureSort : PrefList.mGestureOrder;
            case 26:
                return isSort ? PrefList.javaSortType : PrefList.javaSortOrder;
            case 27:
                return isSort ? PrefList.transSortType : PrefList.transSortOrder;
            case 28:
                return isSort ? PrefList.pmsSortType : PrefList.pmsSortOrder;
            default:
                return isSort ? PrefList.sortType : PrefList.sortOrder;
        }
    }

    /**
     * Both values are always written together, to the fields and to the keys that getSort's
     * matching case reads. Callers pass the unchanged one back from getSort.
     */
    public static void setSort(int listType, int sort, int order, Context context) {
        String sortKey;
        String orderKey;
        switch (listType) {
            case 14:
                PrefList.albumSort = sort;
                PrefList.albumSortOrder = order;
                sortKey = "mAlbumSort";
                orderKey = "mAlbumSortOrder";
                break;
            case 15:
                PrefList.pdfSortType = sort;
                PrefList.pdfSortOrder = order;
                sortKey = "mPdfSortType";
                orderKey = "mPdfSortOrder";
                break;
            case 19:
                PrefList.bookSortItem = sort;
                PrefList.bookSortOrder = order;
                sortKey = "mBookSortItem";
                orderKey = "mBookSortOrder";
                break;
            case 21:
                PrefList.linkSortType = sort;
                PrefList.linkSortOrder = order;
                sortKey = "mLinkSortType";
                orderKey = "mLinkSortOrder";
                break;
            case 22:
                PrefList.blockSort = sort;
                PrefList.blockSortOrder = order;
                sortKey = "mBlockSort";
                orderKey = "mBlockSortOrder";
                break;
            case 23:
                PrefList.mFilterSort = sort;
                PrefList.mFilterOrder = order;
                sortKey = "mFilterSort";
                orderKey = "mFilterOrder";
                break;
            case 25:
                PrefList.mGestureSort = sort;
                PrefList.mGestureOrder = order;
                sortKey = "mGestureSort";
                orderKey = "mGestureOrder";
                break;
            case 26:
                PrefList.javaSortType = sort;
                PrefList.javaSortOrder = order;
                sortKey = "mJavaSortType";
                orderKey = "mJavaSortOrder";
                break;
            case 27:
                PrefList.transSortType = sort;
                PrefList.transSortOrder = order;
                sortKey = "mTransSortType";
                orderKey = "mTransSortOrder";
                break;
            case 28:
                PrefList.pmsSortType = sort;
                PrefList.pmsSortOrder = order;
                sortKey = "mPmsSortType";
                orderKey = "mPmsSortOrder";
                break;
            default:
                PrefList.sortType = sort;
                PrefList.sortOrder = order;
                sortKey = "mSortType";
                orderKey = "mSortOrder";
                break;
        }
        // Both keys go to the same first argument, 4, that DialogSetSort2 also uses for its sort
        // keys.
        PrefSet.saveInt(context, 4, sort, sortKey);
        PrefSet.saveInt(context, 4, order, orderKey);
    }

    @Override
    public void dismiss() {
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
