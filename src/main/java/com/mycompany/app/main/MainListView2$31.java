/*
 * Deactivates and hides the loading view, but only if it exists and is still activated, so a hide
 * that already ran is skipped.
 */
package com.mycompany.app.main;

	class MainListView2$31 implements Runnable {
		public final MainListView2 host;

		public MainListView2$31(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void run() {
			final MainListView2 host = this.host;
			if (host.loadingView == null || !host.loadingView.isActivated()) {
				return;
			}
			host.loadingView.setActivated(false);
			host.loadingView.hide(false);
		}
	}
