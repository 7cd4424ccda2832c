/*
 * Listener for the memo list. The back button finishes the activity, and the add menu opens one
 * memo edit dialog at a time, with its save and dismiss callbacks bound to the activity.
 */
package com.mycompany.app.main.list;

import android.view.View;

import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.main.MainListListener;

class MainListMemo$1 extends MainListListener {
    public final MainListMemo activity;

    public MainListMemo$1(MainListMemo activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        activity.finish();
    }

    @Override
    public final void onAddMenu(View view) {
        MainListMemo activity = this.activity;
        // An open dialog blocks a second one; the dismiss listener clears mMemoDialog.
        if (activity.mMemoDialog != null) {
            return;
        }
        activity.mMemoDialog = new DialogEditMemo(activity, 34, 0L, null, null, new MainListMemo$2(activity));
        activity.mMemoDialog.setOnDismissListener(new MainListMemo$3(activity));
    }
}
