/*
 * Hides the soft keyboard from the find field's window; flag 2 is
 * InputMethodManager.HIDE_NOT_ALWAYS.
 */
package com.mycompany.app.main;

import android.view.inputmethod.InputMethodManager;

	class MainListView2$35 implements Runnable {
		public final MainListView2 host;

		public MainListView2$35(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void run() {
			final MainListView2 host = this.host;
			if (host.findEdit == null) {
				return;
			}
			((InputMethodManager)host.context.getSystemService("input_method")).hideSoftInputFromWindow(host.findEdit.getWindowToken(), 2);
		}
	}
