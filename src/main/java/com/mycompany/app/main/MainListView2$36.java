/*
 * Handles the list's options popup by item id. Id 0 opens the sort dialog, replacing any open one.
 * Ids 1 and 2 flip the PrefUtil.setDetail and setSingle settings for this list type and redraw the
 * adapter. Ids 3 and 5 ask the listener to add an item with true and with false, and 4 asks it to
 * import. Every id, including unknown ones, is reported as handled.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogSetSort2;
import com.mycompany.app.pref.PrefUtil;

	class MainListView2$36 implements PopupMenu.OnMenuItemClickListener {
		public final MainListView2 host;

		public MainListView2$36(final MainListView2 view) {
			host = view;
		}

		@Override
		public final boolean onMenuItemClick(final MenuItem menuItem) {
			final int itemId = menuItem.getItemId();
			final MainListView2 host = this.host;
			if (itemId != 0) {
				if (itemId != 1) {
					if (itemId != 2) {
						if (itemId != 3) {
							if (itemId != 4) {
								if (itemId != 5) {
									return true;
								}
								final MainListListener listener = host.listListener;
								if (listener != null) {
									listener.onItemAdd(false);
								}
								return true;
							}
							final MainListListener listener = host.listListener;
							if (listener != null) {
								listener.onItemImport();
							}
							return true;
						}
						final MainListListener listener = host.listListener;
						if (listener != null) {
							listener.onItemAdd(true);
						}
						return true;
					}
					final Context context = host.context;
					// The new value is the opposite of the menu item's checked state, so a checked
					// entry turns the setting off.
					PrefUtil.setSingle(host.listType, context, !menuItem.isChecked());
					final BaseAdapter adapter = host.adapter;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					return true;
				}
				final Context context = host.context;
				PrefUtil.setDetail(host.listType, context, !menuItem.isChecked());
				final BaseAdapter adapter = host.adapter;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				return true;
			}
			final MainActivity activity = host.activity;
			// The sort dialog opens only while an activity exists and the host is not released;
			// the click still counts as handled.
			if (activity != null && !host.isReleased()) {
				final DialogSetSort2 sortDialog = host.sortDialog;
				if (sortDialog != null) {
					sortDialog.dismiss();
					host.sortDialog = null;
				}
				host.sortDialog = new DialogSetSort2(activity, new MainListView2$43(host));
				host.sortDialog.setOnDismissListener(new MainListView2$44(host));
			}
			return true;
		}
	}
