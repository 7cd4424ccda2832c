/*
 * Worker thread that deletes the tab group at the index held by $32. It marks that item checked,
 * runs the adapter's deleteChecked and posts the result as $32$1$1$1.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$32$1$1 extends Thread {
    public final DialogTabMini$32$1 parentClick;

    public DialogTabMini$32$1$1(DialogTabMini$32$1 o) {
        parentClick = o;
    }

    @Override
    public final void run() {
        final WebTabAdapter adapter = parentClick.outerListener.tabMini.getAdapter(parentClick.outerListener.tabMini.mIsSecret);
        if (adapter == null) {
            return;
        }
        WebTabAdapter.WebTabItem item = adapter.getTabItem(parentClick.outerListener.index);
        // Only an item with a non-empty child list counts as a group. Anything else stops here and
        // posts no result.
        if (item == null || item.mChildList == null || item.mChildList.isEmpty()) {
            return;
        }
        item.mChecked = true;
        // The flag is true only when the adapter holds exactly one tab.
        final boolean success = adapter.deleteChecked(adapter.getTabCount() == 1);
        if (parentClick.outerListener.tabMini.mMainLayout == null) {
            return;
        }
        parentClick.outerListener.tabMini.mMainLayout.post(new DialogTabMini$32$1$1$1(this, success));
    }
}
