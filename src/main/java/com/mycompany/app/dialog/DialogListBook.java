/*
 * A full-screen dialog that hosts a MainListView of stored entries, with the kind of entry chosen
 * by an integer type read from the list config, and passes clicks and item actions on to a
 * ListBookListener. The constructor hands the layout to setBotView, whose callback uses the config
 * and url once, builds the list, shows the dialog and applies a first search. The add button
 * either opens a url dialog, starts a system document picker (type 23) whose result has to come
 * back through onFileResult, or checks a per-type table for the current page before offering to
 * add it. dismiss clears the activity, context, listener, list and status references and sets
 * mActive false; after that, touch dispatch returns false and posted callbacks stop at their null
 * checks.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookGesture;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyStatusRelative;

import java.util.Locale;

public class DialogListBook extends MyDialogNormal {
	public static final int DEFAULT_TYPE = 0;

	public MainActivity mActivity;
	public Context mContext;
	public ListBookListener mListener;
	public MainListView.ListViewConfig mListConfig;
	public String mUrl;
	public String mPath;
	public MainListView mListView;
	public MyStatusRelative mStatusView;
	public PopupMenu mPopupMenu;

	/**
	 * Copied from listConfig.type; it picks which add menu is built, which table addItem queries,
	 * and whether the first search uses the url.
	 */
	public final int mBookType;

	/**
	 * Set false at the start of dismiss; once false, dispatchTouchEvent rejects every event.
	 */
	public boolean mActive = true;

	public interface ListBookListener {
		void onClose();

		void onItemAction(int index, MainItem.ChildItem item, int action);
	}

	/**
	 * listConfig must be non-null, since its type is read before anything else.
	 */
	public DialogListBook(MainActivity activity, final MainListView.ListViewConfig listConfig,
						  final String url, ListBookListener listener) {
		super(activity, R.style.DialogFullTheme);
		Context context = getContext();

		if (PrefPdf.mWindowSet) {
			MainUtil.applyWindowPref(getWindow(), PrefPdf.mWindowMode, PrefPdf.mWindowSet);
		}

		mActivity = activity;
		mContext = context;

		mBookType = listConfig.type;
		mPath = MainUtil.getPlainUrl(url);
		mListener = listener;
		mListConfig = listConfig;
		mUrl = url;

		// The callback copies mListConfig and mUrl into locals and nulls both fields, so the
		// config is used only by this one list build; a null view returns before the dialog is
		// ever shown.
		setBotView(R.layout.dialog_list_book, view -> {
			MainListView.ListViewConfig config = mListConfig;
			String link = mUrl;
			mListConfig = null;
			mUrl = null;

			if (view == null) {
				return;
			}
			mStatusView = (MyStatusRelative) view;
			mStatusView.setWindow(getWindow());
			mActivity.swapScreenOnView(mStatusView, true);

			// These flags overwrite whatever the caller set in the config; titleRes falls back to
			// the bookmark string only when it is 0.
			config.hasTitle = true;
			config.hasSortBar = true;
			config.rootLayout = mStatusView;
			config.headerOffset = MainApp.headerHeight;
			config.showFooterImage = true;
			config.useCustomEmpty = true;
			config.useLongClick = true;
			if (mBookType == 24) {
				config.showAddButton = true;
			}
			if (config.titleRes == 0) {
				config.titleRes = R.string.bookmark;
			}
			mListView = new MainListView(mActivity, mContext, config,
					new MainListListener() {
						@Override
						public void onListChanged() {
							// A list change calls the listener's onClose; the dialog itself is not
							// dismissed here.
							if (mListener != null) {
								mListener.onClose();
							}
						}

						@Override
						public void onItemClick(int index, MainItem.ChildItem item, boolean success) {
							if (mListener != null) {
								// Clicks are forwarded with action 2 and the clicked index.
								mListener.onItemAction(index, item, 2);
							}
						}

						@Override
						public void onBackClick() {
							dismiss();
						}

						@Override
						public void onAddMenu(View anchor) {
							// Type 22 skips the popup and opens the url dialog with no prefilled
							// item.
							if (mBookType == 22) {
								if (mListView != null) {
									mListView.showUrlDialog(null);
								}
								return;
							}
							// While a popup is still held, a repeated tap builds nothing new.
							if (mPopupMenu != null) {
								return;
							}
							if (mPopupMenu != null) {
								mPopupMenu.dismiss();
								mPopupMenu = null;
							}
							if (anchor == null) {
								return;
							}
							if (MainApp.isDark) {
								Context themeWrapper = new ContextThemeWrapper(
										mActivity, R.style.MenuThemeDark);
								mPopupMenu = new PopupMenu(themeWrapper, anchor);
							} else {
								mPopupMenu = new PopupMenu(mActivity, anchor);
							}
							Menu menu = mPopupMenu.getMenu();
							// Type 23 gets ids 0 to 4 and every other type gets ids 0 to 2; the
							// switch below reads the same id by type, e.g. id 1 starts the file
							// picker for type 23 but calls addItem(true) otherwise.
							if (mBookType == 23) {
								menu.add(Menu.NONE,0, Menu.NONE, R.string.url);
								menu.add(Menu.NONE,1, Menu.NONE, R.string.file);
								menu.add(Menu.NONE,2, Menu.NONE, R.string.user_filter);
								menu.add(Menu.NONE,3, Menu.NONE,
										MainUtil.getIconTitle(mContext, R.drawable.ic_adblock, "Adblock Plus"));
								menu.add(Menu.NONE,4, Menu.NONE,
										MainUtil.getIconTitle(mContext, R.drawable.ic_adguard, "AdGuard"));
							} else {
								menu.add(Menu.NONE,0, Menu.NONE, R.string.direct_input);
								menu.add(Menu.NONE,1, Menu.NONE, R.string.add_site);
								menu.add(Menu.NONE,2, Menu.NONE, R.string.add_page);
							}
							mPopupMenu.setOnMenuItemClickListener(item -> {
								switch (item.getItemId()) {
									case 0: {
										if (mListView != null) {
											mListView.showUrlDialog(null);
										}
										break;
									}
									case 1: {
										if (mBookType == 23) {
											try {
												if (mActivity == null) {
													break;
												}
												String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
												if (TextUtils.isEmpty(mimeType)) {
													mimeType = "text/*";
												}
												Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
												intent.addCategory(Intent.CATEGORY_OPENABLE);
												intent.setType(mimeType);
												intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
														Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
												// onFileResult accepts only request code 9, so this
												// code and that check must stay equal.
												mActivity.startRequest(9, intent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											addItem(true);
										}
										break;
									}
									case 2: {
										if (mBookType == 23) {
											if (mListView != null) {
												mListView.showBookDialog();
											}
										} else {
											addItem(false);
										}
										break;
									}
									case 3: {
										if (mBookType == 23) {
											if (mListView != null) {
												mListView.showFilterDialog(false);
											}
										}
										break;
									}
									case 4: {
										if (mBookType == 23) {
											if (mListView != null) {
												mListView.showFilterDialog(true);
											}
										}
										break;
									}
								}
								return true;
							});
							// Clearing mPopupMenu on dismissal lets the next tap build a fresh
							// popup.
							mPopupMenu.setOnDismissListener(popupMenu -> {
								if (mPopupMenu != null) {
									mPopupMenu.dismiss();
									mPopupMenu = null;
								}
							});
							View dialogView = mainView;
							if (dialogView != null) {
								// The show call is posted to the dialog's main view and runs only
								// if the popup is still held then.
								dialogView.post(() -> {
									if (mPopupMenu != null) {
										mPopupMenu.show();
									}
								});
							}
						}

						@Override
						public void onItemAction(int action, MainItem.ChildItem item) {
							if (mListener != null) {
								// Actions not coming from a click are forwarded with index -1.
								mListener.onItemAction(-1, item, action);
							}
						}
					});
			setCanceledOnTouchOutside(false);
			show();

			// Types 19 to 28 start unfiltered; any other type searches with the url given to the
			// constructor.
			switch (mBookType) {
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
					mListView.applySearch(null);
					break;
				default:
					mListView.applySearch(link);
					break;
			}
		});
	}

	/**
	 * isUrl true looks up the site url derived from mPath, false the full page path. Only types
	 * 19, 20, 21, 25, 26 and 27 query a table; for others the cursor stays null, id stays 0 and
	 * the url dialog always opens. If, say, the matching row has _id 5, the user gets an
	 * already-added toast and the list seeks to 5.
	 */
	private void addItem(boolean isUrl) {
		if (mListView == null) {
			return;
		}
		String url;
		if (isUrl) {
			url = MainUtil.getSiteUrl(mPath, true);
		} else {
			url = mPath;
		}
		if (TextUtils.isEmpty(url)) {
			MainUtil.showToast(mContext, R.string.invalid_url);
			return;
		}
		// id stays 0 when the context is gone or the query throws, and that is treated as not yet
		// stored.
		long id = 0;
		if (mContext != null) {
			String[] columns = {"_id"};
			String[] args = {url};
			Cursor cursor = null;
			try {
				if (mBookType == 19) {
					cursor = DbUtil.query(DbBookAds.getInstance(mContext).getWritableDatabase(),
							"DbBookAds_table", columns, "_path=?", args, null);
				} else if (mBookType == 20) {
					cursor = DbUtil.query(DbBookPop.getInstance(mContext).getWritableDatabase(),
							"DbBookPop_table", columns, "_path=?", args, null);
				} else if (mBookType == 21) {
					cursor = DbUtil.query(DbBookLink.getInstance(mContext).getWritableDatabase(),
							"DbBookLink_table", columns, "_path=?", args, null);
				} else if (mBookType == 25) {
					cursor = DbUtil.query(DbBookGesture.getInstance(mContext).getWritableDatabase(),
							"DbBookGesture_table", columns, "_path=?", args, null);
				} else if (mBookType == 26) {
					cursor = DbUtil.query(DbBookJava.getInstance(mContext).getWritableDatabase(),
							"DbBookJava_table", columns, "_path=?", args, null);
				} else if (mBookType == 27) {
					cursor = DbUtil.query(DbBookTrans.getInstance(mContext).getWritableDatabase(),
							"DbBookTrans_table", columns, "_path=?", args, null);
				}
				if (cursor != null && cursor.moveToFirst()) {
					id = cursor.getLong(cursor.getColumnIndex("_id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				id = 0;
			}
			// Closed after the try so the cursor is released whether or not the query threw.
			if (cursor != null) {
				cursor.close();
			}
		}
		if (id > 0) {
			MainUtil.showToast(mContext, R.string.already_added);
			mListView.seekList(id, false);
			return;
		}
		MainItem.ChildItem item = new MainItem.ChildItem();
		// id -1 with path and title both set to the url prefills the url dialog for a new entry.
		item.id = -1;
		item.path = url;
		item.title = url;
		mListView.showUrlDialog(item);
	}

	@Override
	public void dismiss() {
		mActive = false;
		// A second dismiss finds mContext null and returns before super.dismiss.
		if (mContext == null) {
			return;
		}
		if (mPopupMenu != null) {
			mPopupMenu.dismiss();
			mPopupMenu = null;
		}
		if (mActivity != null) {
			mActivity.swapScreenOnView(null, false);
			mActivity = null;
		}
		mContext = null;
		mListener = null;
		if (mListView != null) {
			mListView.closeList(true);
			mListView.release();
			mListView = null;
		}
		mPath = null;
		mStatusView = null;
		super.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!mActive) {
			return false;
		}
		if (mListView == null) {
			return false;
		}
		mListView.onTouchEnd(ev);
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns false only for a request code other than 9, so the caller can try other handlers;
	 * true means consumed, even when the pick was cancelled or rejected.
	 */
	public boolean onFileResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 9) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK || intent == null) {
			return true;
		}
		Uri uri = intent.getData();
		if (uri == null) {
			MainUtil.showToast(mContext, R.string.invalid_file);
			return true;
		}
		String localPath = uri.toString();
		if (TextUtils.isEmpty(localPath)) {
			MainUtil.showToast(mContext, R.string.invalid_file);
			return true;
		}
		// The uri permission is taken before the name and readability checks, so it is kept even
		// when the file is then rejected.
		MainUtil.takeUriPermission(mContext, uri);
		String fileName = MainUri.getFileName(mContext, localPath);
		if (mListView == null) {
			return true;
		}
		// A file is accepted when its extension, lower-cased, is txt, or when Compress reports it
		// as compressed or pdf; "Notes.TXT" passes on the txt check, while a name without a dot
		// fails unless Compress accepts it.
		boolean isBook = false;
		if (!TextUtils.isEmpty(fileName)) {
			int findex = fileName.lastIndexOf(".");
			if (findex != -1) {
				String ext = fileName.substring(findex + 1).toLowerCase(Locale.US);
				isBook = "txt".equals(ext) || Compress.isCompressFile(fileName) || Compress.isPdf(fileName);
			}
		}
		if (!isBook) {
			MainUtil.showToast(mContext, R.string.invalid_file);
			return true;
		}
		if (!MainUri.isReadable(mContext, localPath)) {
			MainUtil.showToast(mContext, R.string.invalid_file);
			return true;
		}

		// Row 0 shows a loading cover until the posted callback clears it; if the dialog is
		// dismissed first, that callback never runs.
		mListView.setCoverLoading(0, true);
		new Thread() {
			@Override
			public void run() {
				// mContext is read once; a dismissed dialog makes the thread return before any
				// database work.
				Context context = mContext;
				if (context == null) {
					return;
				}
				int msgRes = 0;
				long id;
				if (TextUtils.isEmpty(localPath)) {
					id = 0;
				} else {
					String[] columns = {"_id"};
					String[] args = {localPath};
					Cursor cursor = null;
					try {
						cursor = DbUtil.query(DbBookFilter.getInstance(context).getWritableDatabase(),
								"DbBookFilter_table", columns, "_path=?", args, null);
						if (cursor != null && cursor.moveToFirst()) {
							id = cursor.getLong(cursor.getColumnIndex("_id"));
						} else {
							id = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
						id = 0;
					}
					if (cursor != null) {
						cursor.close();
					}
				}
				// For a stored path, size is measured again only when the cached item has none;
				// the toast becomes already_added, permission_removed or permission_granted.
				if (id > 0) {
					msgRes = R.string.already_added;
					MainItem.ChildItem item = DataBookFilter.getInstance().getItem(id);
					if (item != null && item.size <= 0) {
						item.size = MainUtil.getUriSize(context, localPath);
						// the stored uri can no longer be read
						if (item.size == -1234L) {
							item.displayUrl = context.getString(R.string.permission_removed);
							item.sizeText = null;
							msgRes = R.string.permission_removed;
						} else {
							item.displayUrl = MainUtil.getTimeText(item.time);
							item.sizeText = MainUtil.getSizeText(item.size);
							msgRes = R.string.permission_granted;
						}
					}
				} else {
					// A new path is written to the table and added to the cache; msgRes stays 0,
					// so no toast, and finalId is 0.
					MainItem.ChildItem newBook = DbBookFilter.insertItem(context, localPath, fileName);
					DataBookFilter.getInstance().addItem(newBook);
				}

				final int finalMsgRes = msgRes;
				final long finalId = id;
				// A null status view means the dialog was dismissed, so no UI update is posted.
				if (mStatusView == null) {
					return;
				}
				mStatusView.post(() -> {
					if (mListView == null) {
						return;
					}
					if (finalMsgRes != 0) {
						MainUtil.showToast(mContext, finalMsgRes);
					}
					mListView.setCoverLoading(0, false);
					mListView.seekList(finalId, false);
				});
			}
		}.start();
		return true;
	}

	public void onConfigChanged(Configuration newConfig) {
		if (mListView == null) {
			return;
		}
		boolean changeColor = mListView.applyConfiguration(newConfig);
		if (changeColor && mStatusView != null) {
			// The colors are ARGB ints: -16777216 is 0xFF000000 and -460552 is 0xFFF8F8F8, applied
			// only when the list reports a color change.
			int color = MainApp.isDark ? -16777216 : -460552;
			mStatusView.setWindowColor(getWindow(), color);
		}
	}

	/**
	 * Passes the flag straight to the list's closeList.
	 */
	public void setEditMode(boolean isEdit) {
		if (mListView != null) {
			mListView.closeList(isEdit);
		}
	}

	/**
	 * Passes the flag to setLoadState with false as the second argument.
	 */
	public void setDeleteMode(boolean isDelete) {
		if (mListView != null) {
			mListView.setLoadState(isDelete, false);
		}
	}

	/**
	 * Turns the cover on row 0 on or off.
	 */
	public void setHighlight(boolean isHighlight) {
		if (mListView != null) {
			mListView.setCoverLoading(0, isHighlight);
		}
	}

	/**
	 * The refresh is posted to the status view, so it runs later on that view's thread; list type
	 * 29 also refreshes its selectable state.
	 */
	public void refreshAdapter() {
		if (mStatusView == null) {
			return;
		}
		mStatusView.post(() -> {
			if (mListView != null && mListView.listAdapter != null) {
				mListView.listAdapter.notifyDataSetChanged();
				if (mListView.listType == 29) {
					mListView.updateSelectableState();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The list gets the first chance to handle back; only if it declines is the dialog
		// dismissed.
		if (mListView != null && mListView.handleBackPress()) {
			return;
		}
		dismiss();
	}
}
