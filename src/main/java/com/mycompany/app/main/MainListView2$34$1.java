/*
 * Second step of the scroll task, posted after the scroll request. It makes the same
 * refresh-or-select choice as MainListView2$33, reading the flags and position from the parent
 * task.
 */
package com.mycompany.app.main;

	class MainListView2$34$1 implements Runnable {
		public final MainListView2$34 task;

		public MainListView2$34$1(final MainListView2$34 task) {
			this.task = task;
		}

		@Override
		public final void run() {
			final MainListView2$34 task = this.task;
			if (task.refresh) {
				final MainListAdapter2 adapter = task.host.adapter;
				if (adapter != null) {
					adapter.refreshSelectViews();
				}
			} else if (task.select) {
				final MainListAdapter2 adapter = task.host.adapter;
				if (adapter != null) {
					adapter.setActivePosition(task.selectPos);
				}
			}
		}
	}
