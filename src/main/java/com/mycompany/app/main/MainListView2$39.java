/*
 * Carries out the action chosen from an item's popup menu for the captured item. Ids 0 and 1 start
 * a MainListView2$42 move to the top or bottom behind a loading indicator. Ids 2 to 4 go to the
 * list listener as action codes 3 to 5, and 5 copies the path. Ids 6 to 8 pass a one-item list to
 * the delete, move or rename dialogs. Id 9 edits, 10 shares, 11 opens with another app and 12
 * shows details. The dialog cases first dismiss any dialog of the same kind, so only one is open
 * at a time.
 */
package com.mycompany.app.main;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

	class MainListView2$39 implements PopupMenu.OnMenuItemClickListener {
		public final MainListView2 host;
		public final MainItem.ChildItem item;

		public MainListView2$39(final MainListView2 view, final MainItem.ChildItem item) {
			host = view;
			this.item = item;
		}

		@Override
		public final boolean onMenuItemClick(final MenuItem menuItem) {
			final int itemId = menuItem.getItemId();
			final MainItem.ChildItem item = this.item;
			final MainListView2 host = this.host;
			switch (itemId) {
				case 0: {
					final int index = item.listPos;
					if (host.adapter != null) {
						// The loading indicator shown here is hidden by MainListView2$42$1 with
						// showLoading(0L, false) once the move result is applied.
						host.showLoading(200L, true);
						// true moves the item to the top; the false in case 1 moves it to the
						// bottom.
						new MainListView2$42(index, host, true).start();
					}
					return true;
				}
				case 1: {
					final int index = item.listPos;
					if (host.adapter != null) {
						host.showLoading(200L, true);
						new MainListView2$42(index, host, false).start();
					}
					return true;
				}
				case 2: {
					final MainListListener listener = host.listListener;
					if (listener != null) {
						listener.onItemAction(3, item);
					}
					return true;
				}
				case 3: {
					final MainListListener listener = host.listListener;
					if (listener != null) {
						listener.onItemAction(4, item);
					}
					return true;
				}
				case 4: {
					final MainListListener listener = host.listListener;
					if (listener != null) {
						listener.onItemAction(5, item);
					}
					return true;
				}
				case 5: {
					// The item's path becomes the clipboard text under a fixed label.
					MainUtil.copyText(host.activity, "Copied URL", item.path, R.string.copied_clipboard);
					return true;
				}
				case 6: {
					final ArrayList<MainItem.ChildItem> list = new ArrayList<MainItem.ChildItem>();
					list.add(item);
					// Type 34 lists delete through deleteMemo; all other lists use the list dialog
					// in mode 2.
					if (host.listType == 34) {
						MainListView2.deleteMemo(host, list);
					} else {
						MainListView2.showListDialog(2, host, null, list);
					}
					return true;
				}
				case 7: {
					final ArrayList<MainItem.ChildItem> list2 = new ArrayList<MainItem.ChildItem>();
					list2.add(item);
					MainListView2.showMoveDialog(host, list2);
					return true;
				}
				case 8: {
					final ArrayList<MainItem.ChildItem> list3 = new ArrayList<MainItem.ChildItem>();
					list3.add(item);
					MainListView2.showListDialog(4, host, null, list3);
					return true;
				}
				case 9: {
					final int type = host.listType;
					final MainActivity activity = host.activity;
					if (type == 34) {
						if (activity != null && !host.isReleased()) {
							final DialogEditMemo memoDialog = host.memoDialog;
							if (memoDialog != null) {
								memoDialog.dismiss();
								host.memoDialog = null;
							}
							if (item != null) {
								// A pending reorder is saved first and its flag cleared, so the
								// order is written once before the editor opens.
								if (host.orderChanged) {
									host.orderChanged = false;
									final MainListAdapter2 adapter = host.adapter;
									if (adapter != null) {
										adapter.saveItemOrder();
									}
								}
								host.memoDialog = new DialogEditMemo(host.activity, host.listType, item.id, null, item.title, new MainListView2$53(host));
								host.memoDialog.setOnDismissListener(new MainListView2$54(host));
							}
						}
					} else if (activity != null && !host.isReleased()) {
						final DialogWebBookEdit editDialog = host.editDialog;
						if (editDialog != null) {
							editDialog.dismiss();
							host.editDialog = null;
						}
						if (item != null) {
							if (host.orderChanged) {
								host.orderChanged = false;
								final MainListAdapter2 adapter = host.adapter;
								if (adapter != null) {
									adapter.saveItemOrder();
								}
							}
							host.editItem = null;
							host.editDialog = new DialogWebBookEdit(host.activity, item, item.path, item.title, new MainListView2$45(host));
							host.editDialog.setOnDismissListener(new MainListView2$46(host));
						}
					}
					return true;
				}
				case 10: {
					// Selection mode ends only when sharing reports success.
					if (MainUtil.shareUrl(host.activity, item.path, item.title)) {
						host.exitSelectMode();
					}
					return true;
				}
				case 11: {
					final String url = item.path;
					final boolean empty = TextUtils.isEmpty((CharSequence)url);
					final MainActivity activity = host.activity;
					if (empty) {
						MainUtil.showToast(activity, R.string.empty);
					} else if ("file:///android_asset/shortcut.html".equals(url)) {
						MainUtil.showToast(activity, R.string.not_supported_page);
					} else if (!MainUtil.openWithApp(activity, url) && activity != null && !host.isReleased()) {
						final DialogSetDown downDialog = host.downDialog;
						if (downDialog != null) {
							downDialog.dismiss();
							host.downDialog = null;
						}
						final boolean downDefault = MainUtil.isDarkTheme(activity);
						host.downDialog = new DialogSetDown(host.activity, url, null, downDefault, false, 0, new MainListView2$55(host, url));
						host.downDialog.setOnDismissListener(new MainListView2$56(host));
					}
					return true;
				}
				case 12: {
					final MainActivity activity = host.activity;
					if (activity != null && !host.isReleased()) {
						final DialogInfo infoDialog = host.infoDialog;
						if (infoDialog != null) {
							infoDialog.dismiss();
							host.infoDialog = null;
						}
						if (item != null) {
							host.infoDialog = new DialogInfo(activity, host.listType, item);
							host.infoDialog.setOnDismissListener(new MainListView2$57(host));
						}
					}
					return true;
				}
				// Unknown ids return false, which tells PopupMenu the click was not handled.
				default:
					return false;
			}
		}
	}
