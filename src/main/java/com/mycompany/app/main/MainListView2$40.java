/*
 * On item menu dismissal, dismisses and clears the host's itemMenu, which lets the more-button
 * handler build a fresh menu next time.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

	class MainListView2$40 implements PopupMenu.OnDismissListener {
		public final MainListView2 host;

		public MainListView2$40(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onDismiss(final PopupMenu popupMenu) {
			final MainListView2 host = this.host;
			if (host.itemMenu != null) {
				host.itemMenu.dismiss();
				host.itemMenu = null;
			}
		}
	}
