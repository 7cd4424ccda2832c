/*
 * Hands the checked items to the listener's onCast with 0 as the first argument; an empty or
 * missing selection shows the local_cast_guide_2 toast instead.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.soulbrowser.R;

import java.util.List;

class MainListView$36 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$36(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        // Without a listener or an adapter nothing happens, not even the toast.
        if (this.listView.listener != null && this.listView.listAdapter != null) {
            List<MainItem.ChildItem> valueList = this.listView.listAdapter.getCheckedItems();
            if (valueList == null || valueList.isEmpty()) {
                MainUtil.showToast(this.listView.activity, R.string.local_cast_guide_2);
            } else {
                this.listView.listener.onCast(0, valueList);
            }
        }
    }
}
