/*
 * Builds the grouped list of book albums on a background task and hands the result to a listener.
 * Each request on ListBookAlbum flags the running ListTask as cancelled and starts a new one,
 * which copies the owner's filter state when it is built. The task takes items from the search
 * results, from the cached album data or, when that cache is empty, from the DbBookAlbum table. It
 * then applies check and mark state, filters, sorts and splits the items into groups through
 * prepareItem and addGroup. It stores the built list back into the shared album data, and
 * onPostExecute delivers a ListTaskConfig unless the task was cancelled.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookAlbum;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAlbum;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Owner of the album list; the task field holds at most one running worker, and every request
 * below replaces it.
 */
public class ListBookAlbum extends com.mycompany.app.list.ListTask {
  public final Context context;
  public final boolean grouped;
  public final ListTaskListener listener;
  /**
   * The worker currently running for this owner; cleared by onStart, or by the worker itself when
   * it ends while it still occupies this slot.
   */
  public ListTask task;

  /**
   * Set by setQuery and copied into each new worker as its searching flag; it stays on for later
   * reloads until onUpdate clears it.
   */
  public boolean filtering;
  public String query;

  public ListBookAlbum(Context context, boolean grouped, ListTaskListener listener) {
    this.context = context;
    this.grouped = grouped;
    this.listener = listener;
  }

  @Override
  public final boolean isAlbum() {
    return true;
  }

  @Override
  public final void onStart() {
    // Cancelling only raises the flag; the old worker checks it between items and returns early,
    // and its onPostExecute then skips the listener.
    if (task != null) {
      task.cancelled = true;
    }
    task = null;
  }

  @Override
  public final void setOptions(boolean thumb, boolean reverse, boolean show) {
    onStart();
    // Thumb, reverse and show are not read; any option change reloads with target id -1L and no
    // album path.
    task = new ListTask(this, -1L, null);
    task.execute();
  }

  @Override
  public final void setQuery(String query) {
    onStart();
    filtering = true;
    this.query = query;
    task = new ListTask(this, -1L, null);
    task.execute();
  }

  @Override
  public final void setLimit(long limitId, boolean remove) {
    onStart();
    // limitId becomes the worker's targetId, and the item with that id is sent back as the
    // config's childItem.
    task = new ListTask(this, limitId, null);
    task.execute();
  }

  @Override
  public final void onSearchResult(String searchKey, boolean prevPage, boolean nextPage) {
    onStart();
    // The key is passed as the album path, not as a query: rows loaded from the table whose path
    // equals it are marked and their group is expanded.
    task = new ListTask(this, -1L, searchKey);
    task.execute();
  }

  @Override
  public final void onUpdate() {
    filtering = false;
    query = null;
  }

  /**
   * Background worker that holds its owner through a weak reference, so a discarded owner makes
   * every later step return early.
   */
  public static class ListTask extends MyAsyncTask {
    public final WeakReference<ListBookAlbum> albumRef;
    public long targetId;
    public String albumPath;
    public boolean multiSelect;
    public boolean hasAlbumPath;
    public MainItem.ChildItem selected;

    public ArrayList<MainItem.GroupItem> groups;
    public ArrayList<MainItem.ChildItem> items;
    public ArrayList<Long> ids;
    /**
     * Check arrays are built only in select mode: checkedGroups and groupCheckedCounts are indexed
     * by GroupItem.index, checkedItems by list position.
     */
    public boolean[] checkedGroups;
    public int[] groupCheckedCounts;
    public boolean[] checkedItems;
    public int checkedCount;
    /**
     * Distinct groupPos values of marked items, and the list position of the first marked item or
     * -1; sent as the groups to expand and the position to show.
     */
    public ArrayList<Integer> focusGroups;
    public int lastFocusGroup = -1;
    public int focusIndex = -1;

    public String searchQuery;
    public boolean searching;

    public boolean done;

    /**
     * Snapshots filter state here, so a later setQuery or onUpdate on the owner does not change
     * what this run builds.
     */
    public ListTask(ListBookAlbum listBookAlbum, long limitId, String search) {
      albumRef = new WeakReference<>(listBookAlbum);
      ListBookAlbum listAlbum = albumRef.get();
      if (listAlbum == null) {
        return;
      }

      targetId = limitId;
      albumPath = search;
      searching = listAlbum.filtering;
      searchQuery = listAlbum.query;
      ListTaskListener listener = listAlbum.listener;
      if (listener != null) {
        listener.onUpdate();
      }
    }

