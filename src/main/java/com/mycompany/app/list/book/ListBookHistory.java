/*
 * Builds the browsing-history list for a list screen and hands it to a listener. Each request
 * method cancels the running ListTask and starts a new one, which keeps a snapshot of the owner's
 * search state. In the background the task reads the shared history or search items, or the
 * history database if the shared list is empty. It drops entries older than a preference-based
 * time limit, marks items from the adapter's selection, filters by the query, then sorts and
 * groups them. It publishes the result to DataBookHistory, then passes it to the listener in a
 * ListTaskConfig.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookHistory;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds at most one running ListTask in mTask; mSearching and mSearchQuery persist across requests
 * until onUpdate clears them.
 */
public class ListBookHistory extends com.mycompany.app.list.ListTask {

	/**
	 * Runs one list build; its fields hold the results between doInBackground and onPostExecute,
	 * and both end methods null them afterwards.
	 */
	public static class ListTask extends MyAsyncTask
	{
		/**
		 * Weak, so a pending task does not keep its owner alive; every phase returns early once
		 * the owner is gone.
		 */
		public final WeakReference<ListBookHistory> mHistoryRef;
		/**
		 * Set when doInBackground starts; onCancelled calls the listener's onStart only if
		 * background work had begun.
		 */
		public boolean mStopped;
		/**
		 * The item with this id becomes mCurrentItem; most callers pass -1.
		 */
		public long mTargetId;

		public boolean mSearching;
		public String mSearchQuery;

		public MainItem.ChildItem mCurrentItem;
		public ArrayList<MainItem.GroupItem> mGroupList;
		public ArrayList<MainItem.ChildItem> mItemList;
		public ArrayList<Long> mBookIdList;
		/**
		 * Indexed by GroupItem.index; true when every child of that group is checked.
		 */
		public boolean[] mGroupCheckList;
		/**
		 * Indexed by GroupItem.index; holds that group's checked-child count.
		 */
		public int[] mGroupPosList;
		/**
		 * Indexed by overall list position; allocated only when mHasAction is true.
		 */
		public boolean[] mCheckList;
		public int mCheckCount;
		/**
		 * True only when not searching and the adapter is in select mode.
		 */
		public boolean mHasAction;

		public ListTask(ListBookHistory historyTask, long targetId)
		{
			mHistoryRef = new WeakReference<>(historyTask);

            ListBookHistory history = mHistoryRef.get();
            if (history == null) {
                return;
            }
			mTargetId = targetId;
			// Search state is copied now, so later changes on the owner do not affect this run.
			mSearching = history.mSearching;
			mSearchQuery = history.mSearchQuery;

			// 작업 준비
            ListTaskListener listener = history.mListener;
			if (listener != null) {
				listener.onUpdate();
			}
		}

