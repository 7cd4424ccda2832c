/*
 * Builds and shows the popup menu for an item when its more button is clicked. The click is
 * ignored unless a list listener exists, the host is not released and the loading view is present
 * and not visible. The entries depend on the list type and on whether the item is a folder, and
 * their ids 0 to 12 are the keys MainListView2$39 switches on. A new menu is built only while no
 * menu is stored. Dismissal clears that stored reference, and showing is posted to the root view
 * instead of done inline.
 */
package com.mycompany.app.main;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

	class MainListView2$32 implements MainListAdapter.ListMoreListener {
		public final MainListView2 host;

		public MainListView2$32(final MainListView2 view) {
			host = view;
		}

		@Override
		public final void onMoreClick(final View view, final int n) {
			final MainListView2 host = this.host;
			final View selectBar;
			final boolean blocked;
			// the item menu only opens while the selection bar is hidden
			if (host.listListener != null && !host.isReleased() && (selectBar = host.loadingView) != null
					&& selectBar.getVisibility() != 0) {
				blocked = false;
			} else {
				blocked = true;
			}
			if (blocked) {
				return;
			}
			final MainItem.ChildItem itemAt = host.adapter.getItemAt(n);
			final PopupMenu itemMenu = host.itemMenu;
			if (itemMenu == null && host.adapter != null) {
				if (itemMenu != null) {
					itemMenu.dismiss();
					host.itemMenu = null;
				}
				if (view != null && itemAt != null) {
					final boolean isDark = MainApp.isDark;
					final MainActivity activity = host.activity;
					if (isDark) {
						// In the dark theme the activity is wrapped in a dark menu style;
						// otherwise the activity's own theme is used.
						host.itemMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.MenuThemeDark), view);
					} else {
						host.itemMenu = new PopupMenu(activity, view);
					}
					final Menu menu = host.itemMenu.getMenu();
					final int type = host.listType;
					// Move entries show unless type 17 uses automatic order. Move top needs an
					// index above headerCount. Move bottom needs an index before the last item: with
					// 5 items, index 4 gets none.
					if (type != 17 || PrefList.webUserSort) {
						if (itemAt.listPos > host.headerCount) {
							menu.add(0, 0, 0, R.string.move_top);
						}
						final int index = itemAt.listPos;
						final List items = host.adapter.items;
						// A null item list counts as size 0, so the bound becomes -1 and no
						// move-bottom entry is added.
						if (index < (items == null ? 0 : items.size()) - 1) {
							menu.add(0, 1, 0, R.string.move_bot);
						}
					}
					// Type 34 lists get only delete, edit and details; folders get delete, move
					// and rename; every other item gets the full set of URL actions.
					if (type == 34) {
						menu.add(0, 6, 0, R.string.delete);
						menu.add(0, 9, 0, R.string.edit);
						menu.add(0, 12, 0, R.string.details);
					} else if (itemAt.isDir) {
						menu.add(0, 6, 0, R.string.delete);
						menu.add(0, 7, 0, R.string.move);
						menu.add(0, 8, 0, R.string.rename);
					} else {
						menu.add(0, 2, 0, R.string.new_url);
						menu.add(0, 3, 0, R.string.group_url);
						menu.add(0, 4, 0, R.string.back_url);
						menu.add(0, 5, 0, R.string.copy_url);
						menu.add(0, 6, 0, R.string.delete);
						menu.add(0, 7, 0, R.string.move);
						menu.add(0, 9, 0, R.string.edit);
						menu.add(0, 10, 0, R.string.share);
						menu.add(0, 11, 0, R.string.open_with);
						menu.add(0, 12, 0, R.string.details);
					}
					// The clicked item is captured here, so the chosen action applies to this
					// entry.
					host.itemMenu.setOnMenuItemClickListener(new MainListView2$39(host, itemAt));
					host.itemMenu.setOnDismissListener(new MainListView2$40(host));
					final View rootView = host.rootView;
					if (rootView != null) {
						// Showing is posted, so it runs after the current click has finished being
						// handled.
						rootView.post(new MainListView2$41(host));
					}
				}
			}
		}

		@Override
		public final void onItemSelect(final int n) {
		}

		@Override
		public final void onIconClick(final View view, final int n) {
		}
	}
