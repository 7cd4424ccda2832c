/*
 * Dispatches a long press by the holder stored in the pressed view's tag. A group holder goes to
 * MainListView.toggleGroup, whose result is returned. A child holder carries the flat row index
 * used against the adapter. Presses on views with neither holder, or on rows with no item, are not
 * consumed.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row enters select mode with that row (or group) checked; in select mode it
 * flips the check like a tap.
 */
class MainListView$20 implements AdapterView.OnItemLongClickListener {
    public final MainListView listView;

    public MainListView$20(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MainListView listView = this.listView;
        MainListAdapter adapter = listView.listAdapter;
        if (view == null || adapter == null || listView.isBusy()) {
            return false;
        }
        Object tag = view.getTag();
        if (tag instanceof MainListAdapter.GroupHolder) {
            return MainListView.toggleGroup(listView, ((MainListAdapter.GroupHolder) tag).groupPosition);
        }
        if (!(tag instanceof MainListAdapter.ChildHolder)) {
            return false;
        }
        int index = ((MainListAdapter.ChildHolder) tag).childIndex;
        if (adapter.getChildItem(index) == null) {
            return false;
        }
        // Feedback plays only once the row is known to hold an item, so refused presses stay
        // silent.
        MainUtil.performHaptic(view);
        if (!adapter.selectMode) {
            listView.setSelectMode(index, true, false, true);
            return true;
        }
        boolean[] checks = adapter.childChecks;
        // Same guard as a tap: a check array shorter than index, or none, is left alone.
        if (checks != null && index < checks.length) {
            adapter.setChildChecked(index, !checks[index]);
        }
        listView.updateCountText();
        listView.refreshMenuState();
        return true;
    }
}
