/*
 * Shows the soft keyboard for the find field; the find bar setup posts it with a delay. It does
 * nothing once the field or the context is gone.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

	class MainListView2$29 implements Runnable {
		public final MainListView2 host;

		public MainListView2$29(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void run() {
			final MainListView2 host = this.host;
			if (host.findEdit == null || host.context == null) {
				return;
			}
			((InputMethodManager) host.context.getSystemService(
					Context.INPUT_METHOD_SERVICE)).showSoftInput(
							host.findEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