    @Override
    public final void doInBackground() {
      // Set before any check so onCancelled can tell that the background step was entered and
      // notify the listener.
      done = true;
      if (albumRef == null) {
        return;
      }
      ListBookAlbum listAlbum = albumRef.get();
      if (listAlbum == null || cancelled) {
        return;
      }
      hasAlbumPath = !TextUtils.isEmpty(albumPath);

      boolean isSearch = false;
      String searchKey = searchQuery;
      List<Long> checkedList = null;
      // Selection state is read only outside search mode, so a search never builds check arrays.
      if (searching) {
        isSearch = !TextUtils.isEmpty(searchKey);
      } else {
        ListTaskListener listener = listAlbum.listener;
        if (listener != null) {
          MainListAdapter adapter = listener.getAdapter();
          if (adapter != null && adapter.selectMode) {
            multiSelect = true;
            checkedList = adapter.getCheckedIds();
          }
        }
      }

      items = new ArrayList<>();
      List<MainItem.ChildItem> tempList;
      // A search with an empty query yields no items, and the table load below is skipped while
      // searching, so the list stays empty.
      if (searching) {
        if (isSearch) {
          tempList = DataBookSearch.getInstance().items;
        } else {
          tempList = null;
        }
      } else {
        tempList = DataBookAlbum.getInstance().items;
      }
      if (tempList != null && !tempList.isEmpty()) {
        // Iterates over a copy so the shared list can be replaced while this loop runs; the items
        // themselves are shared and updated in place.
        tempList = new ArrayList<>(tempList);
        int count = 0;
        int size = 0;
        if (checkedList != null) {
          size = checkedList.size();
        }
        for (MainItem.ChildItem item : tempList) {
          if (cancelled) {
            return;
          }
          // Once as many items are checked as there are checked ids, the remaining items are
          // cleared without a lookup: with 2 ids in 50 items, contains stops being called after
          // the second match.
          if (count < size) {
            if (item.isChecked = checkedList.contains(item.id)) {
              ++count;
            }
          } else {
            item.isChecked = false;
          }
          // Marks come only from the table load, so cached and search items start unmarked.
          item.isMarked = false;
          if (!searching) {
            prepareItem(item);
          }
          items.add(item);
        }
      }
      if (cancelled) {
        return;
      }

      // The table is read only outside search mode and only when the cache gave nothing, as on a
      // first load.
      if (!searching && items.isEmpty()) {
        Cursor cursor = null;
        try {
          SQLiteDatabase db = DbBookAlbum.getInstance(listAlbum.context).getWritableDatabase();
          cursor = DbUtil.query(db, "DbBookAlbum_table", null, null, null, null);
          if (cursor != null && cursor.moveToFirst()) {
            final int idxId = cursor.getColumnIndex("_id");
            final int idxPath = cursor.getColumnIndex("_path");
            final int idxName = cursor.getColumnIndex("_name");
            final int idxCount = cursor.getColumnIndex("_count");
            final int idxIndex = cursor.getColumnIndex("_index");
            final int idxPage = cursor.getColumnIndex("_page");
            final int idxTime = cursor.getColumnIndex("_time");
            do {
              String name = cursor.getString(idxName);
              MainItem.ChildItem item = new MainItem.ChildItem();
              item.id = cursor.getLong(idxId);
              item.path = cursor.getString(idxPath);
              item.count = (int) cursor.getLong(idxCount);
              item.index = (int) cursor.getLong(idxIndex);
              item.page = cursor.getInt(idxPage);
              item.bookInfo = MainUtil.getBookInfo(item.count, item.index,
                  item.page, item.path);
              item.time = cursor.getLong(idxTime);
              item.title = MainUtil.getFileTitle(name);
              item.type = 11;
              item.iconColor = -460552;
              item.iconRes = R.drawable.outline_local_library_black_24;
              item.timeText = MainUtil.getDateText(item.time);
              item.displayUrl = MainUtil.getIndexText(item.count, item.index);
              if (hasAlbumPath) {
                // Marks the album whose path equals the key given to onSearchResult.
                item.isMarked = albumPath.equals(item.path);
              }
              prepareItem(item);
              items.add(item);
              // Cancel is checked after each row, so a long table stops at the next row.
              if (cancelled || !cursor.moveToNext()) {
                break;
              }
            } while (true);
          }
        } catch (Exception e) {
          // A failure keeps the rows read so far; the cursor is still closed below because the
          // exception is caught.
          e.printStackTrace();
        }
        if (cursor != null) {
          cursor.close();
        }
        if (cancelled) {
          return;
        }
      }

      groups = new ArrayList<>();
      ids = new ArrayList<>();
      // Sort value 0 gives one flat header after the loop; any other value adds a leading header
      // here and splits items by groupKey. A search never groups.
      boolean usgHeader = !searching && PrefList.albumSort != 0;
      // Only the leading and flat headers use the grouped flag; headers from addGroup always get
      // type 0.
      int gid = listAlbum.grouped ? 1 : 0;
      if (usgHeader) {
        MainItem.GroupItem header = new MainItem.GroupItem();
        header.type = gid;
        groups.add(header);
      }

      if (isSearch && !items.isEmpty()) {
        ArrayList<MainItem.ChildItem> srcList = new ArrayList<>();
        for (MainItem.ChildItem item : items) {
          if (cancelled) {
            return;
          }
          if (TextUtils.isEmpty(item.title)) {
            continue;
          }
          // The title is lowercased with Locale.US before the test; the key is used as stored.
          if (item.title.toLowerCase(Locale.US).contains(searchKey)) {
            srcList.add(item);
          }
        }
        items = srcList;
      }

      if (!items.isEmpty()) {
        if (!searching) {
          // The comparator is chosen from the three sort preferences and can read the keys that
          // prepareItem filled in.
          MainUtil.sortList(items, MainUtil.getComparator(PrefList.albumSort, PrefList.albumSortOrder, PrefList.albumSortDir));
        }

        int size = 0;
        // checkedItems has one slot per item, so index < size holds for every item in this loop.
        if (multiSelect) {
          size = items.size();
          checkedItems = new boolean[size];
        }
        String grpKey = null;
        String grpTitle = null;
        int grpPos = 0;
        int grpCount = 0;
        int grpCheck = 0;
        int index = 0;
        for (MainItem.ChildItem item : items) {
          if (cancelled) {
            return;
          }
          if (item == null) {
            continue;
          }

          ids.add(item.id);
          if (usgHeader) {
            // A new group key closes the previous group
            if (!TextUtils.isEmpty(grpKey) && !grpKey.equals(item.groupKey)) {
              // Keys a, a, b: at the third item the a group closes with count 2 and index 2, so
              // startIndex 0; after the loop b closes with count 1 and index 3, startIndex 2. An
              // empty key never closes a group, so its item joins the group of the next key.
              addGroup(listAlbum, groups, grpTitle, grpPos, grpCheck, index);
              grpPos = 0;
              grpCount = 0;
              grpCheck = 0;
            }
            grpKey = item.groupKey;
            // Overwritten by every item, so a group header carries the title of its last item.
            grpTitle = item.title;
            ++grpPos;
            // The header for the current group will be appended at this index, since headers are
            // only added in order and the leading header takes slot 0.
            item.groupPos = groups != null ? groups.size() : 0;
          } else {
            item.groupPos = 0;
          }
          // Without headers grpCount is never reset, so childPos equals listPos.
          item.childPos = grpCount;
          item.listPos = index;

          if (item.id == targetId) {
            selected = item;
          }
          if (item.isChecked) {
            if (checkedItems != null && index < size) {
              checkedItems[index] = true;
              ++checkedCount;
              ++grpCheck;
            }
          }
          // Only the first marked item of each run in a group records the group; contains stops
          // the same group being listed twice.
          if (item.isMarked) {
            if (lastFocusGroup != item.groupPos) {
              lastFocusGroup = item.groupPos;
              if (focusGroups == null) {
                focusGroups = new ArrayList<>();
              }
              if (!focusGroups.contains(item.groupPos)) {
                focusGroups.add(item.groupPos);
              }
            }
            if (focusIndex == -1) {
              focusIndex = item.listPos;
            }
          }
          ++grpCount;
          ++index;
          // The keys are needed only for sorting and splitting, so they are dropped once used.
          item.sortTitle = null;
          item.sortKey = null;
          item.groupKey = null;
          item.sortKey = null;
        }
        // Closes the last open group, which no key change closed inside the loop.
        if (grpPos > 0) {
          addGroup(listAlbum, groups, grpTitle, grpPos, grpCheck, index);
        }
      }

      // Flat mode uses one header for all items; with no items, 0 checked equals 0 children, so it
      // reports all checked.
      if (!usgHeader) {
        MainItem.GroupItem header = new MainItem.GroupItem();
        header.type = gid;
        header.childCount = items.size();
        header.checkCount = checkedCount;
        header.allChecked = header.checkCount == header.childCount;
        groups.add(header);
      }

      // Each header's index must lie within groups.size(); addGroup sets it to the header's
      // position in the list.
      if (multiSelect && !groups.isEmpty()) {
        int size = groups.size();
        checkedGroups = new boolean[size];
        groupCheckedCounts = new int[size];
        for (MainItem.GroupItem header : groups) {
          if (cancelled) {
            return;
          }
          checkedGroups[header.index] = header.allChecked;
          groupCheckedCounts[header.index] = header.checkCount;
        }
      }
      // A later non-search run reads these items back instead of querying the table.
      DataBookList dataList = DataBookAlbum.getInstance();
      dataList.items = items;
      dataList.keys = ids;
    }

