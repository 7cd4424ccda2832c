/*
 * Shows a bottom-sheet dialog that confirms deleting a list of items, then performs the deletion
 * on a background task while showing a counter and progress bar. The constructor inflates the
 * sheet, picks a title, an icon and a button label from the item count and the numeric type, and
 * shows it. Pressing the button posts a start step that notifies the listener, switches the button
 * into a cancel control and runs DialogTask. The task works per type and either wipes whole tables
 * and in-memory singletons or deletes item by item, and reports progress back through a weak
 * reference. Cancelling only sets the task's cancelled flag, which the loops check before each
 * item.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookAlbum;
import com.mycompany.app.data.book.DataBookBlock;
import com.mycompany.app.data.book.DataBookCmp;
import com.mycompany.app.data.book.DataBookDown;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.data.book.DataBookHistory;
import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPdf;
import com.mycompany.app.data.book.DataBookPms;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.data.book.DataBookTrans;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookAgent;
import com.mycompany.app.db.book.DbBookAlbum;
import com.mycompany.app.db.book.DbBookBlock;
import com.mycompany.app.db.book.DbBookCmp;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookGesture;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.db.book.DbBookJava;
import com.mycompany.app.db.book.DbBookLink;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.db.book.DbBookPdf;
import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.db.book.DbBookPop;
import com.mycompany.app.db.book.DbBookSearch;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbBookTrans;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebClean;
import com.mycompany.app.compress.Compress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NoneBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds both the selection and the view references; DialogTask reads the selection from these
 * fields and writes progress into the view fields, so dismiss nulls them to let a late task
 * callback find nothing to update.
 */
public class DialogDeleteBook extends MyDialogBottom {

	public Context mContext;
	public DeleteBookListener mListener;

	/**
	 * Items to delete; the task copies this reference when it is built and takes its own copy
	 * again when it runs, so clearing it in dismiss does not disturb a running task.
	 */
	public List<MainItem.ChildItem> mItems;
	/**
	 * Numeric type that selects both the icon branch in the constructor and the table and
	 * singleton the task deletes from.
	 */
	public int mType;
	/**
	 * When true the task wipes everything of the type instead of deleting the listed items one by
	 * one; the items are then used only for cache eviction, file removal and progress.
	 */
	public boolean mClearAll;
	/**
	 * Used by the type 29 paths to also remove the stored files, and to pick the delete-file or
	 * delete-record button label.
	 */
	public boolean mDeleteFile;

	/**
	 * Read once when the view is created and then cleared; a non-empty title also switches the
	 * icon to the folder drawable.
	 */
	public String mTitle;
	/**
	 * Set only for type 29 with a single unfinished item that has started; it turns the button
	 * into a stop action and makes the task stop that item instead of deleting it.
	 */
	public boolean mDownloading;
	/**
	 * Guards the gap between a click and the posted start runnable, so a double tap cannot start
	 * two tasks.
	 */
	public boolean mStarting;

	public MyDialogLinear mMainLayout;
	public MyRoundImage mIconView;
	public TextView mNameView;
	public MyLineFrame mProgressFrame;
	public TextView mProgressText;
	public MyProgressBar mProgressBar;
	public MyLineText mApplyView;
	/**
	 * Current delete task; null means nothing is running, which cancelDelete uses to decide
	 * between cancelling and dismissing.
	 */
	public DialogTask mTask;
	public DisplayImageOptions mImageOptions;
	/**
	 * Created only when a single item's thumbnail must be loaded asynchronously; dismiss resets it
	 * so pending loads are dropped.
	 */
	public MainListLoader mListLoader;

	/**
	 * Callbacks around one delete run: onDeleteStart fires on the UI thread just before the task
	 * executes, onDeleteEnd from the task's post-execute or cancelled callback.
	 */
	public interface DeleteBookListener {
		void onDeleteStart();

		void onDeleteEnd();
	}

