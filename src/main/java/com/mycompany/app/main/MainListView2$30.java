/*
 * Tints the cast route button to match the theme, picking one of two fixed color values depending
 * on whether the dark theme is active.
 */
package com.mycompany.app.main;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

	class MainListView2$30 implements Runnable {
		public final MainListView2 host;

		public MainListView2$30(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void run() {
			final Context c = host.context;
			final MediaRouteButton castButton = host.castButton;
			int n;
			if (MainApp.isDark) {
				n = -328966;
			} else {
				n = -16777216;
			}
			MainUtil.setRouteButtonColor(n, c, castButton);
		}
	}
