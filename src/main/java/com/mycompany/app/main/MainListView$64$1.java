/*
 * Second stage of the scroll task, run from expandView's message queue after the task's own run.
 * It applies the same header and adapter refresh as the plain refresh runnable, but reads its
 * flags and target group from the enclosing task.
 */
package com.mycompany.app.main;

class MainListView$64$1 implements Runnable {
    public final MainListView$64 task;

    public MainListView$64$1(MainListView$64 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MainListView$64 scrollTask = this.task;
        // If expandView is null by the time this runs, nothing is refreshed.
        if (scrollTask.listView.expandView == null) {
            return;
        }
        scrollTask.listView.updateGroupHeaderVisibility(false);
        scrollTask.listView.updateHeaderPosition();
        // updateAllItems wins over updateOneGroup, just as in the plain refresh runnable.
        if (scrollTask.updateAllItems) {
            MainListAdapter mainListAdapter = scrollTask.listView.listAdapter;
            if (mainListAdapter != null) {
                mainListAdapter.notifyDataSetChanged();
            }
        } else if (scrollTask.updateOneGroup) {
            MainListAdapter mainListAdapter2 = scrollTask.listView.listAdapter;
            if (mainListAdapter2 != null) {
                mainListAdapter2.updateGroup(scrollTask.targetGroup);
            }
        }
    }
}
