/*
 * Posted task that shows the item popup menu, unless the menu was cleared before the task runs.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

	class MainListView2$41 implements Runnable {
		public final MainListView2 host;

		public MainListView2$41(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void run() {
			final PopupMenu menu = host.itemMenu;
			if (menu != null) {
				menu.show();
			}
		}
	}
