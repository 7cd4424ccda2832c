/*
 * Forwards a click on its view to the list listener's onTopClick, and does nothing when no
 * listener is set.
 */
package com.mycompany.app.main;

import android.view.View;

	class MainListView2$4 implements View.OnClickListener {
		public final MainListView2 host;

		public MainListView2$4(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onClick(final View view) {
			final MainListListener listener = host.listListener;
			if (listener != null) {
				listener.onTopClick();
			}
		}
	}
