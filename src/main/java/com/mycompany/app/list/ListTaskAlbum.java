/*
 * Builds the album list of image files for a list screen, running a directory scan, a background
 * list build and a background save of scanned items. startScan runs a ListScan; when it finishes,
 * startTask launches a ListTask with the scanned UriItems, and a SaveTask stores them. ListTask
 * merges cached items from DataAlbum or DataSearch, new image files and rows from the album table,
 * then sorts, groups and marks selections. It writes the result back to DataAlbum and hands a
 * ListTaskConfig to the listener. Starting new work first calls onStart, which marks the running
 * task and scan cancelled, and a scan requested while a task runs is deferred through
 * pendingRefresh.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.data.DataUtil;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem.ChildItem;
import com.mycompany.app.main.MainItem.GroupItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUri.UriItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListTaskAlbum extends com.mycompany.app.list.ListTask {
	// When set, a finished scan does not reload the list
	public static boolean skipNextRefresh;

	public final Context context;
	public final boolean grouped;
	public final ListTaskListener listener;

	/**
	 * The scan in progress, or null; it is cleared when the scan finishes or is cancelled, and
	 * isCancelable reports true while it is set.
	 */
	public ListScan scan;
	/**
	 * Set when startScan is called while a ListTask is running, or by setOptions; the finishing
	 * task's onPostExecute then calls startScan with keepTop.
	 */
	public boolean pendingRefresh;
	public boolean keepTop;
	/**
	 * Consumed by the next ListTask constructor as its skipTarget and reset there, so it affects
	 * only one run.
	 */
	public boolean targetPending;
	/**
	 * Copied into each ListTask when it is constructed, so later changes don't affect a task that
	 * has already been created.
	 */
	public boolean searching;
	public String searchText;
	public SaveTask saveTask;
	public ListTask task;

	public ListTaskAlbum(Context context, boolean grouped, ListTaskListener listener) {
		this.context = context;
		this.grouped = grouped;
		this.listener = listener;
	}

	/**
	 * Builds the album list off the main thread. It starts from the cached album or search items,
	 * adds new image files from uriItems and merges stored rows from the database.
	 */
	public static class ListTask extends MyAsyncTask {
		public final WeakReference<ListTaskAlbum> albumRef;
		/**
		 * When true, stored rows are merged even if items were already collected, and rows whose
		 * paths are already listed are skipped.
		 */
		public boolean keepExisting;
		/**
		 * When true, cached items whose file no longer exists are deleted from the album table and
		 * left out of the list.
		 */
		public boolean pruneMissing;
		public String target;
		public boolean scrollToTarget;
		/**
		 * When true, the final pass does not look up targetItem at all.
		 */
		public boolean skipTarget;
		public List<UriItem> uriItems;
		public ArrayList<GroupItem> groups;
		public ArrayList<ChildItem> items;
		public ArrayList<String> itemPaths;
		public ChildItem targetItem;
		/**
		 * Indexed by each group's index; filled only in select mode.
		 */
		public boolean[] groupSelected;
		public int[] groupCounts;
		/**
		 * One flag per list position, set for checked items; null unless checkable.
		 */
		public boolean[] selectedFlags;
		public List<String> selectedPaths;
		public int selectedCount;
		/**
		 * Position of the first marked item in the final list, or -1 when no item is marked.
		 */
		public int firstSelected = -1;
		public boolean checkable;
		public ArrayList<Integer> selectedGroupIds;
		public boolean searchMode;
		public String query;
		/**
		 * Group position of the last marked item seen, so consecutive marked items in one group
		 * don't repeat the contains check on selectedGroupIds.
		 */
		public int lastGroup = -1;
		public int addedCount;
		public boolean started;

		public ListTask(ListTaskAlbum listTaskAlbum, boolean keepExisting, boolean pruneMissing,
						String target, boolean scrollToTarget, ArrayList<UriItem> uriItems,
						ArrayList<String> selectedPaths) {
			albumRef = new WeakReference<>(listTaskAlbum);
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			this.keepExisting = keepExisting;
			this.pruneMissing = pruneMissing;
			this.target = target;
			this.scrollToTarget = scrollToTarget;
			this.uriItems = uriItems;
			this.selectedPaths = selectedPaths;
			// Search state is captured here and not re-read in the background, so the run uses the
			// values from when it was created.
			searchMode = listAlbum.searching;
			query = listAlbum.searchText;
			skipTarget = listAlbum.targetPending;
			listAlbum.targetPending = false;
			if (listAlbum.listener != null) {
				listAlbum.listener.onUpdate();
			}
		}

		@Override
		public final void doInBackground() {
			// Read by onCancelled, which notifies the listener only when background work had
			// begun.
			started = true;
			if (albumRef == null) {
				return;
			}
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null || this.cancelled) {
				return;
			}
			if (scrollToTarget) {
				// Scrolling is kept only for a non-empty target, which also keeps the later
				// target.equals calls from running on null.
				scrollToTarget = !TextUtils.isEmpty(target);
			}
			String searchQuery = query;
			MainListAdapter mainAdapter = null;
			List<String> checkedPaths = null;
			boolean searchReady = false;
			// A search with an empty query leaves tempList null; with no uri or database items in
			// search mode, the run ends with one empty group.
			if (searchMode) {
				if (!TextUtils.isEmpty(searchQuery)) {
					searchReady = true;
				}
			} else {
				if (listAlbum.listener != null) {
					mainAdapter = listAlbum.listener.getAdapter();
				}
			}
			if (mainAdapter != null && mainAdapter.selectMode) {
				checkable = true;
				checkedPaths = mainAdapter.getCheckedPaths();
			}
			Context context = listAlbum.context;
			items = new ArrayList<>();
			itemPaths = new ArrayList<>();
			List<ChildItem> tempList = null;
			if (searchMode) {
				if (searchReady) {
					tempList = DataSearch.getInstance().itemList;
				}
			} else {
				tempList = DataAlbum.getInstance().itemList;
			}
			int targetCount = 0;
			if (tempList != null && !tempList.isEmpty()) {
				// Iterates over a copy, so the shared cached list is not walked directly while
				// items are built.
				ArrayList<ChildItem> tempList2 = new ArrayList<>(tempList);
				// The counters stop the contains lookups once every checked or selected path has
				// been matched; with 2 checked paths, after both are found the remaining items are
				// set unchecked without searching the list.
				int checkedMax = checkedPaths != null ? checkedPaths.size() : 0;
				int selectedMax = selectedPaths != null ? selectedPaths.size() : 0;
				int selectAdd = 0;
				int selectedAdd = 0;
				for (ChildItem tempItem : tempList2) {
					if (this.cancelled) {
						return;
					}
					if (pruneMissing) {
						if (!MainUri.isExist(context, tempItem.path)) {
							DbAlbum.deleteItem(context, tempItem.path);
							continue;
						}
					}
					// targetCount records that the target is already present, so it is not looked
					// up and inserted again at the end.
					if (scrollToTarget && targetCount == 0) {
						if (target.equals(tempItem.path)) {
							targetCount = 1;
						}
					}
					if (selectAdd < checkedMax) {
						tempItem.isChecked = checkedPaths.contains(tempItem.path);
						if (tempItem.isChecked) {
							selectAdd++;
						}
					} else {
						tempItem.isChecked = false;
					}
					if (selectedAdd < selectedMax) {
						tempItem.isMarked = selectedPaths.contains(tempItem.path);
						if (tempItem.isMarked) {
							selectedAdd++;
						}
					} else {
						tempItem.isMarked = false;
					}
					// Search items skip sort-key preparation because search mode never sorts or
					// groups.
					if (!searchMode) {
						prepareChildItem(tempItem);
					}
					items.add(tempItem);
					itemPaths.add(tempItem.path);
				}
			}
			if (!searchMode) {
				if (uriItems != null) {
					if (!uriItems.isEmpty()) {
						// Only image files among the uri items are added.
						int maxCount = itemPaths.size();
						int maxAdd = 0;
						List<String> pathList = null;
						for (UriItem uriItem : uriItems) {
							if (this.cancelled) {
								return;
							}
							if (uriItem == null) {
								continue;
							}
							if (Compress.isImageFile(uriItem.name, true, false)) {
								if (maxAdd < maxCount) {
									if (itemPaths.contains(uriItem.path)) {
										maxAdd++;
										continue;
									}
								}
								ChildItem childItem = createChildItem(uriItem);
								if (childItem == null) {
									continue;
								}
								items.add(childItem);
								if (pathList == null) {
									pathList = new ArrayList<>();
								}
								pathList.add(childItem.path);
								addedCount++;
							}
						}
						if (pathList != null) {
							itemPaths.addAll(pathList);
						}
					}
				}
			}
			if (this.cancelled) {
				return;
			}
			if (!searchMode) {
				// Load the stored albums, skipping paths that are already listed
				if (keepExisting || items.isEmpty()) {
					Cursor cursor = null;
					try {
						SQLiteDatabase db = DbAlbum.getInstance(context).getWritableDatabase();
						cursor = DbUtil.query(db, "DbAlbum_table", null, null,
								null, null);
						if (cursor != null && cursor.moveToFirst()) {
							int idIndex = cursor.getColumnIndex("_id");
							int dirIndex = cursor.getColumnIndex("_dir");
							int nameIndex = cursor.getColumnIndex("_dname");
							int pathIndex = cursor.getColumnIndex("_path");
							int fileIndex = cursor.getColumnIndex("_name");
							int fileIndex2 = cursor.getColumnIndex("_time");
							int fileIndex3 = cursor.getColumnIndex("_size");
							int fileIndex4 = cursor.getColumnIndex("_icon");
							int fileIndex5 = cursor.getColumnIndex("_count");
							int fileIndex6 = cursor.getColumnIndex("_index");
							int fileIndex7 = cursor.getColumnIndex("_page");
							// itemPaths here holds both cached and newly added uri paths, so rows
							// for either are skipped up to that many matches.
							int matchCount = keepExisting ? itemPaths.size() : 0;
							int matchCount2 = 0;
							// A continue inside this do-while jumps to the loop condition, so
							// cancellation is still checked and the cursor still advances.
							do {
								String fileName = cursor.getString(fileIndex);
								if (Compress.isImageFile(fileName, true, false)) {
									String itemPath = cursor.getString(pathIndex);
									if (!TextUtils.isEmpty(itemPath)) {
										if (matchCount2 < matchCount && itemPaths.contains(itemPath)) {
											matchCount2++;
											continue;
										}
										if (scrollToTarget && targetCount == 0) {
											if (target.equals(itemPath)) {
												targetCount = 1;
											}
										}
										ChildItem childItem2 = new ChildItem();
										childItem2.dir = cursor.getString(dirIndex);
										childItem2.dirName = cursor.getString(nameIndex);
										childItem2.path = itemPath;
										childItem2.title = MainUtil.getFileTitle(fileName);
										childItem2.id = cursor.getLong(idIndex);
										childItem2.iconPath = cursor.getString(fileIndex4);
										childItem2.count = (int) cursor.getLong(fileIndex5);
										childItem2.index = (int) cursor.getLong(fileIndex6);
										childItem2.page = cursor.getInt(fileIndex7);
										childItem2.time = cursor.getLong(fileIndex2);
										childItem2.size = cursor.getLong(fileIndex3);
										// Type, icon colour and icon resource are the same fixed
										// values createChildItem uses, so database rows and
										// scanned files look alike.
										childItem2.type = 4;
										childItem2.iconColor = -460552;
										childItem2.iconRes = R.drawable.outline_local_library_black_24;
										prepareChildItem(childItem2);
										items.add(childItem2);
									}
								}
							} while (!this.cancelled && cursor.moveToNext());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (cursor != null) {
						cursor.close();
					}
					if (this.cancelled) {
						return;
					}
				}
			}
			// A target found nowhere is looked up through MainUri, inserted into the album table
			// and appended; if the lookup returns null nothing is added.
			if (scrollToTarget) {
				if (targetCount == 0) {
					UriItem uri_target = MainUri.getUriItem(context, target, null);
					if (uri_target != null) {
						DbAlbum.insertItem(context, uri_target);
						items.add(createChildItem(uri_target));
					}
				}
			}
			groups = new ArrayList<>();
			// itemPaths is rebuilt in the final sorted order by the grouping loop.
			itemPaths = new ArrayList<>();
			// Grouping happens only outside search and with a non-zero sort type; a leading
			// GroupItem is added first, so real groups made by addGroupItem start at index 1.
			boolean canGroup = !searchMode && PrefList.sortType != 0;
			boolean isGrouped = listAlbum.grouped;
			if (canGroup) {
				GroupItem groupItem = new GroupItem();
				groupItem.type = isGrouped ? 1 : 0;
				groups.add(groupItem);
			}
			// Keeps only items whose lowercased title contains the query as given; items without a
			// title are dropped.
			if (searchReady) {
				if (!items.isEmpty()) {
					ArrayList<ChildItem> tempList3 = new ArrayList<>();
					for (ChildItem tempItem2 : items) {
						if (this.cancelled) {
							return;
						}
						if (TextUtils.isEmpty(tempItem2.title)) {
							continue;
						}
						if (tempItem2.title.toLowerCase(Locale.US).contains(searchQuery)) {
							tempList3.add(tempItem2);
						}
					}
					items = tempList3;
				}
			}
			if (!this.items.isEmpty()) {
				if (!searchMode) {
					// Search results are not sorted and keep the order of the DataSearch list.
					MainUtil.sortList(this.items, MainUtil.getComparator(PrefList.sortType, PrefList.sortOrder, PrefList.sortOption));
				}
				int itemCount = 0;
				if (checkable) {
					itemCount = items.size();
					selectedFlags = new boolean[itemCount];
				}
				// Unless skipTarget is set, a missing target defaults to PrefPath.albumPath, and
				// the first item with that path becomes targetItem.
				boolean countChild = !skipTarget;
				if (countChild) {
					if (target == null) {
						target = PrefPath.albumPath;
					}
					countChild = !TextUtils.isEmpty(target);
				}
				String groupName = null;
				String groupTitle = null;
				int childPos = 0;
				int childCount = 0;
				int checkedCount = 0;
				int position = 0;
				for (ChildItem tempItem3 : items) {
					if (this.cancelled) {
						return;
					}
					if (tempItem3 == null) {
						continue;
					}
					itemPaths.add(tempItem3.path);
					// Groups rely on items with the same groupKey being adjacent after sorting.
					// prepareChildItem sets groupKey only for sort type 1; with null keys
					// groupName stays empty, no boundary is found and all items form one group
					// closed after the loop.
					if (canGroup) {
						// A new group key closes the previous group
						if (!TextUtils.isEmpty(groupName)) {
							if (!groupName.equals(tempItem3.groupKey)) {
								// position is the count of items already placed, so for five items
								// of one directory followed by another, the group closes at
								// position 5 with count 5 and startIndex 0.
								addGroupItem(listAlbum, groups, groupTitle, childCount, checkedCount, position);
								childPos = 0;
								childCount = 0;
								checkedCount = 0;
							}
						}
						groupName = tempItem3.groupKey;
						groupTitle = tempItem3.dirName;
						childCount++;
						// groupPos is the index the next group added will receive, so it matches
						// the index addGroupItem gives the group this item closes into.
						tempItem3.groupPos = groups != null ? groups.size() : 0;
					} else {
						tempItem3.groupPos = 0;
					}
					tempItem3.childPos = childPos;
					tempItem3.listPos = position;
					if (countChild && tempItem3.path.equals(target)) {
						targetItem = tempItem3;
						countChild = false;
					}
					// Checked items set their flag and count toward both the total and the current
					// group's checked count.
					if (tempItem3.isChecked && selectedFlags != null && tempItem3.listPos < itemCount) {
						selectedFlags[tempItem3.listPos] = true;
						selectedCount++;
						checkedCount++;
					}
					// Each marked item's group is recorded once for expansion, and the first
					// marked position is kept for scrolling.
					if (tempItem3.isMarked) {
						if (lastGroup != tempItem3.groupPos) {
							lastGroup = tempItem3.groupPos;
							if (selectedGroupIds == null) {
								selectedGroupIds = new ArrayList<>();
							}
							if (!selectedGroupIds.contains(tempItem3.groupPos)) {
								selectedGroupIds.add(tempItem3.groupPos);
							}
						}
						if (firstSelected == -1) {
							firstSelected = tempItem3.listPos;
						}
					}
					childPos++;
					position++;
					// Sort and group keys are cleared after use; prepareChildItem sets them again
					// before the next sort.
					tempItem3.sortTitle = null;
					tempItem3.sortKey = null;
					tempItem3.groupKey = null;
					tempItem3.groupSortKey = null;
				}
				if (childCount > 0) {
					addGroupItem(listAlbum, groups, groupTitle, childCount, checkedCount, position);
				}
			}
			// Without grouping a single group holds all items; allChecked is true when every item
			// is checked, including the empty case where both counts are 0.
			if (!canGroup) {
				GroupItem groupItem2 = new GroupItem();
				groupItem2.type = isGrouped ? 1 : 0;
				groupItem2.childCount = items.size();
				groupItem2.checkCount = selectedCount;
				groupItem2.allChecked = groupItem2.childCount == groupItem2.checkCount;
				groups.add(groupItem2);
			}
			if (checkable) {
				if (!groups.isEmpty()) {
					int counter = groups.size();
					groupSelected = new boolean[counter];
					groupCounts = new int[counter];
					for (GroupItem group : groups) {
						if (this.cancelled) {
							return;
						}
						int groupPosition = group.index;
						// Each group's index is used as its slot in both arrays.
						groupSelected[groupPosition] = group.allChecked;
						groupCounts[groupPosition] = group.checkCount;
					}
				}
			}
			// The result is stored in DataAlbum in search mode too, and becomes the cached list
			// for the next run.
			DataList dataList = DataAlbum.getInstance();
			dataList.itemList = items;
			dataList.pathList = itemPaths;
		}

		@Override
		public final void onPostExecute() {
			if (albumRef == null) {
				return;
			}
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			// The owner's reference is cleared only if it still points at this task, so a newer
			// task started meanwhile is kept.
			if (listAlbum.task == this) {
				listAlbum.task = null;
			}
			if (this.cancelled) {
				return;
			}
			// A refresh that startScan deferred while this task was running is started now.
			if (listAlbum.pendingRefresh) {
				listAlbum.startScan(listAlbum.keepTop);
			}
			if (listAlbum.listener != null) {
				ListTaskConfig config = new ListTaskConfig();
				config.groupList = groups;
				config.childList = items;
				config.files = itemPaths;
				config.checked = groupSelected;
				config.groupCheckCounts = groupCounts;
				config.selected = selectedFlags;
				config.count = selectedCount;
				config.index = -1;
				config.expandGroups = selectedGroupIds;
				config.position = firstSelected;
				config.childItem = targetItem;
				config.selectMode = checkable;
				config.total = addedCount;
				config.searchText = query;
				listAlbum.listener.onConfigLoaded(config);
			}
			// References are dropped so the lists aren't held by a finished task.
			target = null;
			targetItem = null;
			groups = null;
			items = null;
			itemPaths = null;
			uriItems = null;
			groupSelected = null;
			groupCounts = null;
			selectedFlags = null;
			selectedPaths = null;
			selectedGroupIds = null;
		}

		@Override
		public final void onCancelled() {
			if (albumRef == null) {
				return;
			}
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			if (listAlbum.task == this) {
				listAlbum.task = null;
			}
			// The listener is notified only if doInBackground had started; a task cancelled before
			// running stays silent.
			if (started) {
				if (listAlbum.listener != null) {
					listAlbum.listener.onStart();
				}
			}
			target = null;
			targetItem = null;
			groups = null;
			items = null;
			itemPaths = null;
			uriItems = null;
			groupSelected = null;
			groupCounts = null;
			selectedFlags = null;
			selectedPaths = null;
			selectedGroupIds = null;
		}
	}

	/**
	 * Appends a group whose index is its list position and whose startIndex is the end position
	 * minus its count; with position 8 and count 3, startIndex is 5. A null list is ignored.
	 */
	public static void addGroupItem(ListTaskAlbum album, List<GroupItem> list, String title, int count, int checked, int position) {
		if (list != null) {
			GroupItem item = new GroupItem();
			item.index = list.size();
			item.type = 0;
			item.title = title;
			item.childCount = count;
			item.startIndex = position - count;
			item.checkCount = checked;
			item.allChecked = checked == count;
			list.add(item);
		}
	}

	/**
	 * Builds a list item from a scanned file, with its title taken from the file name, the same
	 * fixed type and icon as database rows, and sort keys prepared. Returns null for a null item.
	 */
	public static ChildItem createChildItem(UriItem item) {
		if (item == null) {
			return null;
		}
		ChildItem childItem = new ChildItem();
		childItem.dir = item.dir;
		childItem.dirName = item.dirName;
		childItem.path = item.path;
		childItem.title = MainUtil.getFileTitle(item.name);
		childItem.time = item.time;
		childItem.size = item.size;
		childItem.type = 4;
		childItem.iconColor = -460552;
		childItem.iconRes = R.drawable.outline_local_library_black_24;
		prepareChildItem(childItem);
		return childItem;
	}

	/**
	 * Writes each non-null scanned item through DataUtil.saveUriItem in the background, stopping
	 * at the next item once cancelled.
	 */
	public static class SaveTask extends MyAsyncTask {
		public final WeakReference<ListTaskAlbum> albumRef;
		public List<UriItem> uriItems;

		public SaveTask(ListTaskAlbum listTaskAlbum, ArrayList<UriItem> uriItems) {
			albumRef = new WeakReference<>(listTaskAlbum);
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			this.uriItems = uriItems;
		}

		@Override
		public final void doInBackground() {
			if (albumRef == null) {
				return;
			}
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			if (this.cancelled) {
				return;
			}
			if (uriItems != null && !uriItems.isEmpty()) {
				for (UriItem uriItem : uriItems) {
					if (this.cancelled)
						return;
					if (uriItem == null) {
						continue;
					}
					DataUtil.saveUriItem(listAlbum.context, uriItem);
				}
			}
		}

		@Override
		public final void onCancelled() {
			if (albumRef == null) {
				return;
			}
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			// Both finishing paths clear the owner's saveTask and drop the items.
			listAlbum.saveTask = null;
			uriItems = null;
		}

		@Override
		public final void onPostExecute() {
			if (albumRef == null) {
				return;
			}
			ListTaskAlbum listAlbum = albumRef.get();
			if (listAlbum == null) {
				return;
			}
			listAlbum.saveTask = null;
			uriItems = null;
		}
	}

	@Override
	public final void onStart() {
		if (task != null) {
			task.cancelled = true;
		}
		task = null;
		if (scan != null) {
			if (scan.scanTask != null) {
				scan.scanTask.cancelled = true;
			}
			scan.scanTask = null;
		}
		scan = null;
	}

	@Override
	public final boolean isCancelable() {
		// True while a scan is running or a refresh is waiting to run.
		return pendingRefresh || scan != null;
	}

	@Override
	public final void startScan(boolean scanAll) {
		pendingRefresh = false;
		this.keepTop = false;
		skipNextRefresh = false;
		if (task != null) {
			pendingRefresh = true;
			return;
		}
		if (scan != null) {
			if (scan.scanTask != null) {
				scan.scanTask.cancelled = true;
			}
			scan.scanTask = null;
		}
		ListScan.ListScanListener scanListener = new ListScan.ListScanListener() {
			@Override
			public final void onScanFinished() {
				scan = null;
				ArrayList<UriItem> uriItems = DataAlbum.getInstance().scanList;
				DataAlbum.getInstance().scanList = null;
				if (!skipNextRefresh) {
					startTask(false, true, null, false, uriItems, null);
				}
				skipNextRefresh = false;
				// Store the newly scanned items in the background
				if (uriItems != null) {
					if (!uriItems.isEmpty()) {
						// A new SaveTask replaces any earlier one, which is marked cancelled
						// first.
						if (saveTask != null) {
							saveTask.cancelled = true;
						}
						saveTask = null;
						saveTask = new SaveTask(ListTaskAlbum.this, uriItems);
						saveTask.execute();
					}
				}
				if (listener != null) {
					listener.onEnd();
				}
			}

			@Override
			public final void onScanCancelled() {
				scan = null;
				// A cancelled scan discards its items without reloading the list.
				DataAlbum.getInstance().scanList = null;
				if (listener != null) {
					listener.onRefresh();
				}
			}
		};
		scan = new ListScan(context, 1, scanAll, scanListener);
		// Any scan task the new ListScan holds is cancelled and replaced by one started here.
		if (scan.scanTask != null) {
			scan.scanTask.cancelled = true;
		}
		scan.scanTask = null;
		scan.scanTask = new ListScan.ScanTask(scan);
		scan.scanTask.execute();
	}

	@Override
	public final void onResult(boolean pruneMissing, ArrayList<String> selectedPaths) {
		startTask(false, pruneMissing, null, false, null, selectedPaths);
	}

	@Override
	public final void setOptions(boolean ignoreTop, boolean keepTop, boolean targetPending) {
		// With ignoreTop a scan follows this reload only when PrefPath.albumPath is non-empty; the
		// reload keeps existing items and merges stored rows.
		if (ignoreTop) {
			pendingRefresh = !TextUtils.isEmpty(PrefPath.albumPath);
		} else {
			pendingRefresh = false;
		}
		this.keepTop = keepTop;
		this.targetPending = targetPending;
		startTask(true, false, null, false, null, null);
	}

	@Override
	public final void setQuery(String searchText) {
		// Cancels current work and enters search mode; targetPending makes the search task skip
		// the target lookup. Unlike startTask, this leaves skipNextRefresh as it is.
		onStart();
		pendingRefresh = false;
		keepTop = false;
		targetPending = true;
		searching = true;
		this.searchText = searchText;
		task = new ListTask(this, false,
				false, null,
				false, null,
				null);
		task.execute();
	}

	@Override
	public final void onSearchResult(String _query, boolean keepExisting, boolean scrollToTarget) {
		startTask(keepExisting, false, _query,
				scrollToTarget, null, null);
	}

	@Override
	public final void onUpdate() {
		searching = false;
		searchText = null;
	}

	public final void startTask(boolean keepExisting, boolean pruneMissing, String target,
						   boolean scrollToTarget, List<UriItem> uriItems, ArrayList<String> selectedPaths) {
		skipNextRefresh = false;
		onStart();
		task = new ListTask(this, keepExisting,
				pruneMissing, target,
				scrollToTarget, (ArrayList<UriItem>) uriItems,
				selectedPaths);
		task.execute();
	}

	/**
	 * With sort type 1 items are grouped by directory and groups sorted by the lowercased
	 * directory name; every item with a title gets a lowercased sortTitle and a cleared sortKey.
	 */
	public static void prepareChildItem(ChildItem childItem) {
		if (childItem == null) {
			return;
		}
		if (PrefList.sortType == 1) {
			childItem.groupKey = childItem.dir;
			childItem.groupSortKey = childItem.dirName;
			if (!TextUtils.isEmpty(childItem.groupSortKey)) {
				childItem.groupSortKey = childItem.groupSortKey.toLowerCase(Locale.US);
			}
		}
		if (!TextUtils.isEmpty(childItem.title)) {
			childItem.sortTitle = childItem.title.toLowerCase(Locale.US);
			childItem.sortKey = null;
		}
	}
}
