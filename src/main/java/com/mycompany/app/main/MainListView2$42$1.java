/*
 * Applies the result of a move to the top or bottom on the main list. If the order changed, it
 * redraws, then highlights and scrolls to the item's new position, or clears the highlight when no
 * item is found there. The loading indicator is hidden either way, but only while the adapter
 * still exists.
 */
package com.mycompany.app.main;

import android.widget.BaseAdapter;

	class MainListView2$42$1 implements Runnable {
		public final MainListView2$42 task;
		public final boolean changed;
		public final int position;

		public MainListView2$42$1(final MainListView2$42 task, final boolean changed, final int position) {
			this.task = task;
			this.changed = changed;
			this.position = position;
		}

		@Override
		public final void run() {
			final MainListView2$42 task = this.task;
			final BaseAdapter adapter = task.val$view.adapter;
			if (adapter == null) {
				return;
			}
			final MainListView2 view = task.val$view;
			if (changed) {
				adapter.notifyDataSetChanged();
				final MainListAdapter2 listAdapter = view.adapter;
				if (listAdapter != null) {
					final int position = this.position;
					if (listAdapter.getItemAt(position) == null) {
						view.selectIndex = -1;
						view.adapter.setHighlightIndex(-1);
					} else {
						// isMoving is set only around the scroll call and reset right after it.
						view.isMoving = true;
						view.selectIndex = position;
						view.adapter.setHighlightIndex(position);
						// The scroll uses the adapter's display number for the position, while the
						// highlight and selectIndex keep the raw position.
						view.scrollToItem(view.adapter.getDisplayNumber(position), position, true, false);
						view.isMoving = false;
					}
				}
			}
			view.showLoading(0L, false);
		}
	}