        @Override
		public final void doInBackground()
		{
			// 시작
			mStopped = true;
			ListBookHistory history = null;
			if (mHistoryRef == null
					|| (history = mHistoryRef.get()) == null || cancelled) {
				return;
			}

			//체크리스트
            List<Long> checkList = null;
            boolean useCheck = false;
            // While searching, the adapter selection is ignored and useCheck only turns on the
            // query filter; a search with an empty query shows nothing.
            if (mSearching) {
                if (!TextUtils.isEmpty(mSearchQuery)) {
                    useCheck = true;
                }
            } else {
                ListTaskListener listener = history.mListener;
                if (listener != null) {
                    MainListAdapter adapter = listener.getAdapter();
                    if (adapter != null && adapter.selectMode) {
						mHasAction = true;
                        checkList = adapter.getCheckedIds();
                    }
                }
            }

            // 히스토리 표시 제한
            mItemList = new ArrayList<>();
            long limitTime = 0;
            // mHistoryTime is in days: 0 hides history, -1 leaves limitTime at 0 (no cutoff), and
            // 7 gives a cutoff of now minus 604800000 ms.
            int limitDay = PrefWeb.mHistoryTime;
            if (limitDay == 0
                    || (PrefSync.secretMode && PrefSecret.secretTime == 0)) {
                // 항목 안 보이기
            } else {
                // 항목 보이기
                if (limitDay != -1) {
                    limitTime = System.currentTimeMillis() - (limitDay * 86400000L);
                    // In secret mode, a secretTime later than the day-based cutoff raises the
                    // cutoff to secretTime.
                    if (PrefSync.secretMode && PrefSecret.secretTime > limitTime) {
                        limitTime = PrefSecret.secretTime;
                    }
                }

				// 전체 히스토리 리스트
				List<MainItem.ChildItem> allList;
				if (mSearching) {
					if (useCheck) {
						allList = DataBookSearch.getInstance().items;
					} else {
						allList = null;
					}
				} else {
					allList = DataBookHistory.getInstance().items;
				}

                // 전체 북마크 리스트
                if (allList != null && !allList.isEmpty()) {
                    // The list is copied, so replacing the shared list at the end does not disturb
                    // this loop; the items themselves are shared, and their check and sort fields
                    // are changed in place.
                    allList = new ArrayList<>(allList);
                } else {
                    allList = new ArrayList<>();
                }

                int checkSize = 0;
                if (checkList != null) {
                    checkSize = checkList.size();
                }
                int checkIdx = 0;
                boolean isKeySort = !mSearching;
                for (MainItem.ChildItem curItem : allList) {
                    if (cancelled) {
                        return;
                    }
                    if (curItem.time < limitTime) {
                        continue;
                    }
					// checkIdx counts matched selected ids; once all are found, the remaining
					// items are unchecked without a lookup. With two selected ids, both matched
					// early, later items skip contains().
					if (checkIdx < checkSize) {
						if (curItem.isChecked = checkList.contains(curItem.id)) {
							checkIdx += 1;
						}
					} else {
						curItem.isChecked = false;
					}
					// Sort keys are needed only when not searching, because search results are not
					// sorted or grouped.
					if (isKeySort) {
                        updateSortKeys(curItem);
                    }
                    mItemList.add(curItem);
                }
            }
            if (cancelled) {
                return;
            }
			// Falls back to the database when the in-memory history is empty but history display
			// is on. It queries rows with the current secret flag that are newer than limitTime.
			if (!mSearching && mItemList.isEmpty()
					&& PrefWeb.mHistoryTime != 0
					&& (!PrefSync.secretMode || PrefSecret.secretTime != 0)) {
				String where = "_secret=? AND _time>?";
				String[] whereArgs = new String[] {PrefSync.secretMode ? "1" : "0", Long.toString(limitTime)};
				Cursor cursor = null;
				try {
					SQLiteDatabase db = DbBookHistory.getInstance(history.mContext).getWritableDatabase();
					cursor = DbUtil.query(db, "DbBookHistory_table", null,
							where, whereArgs, null);
					if (cursor != null && cursor.moveToFirst()) {
						int idxId = cursor.getColumnIndex("_id");
						int idxPath = cursor.getColumnIndex("_path");
						int idxTitle = cursor.getColumnIndex("_title");
						int idxTime = cursor.getColumnIndex("_time");
						do {
							String path = cursor.getString(idxPath);
							// continue in a do-while jumps to the loop condition, so the cursor
							// still advances past rows with no path.
							if (TextUtils.isEmpty(path)) {
								continue;
							}
							// The display URL falls back to the raw path when it comes out empty.
							String title = MainUtil.getDisplayUrl(path, false);
							if (TextUtils.isEmpty(title)) {
								title = path;
							}

							MainItem.ChildItem newItem = new MainItem.ChildItem();
							newItem.id = cursor.getLong(idxId);
							newItem.path = path;
							newItem.pathKey = MainUtil.getUrlKey(path);
							newItem.time = cursor.getLong(idxTime);
							newItem.title = cursor.getString(idxTitle);
							newItem.type = 11;
							newItem.iconColor = -460552;
							newItem.timeText = MainUtil.getDateText(newItem.time);
							newItem.displayUrl = title;
							// The icon depends on the path: the bundled shortcut page, any other
							// file URL, or a web page.
							if (path.startsWith("file:///")) {
								if ("file:///android_asset/shortcut.html".equals(path)) {
									newItem.iconRes = R.drawable.outline_home_black_24;
								} else {
									newItem.iconRes = R.drawable.outline_offline_pin_black_24;
								}
							} else {
								newItem.iconRes = R.drawable.outline_public_black_24;
							}
							updateSortKeys(newItem);
							mItemList.add(newItem);
						} while (!cancelled && cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Closed after the catch, so the cursor is released even when reading throws.
				if (cursor != null) {
					cursor.close();
				}
				if (cancelled) {
					return;
				}
			}

			// 검색 결과
			mGroupList = new ArrayList<>();
			mBookIdList = new ArrayList<>();

			// 그룹 활성화
			boolean useGroup = false;
			// Grouping applies only to the unsearched list with a nonzero sort type.
			if (!mSearching) {
				if (PrefList.sortType != 0) {
					useGroup = true;
				}
			}
			int groupType = 0;
			if (history.mGroupMode) {
				groupType = 1;
			}
			// This group is added before any real group, so addGroup gives the first real group
			// index 1.
			if (useGroup) {
				MainItem.GroupItem addGroup = new MainItem.GroupItem();
				addGroup.type = groupType;
				mGroupList.add(addGroup);
			}

			// 검색
			if (useCheck && !mItemList.isEmpty()) {
				ArrayList<MainItem.ChildItem> findAllList = new ArrayList<>();
				for(MainItem.ChildItem findItem : mItemList) {
					if (cancelled) {
						return;
					}
					if (TextUtils.isEmpty(findItem.title)) {
						continue;
					}
					if (findItem.title.toLowerCase(Locale.US).contains(mSearchQuery)) {
						findAllList.add(findItem);
					} else if (!TextUtils.isEmpty(findItem.displayUrl)
							&& findItem.displayUrl.toLowerCase(Locale.US).contains(mSearchQuery)) {
						findAllList.add(findItem);
					}
				}
				mItemList = findAllList;
			}

			// 아이템 추출
			if (!mItemList.isEmpty()) {
				// 전체 정렬
				if (!mSearching) {
					MainUtil.sortList(mItemList, MainUtil.getComparator(PrefList.sortType,
							PrefList.sortSubType, PrefList.sortOrder));
				}

				// The group fields track the pending group: childCount is its size and itemCount
				// its checked count. checkFindCount is the position inside the group, and
				// checkCount is the overall position.
				String group = null;
				int childCount = 0;
				int itemCount = 0;
				int checkFindCount = 0;
				int checkCount = 0;
				int checkSize = 0;
				if (mHasAction) {
					checkSize = mItemList.size();
					mCheckList = new boolean[checkSize];
				}
				for(MainItem.ChildItem findItem : mItemList) {
					if (cancelled) {
						return;
					}
					if (findItem == null) {
						continue;
					}

					// 아이디 목록
					mBookIdList.add(findItem.id);

					if (useGroup) {
						// 새로운 그루부일 경우
						if (!TextUtils.isEmpty(group)
								&& !group.equals(findItem.groupKey)) {
							addGroup(history, mGroupList, group, childCount,
									itemCount, checkCount);
							checkFindCount = 0;
							childCount = 0;
							itemCount = 0;
						}
						// 그룹 닉네임 확인
						group = findItem.groupKey;
						childCount += 1;
						// Equals the index the pending group will get from addGroup.
						findItem.groupPos = mGroupList.size();
					} else {
						findItem.groupPos = 0;
					}
					findItem.childPos = checkFindCount;
					findItem.listPos = checkCount;
					if (findItem.id == mTargetId) {
						mCurrentItem = findItem;
					}

					// 체크리스트
					if (findItem.isChecked && mCheckList != null
							&& checkCount < checkSize) {
						mCheckList[checkCount] = true;
						mCheckCount += 1;
						// Counts checked children of the pending group, which becomes that group's
						// checkCount.
						itemCount += 1;
					}
					checkFindCount += 1;
					checkCount += 1;

					// 정렬용 데이터 삭제
					findItem.sortTitle = null;
					findItem.sortKey = null;
					findItem.groupKey = null;
					findItem.sortKey = null;
				}
				// Closes the final group, which no key change follows.
				if (childCount > 0) {
					// 새로운 그루부일 경우
					addGroup(history, mGroupList, group, childCount, itemCount,
							checkCount);
				}
			}

			// Without grouping, one group covers every item. An empty list counts as all checked,
			// since 0 equals 0.
			if (!useGroup) {
				// 전체
				MainItem.GroupItem addGroup = new MainItem.GroupItem();
				addGroup.type = groupType;
				addGroup.childCount = mItemList.size();
				addGroup.allChecked = (addGroup.checkCount = mCheckCount) == addGroup.childCount;
				mGroupList.add(addGroup);
			}

			if (mHasAction) {
				if (!mGroupList.isEmpty()) {
					int groupSize = mGroupList.size();
					mGroupCheckList = new boolean[groupSize];
					mGroupPosList = new int[groupSize];
					// Copies each group's state into the arrays, using the group's own index as
					// the slot.
					for (MainItem.GroupItem tempItem : mGroupList) {
                        if (cancelled) {
                            return;
                        }
						mGroupCheckList[tempItem.index] = tempItem.allChecked;
						mGroupPosList[tempItem.index] = tempItem.checkCount;
					}
				}
			}

			// 공유 데이터에 전달
			DataBookList dataBook = DataBookHistory.getInstance();
			dataBook.items = mItemList;
			dataBook.keys = mBookIdList;
		}

        @Override
		public final void onPostExecute() {
			// 종료
			ListBookHistory history;
			if (mHistoryRef == null
					|| (history = mHistoryRef.get()) == null) {
				return;
			}
			// mTask is cleared only if it still points to this task; a newer task may already have
			// replaced it.
			if (history.mTask == this) {
				history.mTask = null;
			}
			if (cancelled) {
				return;
			}

			// 히스토리 업데이트
			ListTaskListener listener = history.mListener;
			if (listener != null) {
				ListTaskConfig config = new ListTaskConfig();
				// 히스토리 표시 제한
				if (PrefWeb.mHistoryTime != 0
						&& (!PrefSync.secretMode || PrefSecret.secretTime != 0)) {
					config.groupList = mGroupList;
					config.childList = mItemList;
					config.checked = mGroupCheckList;
					config.groupCheckCounts = mGroupPosList;
					config.selected = mCheckList;
					config.count = mCheckCount;
					config.index = -1;
					config.position = -1;
					config.childItem = mCurrentItem;
					config.selectMode = mHasAction;
					config.searchText = mSearchQuery;
				}
				listener.onConfigLoaded(config);
			}

			// 데이터 해제
			mCurrentItem = null;
			mGroupList = null;
			mItemList = null;
			mBookIdList = null;
			mGroupCheckList = null;
			mGroupPosList = null;
			mCheckList = null;
		}

        @Override
        public final void onCancelled() {
            // 종료
            ListBookHistory history;
            if (mHistoryRef == null
                    || (history = mHistoryRef.get()) == null) {
                return;
            }
            if (history.mTask == this) {
                history.mTask = null;
            }

            // 데이터 업데이트 종료
            if (mStopped) {
                ListTaskListener listener = history.mListener;
                if (listener != null) {
                    listener.onStart();
                }
            }

            // 데이터 해제
            mCurrentItem = null;
            mGroupList = null;
            mItemList = null;
            mBookIdList = null;
            mGroupCheckList = null;
            mGroupPosList = null;
            mCheckList = null;
        }
	}

    public final Context mContext;
    public final boolean mGroupMode;
    public final ListTaskListener mListener;
    public ListTask mTask;

    public boolean mSearching;
    public String mSearchQuery;

    public ListBookHistory(Context context, boolean groupMode, ListTaskListener listener) {
        mContext = context;
        mGroupMode = groupMode;
        mListener = listener;
    }

	/**
	 * Appends a group whose index is its position in groupList. allCount is the number of items
	 * placed so far, so startIndex is the group's first overall position: allCount 5 with
	 * childCount 2 gives startIndex 3.
	 */
	public static void addGroup(ListBookHistory history,
								 List<MainItem.GroupItem> groupList, String group, int childCount, int itemCount,
								 int allCount) {
		if (groupList == null) {
			return;
		}
		MainItem.GroupItem addGroup = new MainItem.GroupItem();
		addGroup.index = groupList.size();
		addGroup.type = 0;
		addGroup.title = group;
		addGroup.childCount = childCount;
		addGroup.startIndex = allCount - childCount;
		addGroup.checkCount = itemCount;
		// A group counts as all checked only when each of its children is checked.
		addGroup.allChecked = itemCount == childCount;
		groupList.add(addGroup);
	}

	/**
	 * Sort type 6 groups by display URL with a lowercased sort key; type 5 groups by the date text
	 * of the item's time. Sub-type 0 also stores a lowercased title for sorting.
	 */
	public static void updateSortKeys(MainItem.ChildItem childItem) {
		if (PrefList.sortType == 6) {
			childItem.groupKey = childItem.displayUrl;
			childItem.sortKey = childItem.groupKey;
			if (!TextUtils.isEmpty(childItem.sortKey)) {
				childItem.sortKey = childItem.sortKey.toLowerCase(Locale.US);
			}
		} else if (PrefList.sortType == 5) {
			childItem.groupKey = MainUtil.getDateText(childItem.time);
			childItem.sortKey = childItem.groupKey;
		}
		if (PrefList.sortSubType == 0) {
			if (!TextUtils.isEmpty(childItem.title)) {
				childItem.sortTitle = childItem.title.toLowerCase(Locale.US);
			}
		}
	}

    @Override
    public final void onStart() {
		// Cancelling only sets the flag; the task stops at its next cancelled check and skips
		// publishing.
		if (mTask != null) {
			mTask.cancelled = true;
		}
        mTask = null;
    }

    @Override
    public final boolean isAlbum() {
        return true;
    }

    @Override
    public final void setOptions(boolean modeBookmark, boolean modeWebpage, boolean modeAlbum) {
        // Each request method cancels any previous task first, so at most one task writes results.
        onStart();
        mTask = new ListTask(this, -1);
        mTask.execute();
    }

    @Override
    public final void setQuery(String searchQuery) {
        onStart();
        // Search mode stays on for later requests until onUpdate resets it.
        mSearching = true;
        mSearchQuery = searchQuery;
        mTask = new ListTask(this, -1);
        mTask.execute();
    }

    @Override
    public final void setLimit(long targetId, boolean isAlbum) {
        onStart();
        // Only this entry passes a real target id, so only this run can set mCurrentItem.
        mTask = new ListTask(this, targetId);
        mTask.execute();
    }

    @Override
    public final void onSearchResult(String searchQuery, boolean isAlbum, boolean reload) {
        onStart();
        mTask = new ListTask(this, -1);
        mTask.execute();
    }

    @Override
    public final void onUpdate() {
        // Clears search state without starting a task; the next request builds the plain history
        // list.
        mSearching = false;
        mSearchQuery = null;
    }
}
