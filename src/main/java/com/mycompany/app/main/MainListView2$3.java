/*
 * Back-button handler. In find mode with dragging enabled on the adapter it stops the drag;
 * otherwise it forwards the click to the list listener. It does nothing after release.
 */
package com.mycompany.app.main;

import android.view.View;

	class MainListView2$3 implements View.OnClickListener {
		public final MainListView2 host;

		public MainListView2$3(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onClick(final View view) {
			final MainListView2 host = this.host;
			if (host.isReleased()) {
				return;
			}
			if (host.isFindMode && host.adapter != null && host.adapter.dragEnabled) {
				host.stopDrag();
			} else if (host.listListener != null) {
				host.listListener.onBackClick();
			}
		}
	}