	/**
	 * All setup happens inside the view-created callback, so the view fields stay null until the
	 * sheet has been inflated.
	 */
	public DialogDeleteBook(MainActivity activity, int type, List<MainItem.ChildItem> items, String title,
							boolean clearAll, boolean deleteFile, DeleteBookListener listener) {
		super(activity);

		// With no items the dialog is left unconfigured and never shown; mContext stays null,
		// which later turns dismiss into a no-op.
		if (items == null || items.isEmpty()) {
			return;
		}

		mContext = getContext();
		mListener = listener;
		mType = type;
		mItems = items;
		mClearAll = clearAll;
		mDeleteFile = deleteFile;
		mTitle = title;

		// The sheet is shown at the end of this callback, after the icon, label and click handling
		// are in place.
		setBotView(R.layout.dialog_delete_book, new BotViewListener() {
			@Override
			public void onViewCreated(View view) {
				// The title is consumed here and cleared so the field holds no text after the view
				// is built.
				String titleTemp = mTitle;
				mTitle = null;
				if (view == null) {
					return;
				}

				mMainLayout = view.findViewById(R.id.main_layout);
				mIconView = view.findViewById(R.id.icon_view);
				mNameView = view.findViewById(R.id.name_view);
				mProgressFrame = view.findViewById(R.id.progress_view);
				mProgressText = view.findViewById(R.id.progress_text);
				mProgressBar = view.findViewById(R.id.progress_seek);
				mApplyView = view.findViewById(R.id.apply_view);

				// MainApp.isDark chooses the selector drawable and the fixed ARGB text colors for
				// the progress title, name, count and button.
				if (MainApp.isDark) {
					TextView textView = view.findViewById(R.id.progress_title);
					textView.setTextColor(-328966);
					mNameView.setTextColor(-328966);
					mProgressText.setTextColor(-328966);

					mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
					mApplyView.setTextColor(-328966);
				} else {
					TextView textView = view.findViewById(R.id.progress_title);
					textView.setTextColor(-16777216);
					mNameView.setTextColor(-16777216);
					mProgressText.setTextColor(-16777216);

					mApplyView.setBackgroundResource(R.drawable.selector_normal);
					mApplyView.setTextColor(-14784824);
				}

				// A given title wins over the item-based name and icon; otherwise a single item
				// shows its own title and several show a count.
				if (!TextUtils.isEmpty(titleTemp)) {
					mNameView.setText(titleTemp);
					mIconView.setColorAndIcon(0, R.drawable.outline_folder_black_24);
				} else {
					if (mItems.size() == 1) {
						mNameView.setText(mItems.get(0).title);
					} else {
						// The count and the items string are concatenated directly, so 3 items
						// give "3" followed by that string's text with no added separator.
						mNameView.setText(mItems.size() + mContext.getString(R.string.items));
					}
					// Type 22 has its own icon path: a single item with a path tries the image
					// loader's memory cache, then loads asynchronously; several items get a
					// generic image icon.
					if (mType == 22) {
						if (mIconView != null && mItems != null && !mItems.isEmpty()) {
							if (mItems.size() != 1) {
								mIconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
							} else {
								MainItem.ChildItem iconItem = mItems.get(0);
								if (iconItem != null) {
									if (TextUtils.isEmpty(iconItem.path)) {
										mIconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
									} else {
										// The cache key is built from the item's title, not its
										// path; the first cached bitmap for that key is used if it
										// is valid.
										List<Bitmap> artList = MemoryCacheUtils.findCachedBitmapsForImageUri(Compress.getLoadUri(iconItem.title, 0), ImageLoader.getInstance().getMemoryCache());
										Bitmap artBmp = artList == null || artList.isEmpty() ? null : artList.get(0);
										if (MainUtil.isValidBitmap(artBmp)) {
											mIconView.setImageBitmap(artBmp);
										} else {
											mIconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
											// A temporary view item describes what to load; its
											// uri, path and key come from the single item and
											// Compress.getLoadUri turns it into the loader URI.
											MainItem.ViewItem viewItem = new MainItem.ViewItem();
											viewItem.type = 7;
											viewItem.uri = iconItem.title;
											viewItem.path = iconItem.title;
											viewItem.imageKey = iconItem.imageKey;
											viewItem.loadType = 2;
											// The display options are built lazily once and
											// reused: memory caching, RGB_565 bitmaps and a
											// displayer that sets nothing itself, so the listener
											// below places the bitmap.
											if (mImageOptions == null) {
												DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
												builder.cacheInMemory(true);
												builder.bitmapConfig(Bitmap.Config.RGB_565);
												builder.displayer(new NoneBitmapDisplayer());
												mImageOptions = builder.build();
											}
											ImageLoader.getInstance().displayImage(Compress.getLoadUri(viewItem), mIconView, mImageOptions,
													new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String id, View view, Bitmap bitmap) {
													if (!MainUtil.isValidBitmap(bitmap)) {
														return;
													}
													// dismiss nulls mIconView, so a load that completes
													// after the dialog closed is ignored here.
													if (mIconView == null) {
														return;
													}
													mIconView.setPath(null, true);
													mIconView.setImageBitmap(bitmap);
												}
											});
										}
									}
								}
							}
						}
					} else if (mIconView != null && mItems != null && !mItems.isEmpty()) {
						// Types 19, 20, 21, 25, 26, 27 and 28 always get the fixed public icon;
						// every other type goes through the count and file-type checks.
						if (mType != 19 && mType != 20 && mType != 21 && mType != 25 && mType != 26
								&& mType != 27 && mType != 28) {
							// With several items the icon depends only on the type; types 17, 18,
							// 33 and 39 share the public icon and any other unlisted type gets the
							// generic note icon.
							if (mItems.size() != 1) {
								if (mType == 14) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_local_library_black_24);
								} else if (mType == 15) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_note_pdf_black_24);
								} else if (mType == 16) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_note_zip_black_24);
								} else if (mType == 23) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_verified_user_black_24);
								} else if (mType == 24) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_verified_user_black_24);
								} else if (mType == 32) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_search_black_24);
								} else if (mType == 34) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_text_snippet_black_24);
								} else if (mType != 17 && mType != 18 && mType != 33 && mType != 39) {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_note_black_24);
								} else {
									mIconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
								}
							} else {
								MainItem.ChildItem localItem = mItems.get(0);
								if (localItem != null) {
									// Single item: a type 29 item whose status is not 3, or a type
									// 18 item already carrying the offline-pin icon, keeps its own
									// color and icon without any thumbnail lookup.
									if (mType == 29 && localItem.status != 3) {
										mIconView.setColorAndIcon(localItem.iconColor, localItem.iconRes);
									} else if (mType == 18
											&& localItem.iconRes == R.drawable.outline_offline_pin_black_24) {
										mIconView.setColorAndIcon(localItem.iconColor, localItem.iconRes);
									} else {
										int fileType = localItem.fileType;
										// Only file types 1 to 6 and 11 try for a thumbnail; the
										// rest show the item's icon, or for types 17, 18 and 33
										// its icon with the title text.
										if (fileType != 1 && fileType != 2 && fileType != 3 && fileType != 4
												&& fileType != 5 && fileType != 6 && fileType != 11) {
											if (mType != 17 && mType != 18 && mType != 33) {
												mIconView.setColorAndIcon(localItem.iconColor, localItem.iconRes);
											} else {
												mIconView.setTextWithColor(localItem.iconColor, localItem.iconRes,
														localItem.title);
											}
										} else {
											// For file type 11 a separate item is built so the
											// loader sees adjusted fields: type 39 loads by the
											// item's path with type 37 and the tab id, other types
											// by the file path and the item's own id.
											MainItem.ChildItem cmpItem = new MainItem.ChildItem();
											if (fileType == 11) {
												if (mType == 39) {
													cmpItem.type = 37;
													cmpItem.path = localItem.path;
													cmpItem.id = localItem.tabId;
												} else {
													cmpItem.type = mType;
													cmpItem.path = localItem.filePath;
													cmpItem.id = localItem.id;
												}
												cmpItem.fileType = fileType;
												cmpItem.filePath = localItem.filePath;
												cmpItem.imageKey = localItem.imageKey;
												cmpItem.iconColor = localItem.iconColor;
												cmpItem.iconRes = localItem.iconRes;
											} else {
												// For the other file types the original item is
												// handed to the loader as is, not a copy.
												cmpItem = localItem;
											}
											// Without a path there is nothing to load, so the
											// plain icon (or icon with title for 17, 18 and 33) is
											// shown.
											if (TextUtils.isEmpty(cmpItem.path)) {
												if (mType != 17 && mType != 18 && mType != 33) {
													mIconView.setColorAndIcon(cmpItem.iconColor, cmpItem.iconRes);
												} else {
													mIconView.setTextWithColor(localItem.iconColor, localItem.iconRes,
															localItem.title);
												}
											} else {
												// A valid bitmap from getItemBitmap is shown right
												// away; file type 4 also gets a background color
												// behind it and the icon size is adjusted first.
												Bitmap localBmp = MainListLoader.getItemBitmap(mContext, cmpItem);
												if (MainUtil.isValidBitmap(localBmp)) {
													if (cmpItem.fileType == 4) {
														mIconView.setBackColor(-460552);
													}
													updateIconSize();
													mIconView.setImageBitmap(localBmp);
												} else {
													// Otherwise a loader is created, the placeholder
													// icon is drawn now and replaced in onLoadSucceeded;
													// failures keep the placeholder.
													mListLoader = new MainListLoader(mContext, false,
															new MainListLoader.ListLoadListener() {
														@Override
														public void onLoadFailed(View view, MainItem.ChildItem item) {
														}

														@Override
														public void onLoadSucceeded(MainItem.ChildItem item, View view,
																Bitmap bmp) {
															if (item.fileType == 4) {
																mIconView.setBackColor(-460552);
															}
															mIconView.setPath(null, true);
															updateIconSize();
															mIconView.setImageBitmap(bmp);
														}
													});
													if (mType != 17 && mType != 18 && mType != 33) {
														mIconView.setColorAndIcon(cmpItem.iconColor, cmpItem.iconRes);
													} else {
														mIconView.setTextWithColor(localItem.iconColor,
																localItem.iconRes, localItem.title);
													}
													// The image key is set as the view's tag before the
													// view is enqueued with the item to load.
													mIconView.setTag(cmpItem.imageKey);
													mListLoader.enqueue(mIconView, cmpItem);
												}
											}
										}
									}
								}
							}
						} else {
							mIconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
						}
					}
				}

				// Only type 29 varies the button: a single non-type-8 item with status 1 or 2, no
				// done time and a start time above zero reads stop, anything else reads delete
				// file or delete record.
				if (mType == 29) {
					if (mItems.size() == 1) {
						MainItem.ChildItem downItem = mItems.get(0);
						if (downItem != null && downItem.type != 8) {
							if (downItem.status == 1 || downItem.status == 2) {
								mDownloading = downItem.doneTime == 0L && downItem.startTime > 0L;
								if (mDownloading) {
									mApplyView.setText(R.string.stop);
								}
							}
						}
					}
					if (!mDownloading) {
						if (mDeleteFile) {
							mApplyView.setText(R.string.delete_file);
						} else {
							mApplyView.setText(R.string.delete_record);
						}
					}
				} else {
					mApplyView.setText(R.string.delete);
				}
				// The same button starts the delete and, once activated, cancels it.
				mApplyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mApplyView == null) {
							return;
						}
						// Activation is set when a run starts, so a second press goes to
						// cancelDelete instead of starting again.
						if (mApplyView.isActivated()) {
							cancelDelete();
							return;
						}
						if (mStarting) {
							return;
						}
						mStarting = true;
						// The start is posted to the button's message queue; mStarting stays true
						// until the runnable has finished, blocking repeated taps meanwhile.
						mApplyView.post(new Runnable() {
							@Override
							public void run() {
								if (mItems == null || mItems.isEmpty()) {
									mStarting = false;
									return;
								}
								// Without a listener no run starts and the flag is reset so the
								// button can be pressed again.
								if (mListener == null) {
									mStarting = false;
									return;
								}
								mListener.onDeleteStart();
								int total = mItems.size();
								// The counter starts at zero of the item count, e.g. 0 of 5, and
								// the bar's maximum is set to that count before the task reports
								// progress.
								mProgressText.setText(MainUtil.getCountText(0, total));
								mProgressBar.setMax(total);
								// Outside taps would call cancel, so they are turned off while the
								// delete runs; the back key still goes through cancel and
								// cancelDelete.
								setCanceledOnTouchOutside(false);
								mProgressFrame.setVisibility(View.VISIBLE);
								mApplyView.setActivated(true);
								mApplyView.setText(R.string.cancel);
								mApplyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
								// Any earlier task is flagged cancelled before a new one replaces
								// it, so at most one task keeps deleting.
								if (mTask != null) {
									mTask.cancelled = true;
								}
								mTask = null;
								mTask = new DialogTask(DialogDeleteBook.this);
								mTask.execute();
								mStarting = false;
							}
						});
					}
				});
				// The dialog appears only after everything above succeeded; an early return on a
				// null view leaves it hidden.
				show();
			}
		});
	}

	/**
	 * Routes the dialog's cancel path (back key, outside tap) into cancelDelete so a running task
	 * is flagged rather than cut off.
	 */
	@Override
	public final void cancel() {
		cancelDelete();
	}

	/**
	 * Stops the task, releases the custom views and clears all references before the base dismiss.
	 */
	@Override
	public final void dismiss() {
		dialogShown = false;
		// The constructor's early return and the clearing below both leave mContext null, so a
		// repeated dismiss stops here.
		if (mContext == null) {
			return;
		}
		// Only the cancelled flag is set; the task notices it before its next item and its
		// callbacks then find the cleared fields.
		if (mTask != null) {
			mTask.cancelled = true;
		}
		mTask = null;
		// Resetting the list loader drops any queued thumbnail load for the released icon view.
		if (mListLoader != null) {
			mListLoader.reset();
			mListLoader = null;
		}
		if (mMainLayout != null) {
			mMainLayout.release();
			mMainLayout = null;
		}
		if (mIconView != null) {
			mIconView.release();
			mIconView = null;
		}
		if (mProgressFrame != null) {
			mProgressFrame.release();
			mProgressFrame = null;
		}
		if (mProgressBar != null) {
			mProgressBar.release();
			mProgressBar = null;
		}
		if (mApplyView != null) {
			mApplyView.release();
			mApplyView = null;
		}

		mContext = null;
		mListener = null;
		mItems = null;
		mNameView = null;
		mProgressText = null;
		mImageOptions = null;
		super.dismiss();
	}

	/**
	 * If nothing is running or the views are gone this simply dismisses; otherwise it shows the
	 * busy state and flags the task, leaving the dialog open.
	 */
	public final void cancelDelete() {
		if (mMainLayout == null || mTask == null) {
			dismiss();
			return;
		}
		// The button is disabled and shows the canceling text with a dimmed color while the task
		// finishes its current item.
		mMainLayout.setProgressVisible(true);
		mApplyView.setEnabled(false);
		mApplyView.setActivated(true);
		mApplyView.setText(R.string.canceling);
		mApplyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
		if (mTask != null) {
			mTask.cancelled = true;
		}
		// Clearing mTask here means a second cancel press finds no task and dismisses immediately.
		mTask = null;
	}

	/**
	 * Shrinks the icon drawing for the listed types, and for type 29 only when the first item's
	 * own type is 8; all other types keep the default size.
	 */
	public final void updateIconSize() {
		if (mIconView == null) {
			return;
		}
		if (mType == 17 || mType == 18 || mType == 19 || mType == 20 || mType == 21 || mType == 22
				|| mType == 25 || mType == 26 || mType == 27 || mType == 32 || mType == 33) {
			mIconView.setIconSmall(true);
			return;
		}
		if (mType != 29) {
			return;
		}
		if (mItems == null || mItems.isEmpty()) {
			return;
		}
		MainItem.ChildItem childItem = mItems.get(0);
		if (childItem == null) {
			return;
		}
		if (childItem.type == 8) {
			mIconView.setIconSmall(true);
		}
	}

	/**
	 * Runs the deletion away from the UI thread and talks to the dialog only through a weak
	 * reference, so the task does not keep a dismissed dialog alive.
	 */
	public static class DialogTask extends MyAsyncTask {

		public final WeakReference<DialogDeleteBook> bookRef;
		/**
		 * Copies of the dialog's settings taken at construction, so the run does not depend on
		 * dialog fields that dismiss clears.
		 */
		public List<MainItem.ChildItem> items;
		public int type;
		public boolean clearAll;
		public boolean deleteFile;

		/**
		 * total is the item count and progress the number of items handled; onProgressUpdate reads
		 * both.
		 */
		public int total;
		public int progress;

		/**
		 * If the dialog is already gone the fields stay at defaults: null items make
		 * doInBackground return at once.
		 */
		public DialogTask(DialogDeleteBook dialog) {
			bookRef = new WeakReference<>(dialog);
			DialogDeleteBook deleteDialog = bookRef.get();
			if (deleteDialog == null) {
				return;
			}
			type = deleteDialog.mType;
			items = deleteDialog.mItems;
			clearAll = deleteDialog.mClearAll;
			deleteFile = deleteDialog.mDeleteFile;
		}

		@Override
		public final void doInBackground() {
			if (bookRef == null) {
				return;
			}
			DialogDeleteBook deleteDialog = bookRef.get();
			// A run that was cancelled before it began, or whose dialog has been dismissed
			// (mContext null), does nothing.
			if (deleteDialog == null || cancelled || deleteDialog.mContext == null) {
				return;
			}
			if (items == null || items.isEmpty()) {
				return;
			}
			// Works on its own copy of the list, so changes to the caller's list after this point
			// do not affect iteration.
			items = new ArrayList<>(items);
			total = items.size();
			// 모두 삭제
			if (clearAll) {
				// Each clear-all branch empties the in-memory singleton for the type and then
				// deletes every row of its table; the Context check skips the database step if the
				// dialog was dismissed meanwhile.
				if (type == 14) {
					DataBookAlbum.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookAlbum.getInstance(context).getWritableDatabase(), "DbBookAlbum_table",
								null, null);
					}
				} else if (type == 15) {
					DataBookPdf.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookPdf.getInstance(context).getWritableDatabase(), "DbBookPdf_table",
								null, null);
					}
				} else if (type == 16) {
					DataBookCmp.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookCmp.getInstance(context).getWritableDatabase(), "DbBookCmp_table",
								null, null);
					}
				} else if (type == 17) {
					Context context = deleteDialog.mContext;
					if (context != null) {
						// Only rows whose _secret column matches the current secret mode are
						// removed: "1" in secret mode, "0" otherwise.
						String[] args = {!PrefSync.secretMode ? "0" : "1"};
						DbUtil.delete(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table",
								"_secret=?", args);
					}
				} else if (type == 18) {
					DataBookHistory.getInstance().clear();
					DbBookHistory.deleteAll(deleteDialog.mContext, PrefSync.secretMode);
				} else if (type == 19) {
					// For these types the cached entries field is nulled as well as the item list,
					// before the table is emptied.
					DataBookAds.getInstance().entries = null;
					DataBookAds.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookAds.getInstance(context).getWritableDatabase(), "DbBookAds_table",
								null, null);
					}
				} else if (type == 20) {
					DataBookPop.getInstance().entries = null;
					DataBookPop.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookPop.getInstance(context).getWritableDatabase(), "DbBookPop_table",
								null, null);
					}
				} else if (type == 21) {
					DataBookLink.getInstance().entries = null;
					DataBookLink.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookLink.getInstance(context).getWritableDatabase(), "DbBookLink_table",
								null, null);
					}
				} else if (type == 22) {
					WebClean.getInstance().blockMap = null;
					DataBookBlock.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookBlock.getInstance(context).getWritableDatabase(), "DbBookBlock_table",
								null, null);
					}
				} else if (type == 23) {
					DataBookFilter.getInstance().clear();
					Context context = deleteDialog.mContext;
					// Besides the filter table, each listed item's file is deleted; a failing file
					// delete is logged and the loop continues with the next item.
					List<MainItem.ChildItem> filterItems = items;
					if (context != null) {
						DbUtil.delete(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table",
								null, null);
						if (filterItems != null && !filterItems.isEmpty()) {
							for (MainItem.ChildItem item : filterItems) {
								try {
									if (!TextUtils.isEmpty(item.filePath)) {
										new File(item.filePath).delete();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					DbBookUser.deleteAll(deleteDialog.mContext);
				} else if (type == 24) {
					// Removes every user row and the single user-filter entry from both memory and
					// the filter table.
					DbBookUser.deleteAll(deleteDialog.mContext);
					DataBookFilter.getInstance().removeUserFilterItem();
					DbBookFilter.deleteUserItem(deleteDialog.mContext);
				} else if (type == 25) {
					DataBookGesture.getInstance().entries = null;
					DataBookGesture.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookGesture.getInstance(context).getWritableDatabase(),
								"DbBookGesture_table", null, null);
					}
				} else if (type == 26) {
					DataBookJava.getInstance().entries = null;
					DataBookJava.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookJava.getInstance(context).getWritableDatabase(), "DbBookJava_table",
								null, null);
					}
				} else if (type == 27) {
					DataBookTrans.getInstance().entries = null;
					DataBookTrans.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookTrans.getInstance(context).getWritableDatabase(), "DbBookTrans_table",
								null, null);
					}
				} else if (type == 28) {
					DataBookPms.getInstance().clear();
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookPms.getInstance(context).getWritableDatabase(), "DbBookPms_table",
								null, null);
					}
				} else if (type == 32) {
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookSearch.getInstance(context).getWritableDatabase(), "DbBookSearch_table",
								null, null);
					}
				} else if (type == 33) {
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookAgent.getInstance(context).getWritableDatabase(), "DbBookAgent_table",
								null, null);
					}
				} else if (type == 34) {
					Context context = deleteDialog.mContext;
					if (context != null) {
						DbUtil.delete(DbBookMemo.getInstance(context).getWritableDatabase(), "DbBookMemo_table",
								null, null);
					}
				} else if (type == 29) {
					// A clear-all of type 29 with one item that is downloading stops that download
					// instead of wiping records.
					MainItem.ChildItem downItem = null;
					if (deleteDialog.mDownloading && total == 1) {
						downItem = items.get(0);
					}
					if (downItem != null) {
						MainItem.ChildItem removeItem = DataBookDown.getInstance().getItem(downItem.id);
						if (removeItem != null) {
							// The in-memory item is marked status 3 and inactive before the
							// database row and the app's active downloads are updated.
							removeItem.status = 3;
							removeItem.downActive = false;
						}
						DbBookDown.stopItem(downItem.id, deleteDialog.mContext);
						MainApp mainApp = MainApp.getApp(deleteDialog.mContext);
						if (mainApp != null) {
							mainApp.removeDown(downItem.id, true);
						}
					} else {
						// Otherwise all download data is cleared and the page and download rows
						// for the current secret mode are deleted.
						DataBookDown.getInstance().clear();
						Context context = deleteDialog.mContext;
						if (context != null) {
							String[] args = {PrefSync.secretMode ? "1" : "0"};
							DbUtil.delete(DbBookPage.getInstance(context).getWritableDatabase(), "DbBookPage_table",
									"_secret=?", args);
						}
						Context downContext = deleteDialog.mContext;
						boolean secretMode = PrefSync.secretMode;
						if (downContext != null) {
							String[] args = {!secretMode ? "0" : "1"};
							DbUtil.delete(DbBookDown.getInstance(downContext).getWritableDatabase(),
									"DbBookDown_table", "_secret=?", args);
						}
						MainApp mainApp = MainApp.getApp(deleteDialog.mContext);
						// When the app is bound and has a messenger, a message with what 10 is
						// sent to it; a failing send is only logged.
						if (mainApp != null && mainApp.isBound) {
							if (mainApp.messenger != null) {
								try {
									Message msg = Message.obtain(null, 10);
									mainApp.messenger.send(msg);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// After a type 29 clear-all the files are removed only when deleteFile is set, and
				// each file path's thumbnail is evicted from the memory cache, counting one per
				// item.
				if (type == 29) {
					for (MainItem.ChildItem item : items) {
						if (cancelled) {
							return;
						}
						if (item == null) {
							continue;
						}
						if (deleteFile && !TextUtils.isEmpty(item.path)) {
							MainUtil.deleteFile(deleteDialog.mContext, item.path);
						}
						if (!TextUtils.isEmpty(item.filePath)) {
							MemoryCacheUtils.removeFromCache(Compress.getLoadUri(item.filePath, 0), ImageLoader.getInstance().getMemoryCache());
						}
						progress++;
						publishProgress();
					}
				} else if (type != 17 && type != 18) {
					// Other types also evict thumbnails and count progress; types 17 and 18 skip
					// this loop, so their counter stays at zero.
					for (MainItem.ChildItem item : items) {
						if (cancelled) {
							return;
						}
						if (item == null) {
							continue;
						}
						if (!TextUtils.isEmpty(item.filePath)) {
							MemoryCacheUtils.removeFromCache(Compress.getLoadUri(item.filePath, 0), ImageLoader.getInstance().getMemoryCache());
						}
						progress++;
						publishProgress();
					}
				}
			}
			// 목록 삭제
			else {
				for (MainItem.ChildItem item : items) {
					// Cancellation is checked before each item, so items already handled stay
					// deleted and the rest are left untouched.
					if (cancelled) {
						return;
					}
					// Null items are skipped without counting, so progress can end below total.
					if (item == null) {
						continue;
					}
					if (type == 14) {
						DataBookAlbum.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						String filePath = item.filePath;
						// Rows are deleted by id only when the id is positive; the in-memory
						// removal above runs even for ids of zero or less.
						if (context != null && id > 0L) {
							if (!TextUtils.isEmpty(filePath)) {
								MemoryCacheUtils.removeFromCache(Compress.getLoadUri(filePath, 0), ImageLoader.getInstance().getMemoryCache());
							}
							DbUtil.deleteById(DbBookAlbum.getInstance(context).getWritableDatabase(),
									"DbBookAlbum_table", id);
						}
					} else if (type == 15) {
						DataBookPdf.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						String filePath = item.filePath;
						if (context != null && id > 0L) {
							if (!TextUtils.isEmpty(filePath)) {
								MemoryCacheUtils.removeFromCache(Compress.getLoadUri(filePath, 0), ImageLoader.getInstance().getMemoryCache());
							}
							DbUtil.deleteById(DbBookPdf.getInstance(context).getWritableDatabase(),
									"DbBookPdf_table", id);
						}
					} else if (type == 16) {
						DataBookCmp.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						String filePath = item.filePath;
						if (context != null && id > 0L) {
							if (!TextUtils.isEmpty(filePath)) {
								MemoryCacheUtils.removeFromCache(Compress.getLoadUri(filePath, 0), ImageLoader.getInstance().getMemoryCache());
							}
							DbUtil.deleteById(DbBookCmp.getInstance(context).getWritableDatabase(),
									"DbBookCmp_table", id);
						}
					} else if (type == 17) {
						DbBookWeb.deleteItem(item.id, deleteDialog.mContext);
					} else if (type == 18) {
						DataBookHistory.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookHistory.getInstance(context).getWritableDatabase(),
									"DbBookHistory_table", id);
						}
					} else if (type == 19) {
						DataBookAds.getInstance().removeEntry(item.path);
						DataBookAds.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookAds.getInstance(context).getWritableDatabase(),
									"DbBookAds_table", id);
						}
					} else if (type == 20) {
						DataBookPop.getInstance().removeEntry(item.path);
						DataBookPop.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						String path = item.path;
						if (context != null) {
							SQLiteDatabase db = DbBookPop.getInstance(context).getWritableDatabase();
							// Without a positive id the row is matched by its _path value instead,
							// and skipped if the path is empty.
							if (id > 0L) {
								DbUtil.deleteById(db, "DbBookPop_table", id);
							} else if (!TextUtils.isEmpty(path)) {
								DbUtil.delete(db, "DbBookPop_table", "_path=?", new String[]{path});
							}
						}
					} else if (type == 21) {
						DataBookLink.getInstance().removeEntry(item.path);
						DataBookLink.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookLink.getInstance(context).getWritableDatabase(),
									"DbBookLink_table", id);
						}
					} else if (type == 22) {
						WebClean.getInstance().removeItem(item.path, item.title);
						DataBookBlock.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						String path = item.path;
						String image = item.title;
						if (context != null) {
							SQLiteDatabase db = DbBookBlock.getInstance(context).getWritableDatabase();
							if (id > 0L) {
								DbUtil.deleteById(db, "DbBookBlock_table", id);
							} else if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(image)) {
								DbUtil.delete(db, "DbBookBlock_table", "_path=? AND _image=?",
										new String[]{path, image});
							}
						}
					} else if (type == 23) {
						DataBookFilter.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						String filePath = item.filePath;
						if (context != null && id > 0L) {
							if (!TextUtils.isEmpty(filePath)) {
								try {
									new File(filePath).delete();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							DbUtil.deleteById(DbBookFilter.getInstance(context).getWritableDatabase(),
									"DbBookFilter_table", id);
						}
						// Deleting the special user-filter entry also removes every user row.
						if ("sb_user_filter_path".equals(item.path)) {
							DbBookUser.deleteAll(deleteDialog.mContext);
						}
					} else if (type == 24) {
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookUser.getInstance(context).getWritableDatabase(),
									"DbBookUser_table", id);
						}
					} else if (type == 25) {
						DataBookGesture.getInstance().removeEntry(item.path);
						DataBookGesture.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookGesture.getInstance(context).getWritableDatabase(),
									"DbBookGesture_table", id);
						}
					} else if (type == 26) {
						DataBookJava.getInstance().removeEntry(item.path);
						DataBookJava.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookJava.getInstance(context).getWritableDatabase(),
									"DbBookJava_table", id);
						}
					} else if (type == 27) {
						DataBookTrans.getInstance().removeEntry(item.path);
						DataBookTrans.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookTrans.getInstance(context).getWritableDatabase(),
									"DbBookTrans_table", id);
						}
					} else if (type == 28) {
						DataBookPms.getInstance().removeItem(item.id);
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookPms.getInstance(context).getWritableDatabase(),
									"DbBookPms_table", id);
						}
					} else if (type == 32) {
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookSearch.getInstance(context).getWritableDatabase(),
									"DbBookSearch_table", id);
						}
					} else if (type == 33) {
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookAgent.getInstance(context).getWritableDatabase(),
									"DbBookAgent_table", id);
						}
					} else if (type == 34) {
						Context context = deleteDialog.mContext;
						long id = item.id;
						if (context != null && id > 0L) {
							DbUtil.deleteById(DbBookMemo.getInstance(context).getWritableDatabase(),
									"DbBookMemo_table", id);
						}
					} else if (type == 29) {
						// Items of type 8 are removed from the download data under the negated id,
						// and their row is deleted from the page table rather than the download
						// table.
						if (item.type == 8) {
							DataBookDown.getInstance().removeItem(-item.id);
							Context context = deleteDialog.mContext;
							long id = item.id;
							String path = item.path;
							if (context != null && id > 0L) {
								if (deleteFile && !TextUtils.isEmpty(path)) {
									MainUtil.deleteFile(context, path);
								}
								DbUtil.deleteById(DbBookPage.getInstance(context).getWritableDatabase(),
										"DbBookPage_table", id);
							}
						} else if (deleteDialog.mDownloading) {
							MainItem.ChildItem removeItem = DataBookDown.getInstance().getItem(item.id);
							if (removeItem != null) {
								removeItem.status = 3;
								removeItem.downActive = false;
							}
							DbBookDown.stopItem(item.id, deleteDialog.mContext);
							MainApp mainApp = MainApp.getApp(deleteDialog.mContext);
							if (mainApp != null) {
								mainApp.removeDown(item.id, true);
							}
						} else {
							DataBookDown.getInstance().removeItem(item.id);
							DbBookDown.deleteItem(deleteDialog.mContext, item.id, item.path, item.filePath,
									deleteFile);
							MainApp mainApp = MainApp.getApp(deleteDialog.mContext);
							if (mainApp != null) {
								mainApp.removeDown(item.id, false);
							}
						}
					} else if (type == 39) {
						// Type 39 deletes by the item's tab id, not by its id.
						DbBookTab.deleteItem(item.tabId, deleteDialog.mContext);
					}
					// One count per non-null item, including items whose branch did nothing
					// because the id was not positive.
					progress++;
					publishProgress();
				}
				// 개인 필터 처리
				if (type == 24) {
					// After deleting user rows, the user-filter entry is kept only if some
					// remaining row still has a non-empty _path; a cancelled run returns earlier
					// and skips this.
					Context context = deleteDialog.mContext;
					Cursor cursor = null;
					boolean localExist = false;
					try {
						cursor = DbUtil.query(DbBookUser.getInstance(context).getWritableDatabase(),
								"DbBookUser_table", null, null, null, null);
						// The scan stops at the first non-empty path; a query failure is logged
						// and leaves localExist false, which removes the entry.
						if (cursor != null && cursor.moveToFirst()) {
							int index = cursor.getColumnIndex("_path");
							do {
								if (!TextUtils.isEmpty(cursor.getString(index))) {
									localExist = true;
									break;
								}
							} while (cursor.moveToNext());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (cursor != null) {
						cursor.close();
					}
					// The entry is inserted into the filter table with the same marker string as
					// both arguments and the returned item is put into memory; otherwise it is
					// removed from both.
					if (localExist) {
						MainItem.ChildItem item = DbBookFilter.insertItem(deleteDialog.mContext,
								"sb_user_filter_path", "sb_user_filter_path");
						DataBookFilter.getInstance().putItem(item);
					} else {
						DataBookFilter.getInstance().removeUserFilterItem();
						DbBookFilter.deleteUserItem(deleteDialog.mContext);
					}
				}
			}
		}

		/**
		 * Refreshes the counter and bar from the task's fields; it does nothing once dismiss has
		 * cleared the text view.
		 */
		@Override
		public final void onProgressUpdate() {
			if (bookRef == null) {
				return;
			}
			DialogDeleteBook deleteDialog = bookRef.get();
			if (deleteDialog == null || deleteDialog.mProgressText == null) {
				return;
			}
			// progress is capped at total, so the text never reads e.g. 6 of 5.
			if (progress > total) {
				progress = total;
			}
			deleteDialog.mProgressText.setText(MainUtil.getCountText(progress, total));
			deleteDialog.mProgressBar.setMax(total);
			deleteDialog.mProgressBar.setProgress(progress);
		}

		/**
		 * Clears the dialog's task reference and tells the listener the run ended; closing the
		 * dialog is left to the listener.
		 */
		@Override
		public final void onPostExecute() {
			if (bookRef == null) {
				return;
			}
			DialogDeleteBook deleteDialog = bookRef.get();
			if (deleteDialog == null) {
				return;
			}
			deleteDialog.mTask = null;
			if (deleteDialog.mListener != null) {
				deleteDialog.mListener.onDeleteEnd();
			}
		}

		/**
		 * Handles a cancelled run the same way as a finished one, so the listener sees onDeleteEnd
		 * in both cases.
		 */
		@Override
		public final void onCancelled() {
			if (bookRef == null) {
				return;
			}
			DialogDeleteBook deleteDialog = bookRef.get();
			if (deleteDialog == null) {
				return;
			}
			deleteDialog.mTask = null;
			if (deleteDialog.mListener != null) {
				deleteDialog.mListener.onDeleteEnd();
			}
		}
	}
}