    @Override
    public final void onPostExecute() {
      if (albumRef == null) {
        return;
      }
      ListBookAlbum listAlbum = albumRef.get();
      if (listAlbum == null) {
        return;
      }
      // A newer worker may already hold the slot, so only this worker's own reference is cleared.
      if (listAlbum.task == this) {
        listAlbum.task = null;
      }
      if (cancelled) {
        return;
      }

      ListTaskListener listener = listAlbum.listener;
      if (listener != null) {
        ListTaskConfig config = new ListTaskConfig();
        config.groupList = groups;
        config.childList = items;
        config.checked = checkedGroups;
        config.groupCheckCounts = groupCheckedCounts;
        config.selected = checkedItems;
        config.count = checkedCount;
        // No group index is given; focus comes from expandGroups and position.
        config.index = -1;
        config.expandGroups = focusGroups;
        config.position = focusIndex;
        config.childItem = selected;
        config.selectMode = multiSelect;
        config.searchText = searchQuery;
        listener.onConfigLoaded(config);
      }

      // Results are dropped after delivery so the finished worker holds no lists.
      albumPath = null;
      selected = null;
      groups = null;
      items = null;
      ids = null;
      checkedGroups = null;
      groupCheckedCounts = null;
      checkedItems = null;
      focusGroups = null;
    }

