/*
 * Forwards tab sub-view events to the owning DialogTabMain, applying each to the adapter it gets
 * from main.getAdapter(main.secretMode) for the current mode. Most handlers return early when
 * main.listener or that adapter is null, so they change nothing once the dialog has no listener.
 * onSelectedTabChanged checks only the adapter. onTabClicked, onTabBackup and onTabExit check
 * neither.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$36 implements TabSubView.TabSubListener {
    /**
     * Owning dialog; every callback reads its mode, listener and adapter through it.
     */
    public final DialogTabMain main;

    public DialogTabMain$36(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onTabScrolled(int fromPos, int toPos) {
        final DialogTabMain main = this.main;
        if (main.listener == null) {
            return;
        }
        // The adapter is looked up on each call rather than cached, so a mode switch between
        // events is followed.
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        adapter.moveItem(fromPos, toPos);
        main.markChanged();
    }

    @Override
    public final void onSelectedTabChanged(long tabId) {
        final DialogTabMain main = this.main;
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        // Unlike onTabMoved, no refreshList call is made here; the change is kept in selectId and
        // flagged through adapterDirty instead.
        adapter.selectId = tabId;
        main.markChanged();
        main.adapterDirty = true;
    }

    @Override
    public final void onTabMoved(int pos, long tabId) {
        final DialogTabMain main = this.main;
        if (main.listener == null) {
            return;
        }
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        // The old selection is cleared before selectId is set, and refreshList runs after both, so
        // the refresh sees the new id.
        adapter.clearSelect();
        adapter.selectId = tabId;
        adapter.refreshList();
        DialogTabMain.showSubViewForItem(main, pos);
    }

    @Override
    public final void onTabRefresh(int pos) {
        final DialogTabMain main = this.main;
        if (main.listener == null) {
            return;
        }
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        adapter.refreshList();
        DialogTabMain.showSubViewForItem(main, pos);
    }

    @Override
    public final void onTabLocked(int pos, boolean newFlag) {
        final DialogTabMain main = this.main;
        if (main.listener == null) {
            return;
        }
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        // The second argument is passed as false, and pos goes only to showSubViewForItem
        // afterward, not to the adapter.
        adapter.setItemLock(newFlag, false);
        DialogTabMain.showSubViewForItem(main, pos);
    }

    @Override
    public final void onTabClicked(int pos) {
        final DialogTabMain main = this.main;
        // No listener or adapter check here: the position and the current mode go straight to
        // sendSecretResult.
        DialogTabMain.sendSecretResult(main, pos, main.secretMode);
    }

    @Override
    public final void onTabBackup(int pos) {
        // The backup work runs on a new thread that is given this listener and pos.
        new DialogTabMain$36$1(this, pos).start();
    }

    @Override
    public final void onTabStop() {
        final DialogTabMain main = this.main;
        if (main.listener == null) {
            return;
        }
        final WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        adapter.stopAction();
    }

    @Override
    public final void onTabExit() {
        // Closes the sub-view with no listener check.
        main.removeSubView();
    }
}
