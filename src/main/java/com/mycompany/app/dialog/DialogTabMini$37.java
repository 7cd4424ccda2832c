/*
 * Receives callbacks from the tab sub view and applies each one to the WebTabAdapter of the
 * dialog's current mode, chosen by isSecret. Move, drop, release, delete-toggle and refresh return
 * early once dialogView is null, so they do nothing after the dialog view is gone. Id change,
 * select, delete and close have no such check. Delete hands its work to a new thread, and that
 * thread posts its result back to the layout.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$37 implements TabSubView.TabSubListener {
    /**
     * Dialog whose adapters, views and flags every callback reads and updates.
     */
    public final DialogTabMini tabMini;

    public DialogTabMini$37(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void onTabMove(int i, int i2) {
        DialogTabMini dialogTabMini = this.tabMini;
        // dialogView being null means the dialog view is gone, so the move is ignored.
        if (dialogTabMini.dialogView == null) {
            return;
        }

        WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
        if (webTabAdapter != null) {
            webTabAdapter.moveTab(i, i2);
            // moveTab changes only the adapter's data, so the dialog's views are refreshed
            // afterwards.
            dialogTabMini.updateView();
        }
    }

    @Override
    public final void onTabIdChange(long j) {
        DialogTabMini dialogTabMini = this.tabMini;

        WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
        if (webTabAdapter != null) {
            webTabAdapter.groupId = j;
            dialogTabMini.updateView();
            // Only this callback sets isChanged, and only after the adapter accepted the new group
            // id.
            dialogTabMini.isChanged = true;
        }
    }

    @Override
    public final void onTabDrop(int i, long j) {
        DialogTabMini dialogTabMini = this.tabMini;
        if (dialogTabMini.dialogView == null) {
            return;
        }

        WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
        if (webTabAdapter != null) {
            // The selection is reset before the group id changes and the items are rebuilt, so any
            // selection made in the previous grouping is cleared first.
            webTabAdapter.resetSelect();
            webTabAdapter.groupId = j;
            webTabAdapter.updateItems();
            // onTabChanged gets the dropped tab's index so the dialog can update that tab.
            DialogTabMini.onTabChanged(dialogTabMini, i);
        }
    }

    @Override
    public final void onTabRelease(int i) {
        DialogTabMini dialogTabMini = this.tabMini;
        if (dialogTabMini.dialogView == null) {
            return;
        }

        WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
        if (webTabAdapter != null) {
            webTabAdapter.updateItems();
            DialogTabMini.onTabChanged(dialogTabMini, i);
        }
    }

    @Override
    public final void onTabDeleteToggle(int i, boolean z) {
        DialogTabMini dialogTabMini = this.tabMini;
        if (dialogTabMini.dialogView == null) {
            return;
        }

        WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
        if (webTabAdapter != null) {
            // Passes the toggle state straight through; the second argument is always false from
            // this callback.
            webTabAdapter.setDeleteMode(z, false);
            DialogTabMini.onTabChanged(dialogTabMini, i);
        }
    }

    @Override
    public final void onTabSelect(int i) {
        DialogTabMini dialogTabMini = this.tabMini;
        DialogTabMini.selectTab(dialogTabMini, i, dialogTabMini.isSecret);
    }

    @Override
    public final void onTabDelete(int i) {
        // Each delete request starts its own thread, so two quick deletes run concurrently against
        // the same adapter.
        new DialogTabMini$37$1(this, i).start();
    }

    @Override
    public final void onTabRefresh() {
        DialogTabMini dialogTabMini = this.tabMini;
        if (dialogTabMini.dialogView == null) {
            return;
        }

        WebTabAdapter webTabAdapter = dialogTabMini.getAdapter(dialogTabMini.isSecret);
        if (webTabAdapter != null) {
            webTabAdapter.notifyRefresh();
        }
    }

    @Override
    public final void onTabsClosed() {
        // Closing all tabs in the sub view closes the sub view itself.
        this.tabMini.closeSubView();
    }
}
