/*
 * Closes the find bar when its close button is tapped and then hands the list task an empty search
 * result. Nothing happens once the host is released or has no find field.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.list.ListTask;

	class MainListView2$26 implements View.OnClickListener {
		public final MainListView2 host;

		public MainListView2$26(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onClick(final View view) {
			final MainListView2 host = this.host;
			if (host.isReleased()) {
				return;
			}
			if (host.findEdit == null) {
				return;
			}
			host.closeFind();
			final ListTask task = host.listTask;
			if (task != null) {
				task.onSearchResult(null, false, false);
			}
		}
	}
