/*
 * When the options popup closes, dismisses it and clears the host's popupMenu reference so no
 * stale menu stays stored.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

	class MainListView2$37 implements PopupMenu.OnDismissListener {
		public final MainListView2 host;

		public MainListView2$37(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onDismiss(final PopupMenu popupMenu) {
			final MainListView2 host = this.host;
			if (host.popupMenu != null) {
				host.popupMenu.dismiss();
				host.popupMenu = null;
			}
		}
	}
