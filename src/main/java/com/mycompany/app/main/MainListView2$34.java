/*
 * Scrolls the list toward a target position when needed and then posts MainListView2$34$1 to
 * refresh or set the active selection. It does nothing if the list view is gone.
 */
package com.mycompany.app.main;

import android.widget.AdapterView;

	class MainListView2$34 implements Runnable {
		public final MainListView2 host;
		public final int position;
		public final int offset;
		public final boolean refresh;
		public final boolean select;
		public final int selectPos;

		public MainListView2$34(final MainListView2 view, final int position, final int offset, final boolean refresh,
								final boolean select, final int selectPos) {
			host = view;
			this.position = position;
			this.offset = offset;
			this.refresh = refresh;
			this.select = select;
			this.selectPos = selectPos;
		}

		@Override
		public final void run() {
			final MainListView2 host = this.host;
			final AdapterView listView = host.listView;
			if (listView == null) {
				return;
			}
			final int firstVisiblePosition = listView.getFirstVisiblePosition();
			final int targetPosition = this.position;
			// scroll only when the target is near or past the visible edges
			if (targetPosition <= firstVisiblePosition + 2 || targetPosition >= host.listView.getLastVisiblePosition()) {
				host.listView.setSelectionFromTop(targetPosition, this.offset);
			}
			// The selection step is posted, so it runs after the scroll request has been handled.
			host.listView.post(new MainListView2$34$1(this));
		}
	}