    @Override
    public final void onCancelled() {
      if (albumRef == null) {
        return;
      }
      ListBookAlbum listAlbum = albumRef.get();
      if (listAlbum == null) {
        return;
      }
      if (listAlbum.task == this) {
        listAlbum.task = null;
      }
      // The listener is told only if the background step had been entered.
      if (done) {
        ListTaskListener listener = listAlbum.listener;
        if (listener != null) {
          listener.onStart();
        }
      }
      albumPath = null;
      selected = null;
      groups = null;
      items = null;
      ids = null;
      checkedGroups = null;
      groupCheckedCounts = null;
      checkedItems = null;
      focusGroups = null;
    }
  }

  // Appends a header for the group of count items that ends before index
  public static void addGroup(ListBookAlbum listBookAlbum, List<MainItem.GroupItem> groups,
                              String title, int count, int check, int index) {
    if (groups != null) {
      MainItem.GroupItem header = new MainItem.GroupItem();
      header.index = groups.size();
      header.type = 0;
      header.title = title;
      header.childCount = count;
      // index is the number of items placed so far, so the group starts count items earlier: count
      // 3 at index 7 starts at 4.
      header.startIndex = index - count;
      header.checkCount = check;
      header.allChecked = check == count;
      groups.add(header);
    }
  }

  // Fills the group and sort keys needed by the current sort settings
  public static void prepareItem(MainItem.ChildItem item) {
    // With sort 2, grouping in doInBackground splits wherever the path changes between
    // neighbouring items.
    if (PrefList.albumSort == 2) {
      item.groupKey = item.path;
      item.sortKey = item.title;
      if (!TextUtils.isEmpty(item.sortKey)) {
        item.sortKey = item.sortKey.toLowerCase(Locale.US);
      }
    }
    if (PrefList.albumSortOrder == 0) {
      if (!TextUtils.isEmpty(item.title)) {
        item.sortTitle = item.title.toLowerCase(Locale.US);
      }
      // Folds position and page into one key: index 3 and page 2 give 32.
      item.sortIndex = item.index * 10 + item.page;
    }
  }
}
