/*
 * Deferred adapter update. When refresh is set it redraws the selection views; otherwise, when
 * select is set, it marks selectPos as the active position. Refresh wins if both flags are true,
 * and nothing happens without an adapter.
 */
package com.mycompany.app.main;

	class MainListView2$33 implements Runnable {
		public final MainListView2 host;
		public final boolean refresh;
		public final boolean select;
		public final int selectPos;

		public MainListView2$33(final MainListView2 view, final boolean refresh, final boolean select, final int selectPos) {
			host = view;
			this.refresh = refresh;
			this.select = select;
			this.selectPos = selectPos;
		}

		@Override
		public final void run() {
			final MainListView2 host = this.host;
			if (this.refresh) {
				final MainListAdapter2 adapter = host.adapter;
				if (adapter != null) {
					adapter.refreshSelectViews();
				}
			} else if (select) {
				final MainListAdapter2 adapter = host.adapter;
				if (adapter != null) {
					adapter.setActivePosition(selectPos);
				}
			}
		}
	}
