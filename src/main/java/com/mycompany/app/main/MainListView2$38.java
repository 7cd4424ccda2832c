/*
 * Shows the host's options popup if it still exists when this posted task runs.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

	class MainListView2$38 implements Runnable {
		public final MainListView2 host;

		public MainListView2$38(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void run() {
			final PopupMenu menu = host.popupMenu;
			if (menu != null) {
				menu.show();
			}
		}
	}
