/*
 * Builds the grouped list of entries stored in the DbBookBlock table on a background task and
 * hands the result to a listener. Each request on ListBookBlock flags the running ListTask as
 * cancelled and starts a new one, which copies the owner's filter state when it is built. The task
 * takes items from the search results, from the cached DataBookBlock items or, when that cache is
 * empty, from the table. It then applies check state, filters by title or display URL, sorts and
 * groups through prepareItem and addGroup. It stores the list back into the shared block data, and
 * onPostExecute delivers a ListTaskConfig unless the task was cancelled.
 */
package com.mycompany.app.list.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookBlock;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookBlock;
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
 * Owner of the block list; the task field holds at most one running worker, and every request
 * below replaces it.
 */
public class ListBookBlock extends com.mycompany.app.list.ListTask {
  public final Context context;
  public final boolean grouped;
  public final ListTaskListener listener;
  /**
   * The worker currently running; cleared by onStart, or by the worker when it ends while it still
   * occupies this slot.
   */
  public ListTask task;

  /**
   * Set by setQuery and copied into each new worker as its searching flag until onUpdate clears
   * it.
   */
  public boolean filtering;
  public String query;

  public ListBookBlock(Context context, boolean grouped, ListTaskListener listener) {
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
    // Only a flag is raised; the old worker notices it between items and its result is never
    // delivered.
    if (task != null) {
      task.cancelled = true;
    }
    task = null;
  }

  @Override
  public final void setOptions(boolean thumb, boolean reverse, boolean show) {
    onStart();
    // The option values are not read; every change reloads with target id -1L.
    task = new ListTask(this, -1L);
    task.execute();
  }

  @Override
  public final void setQuery(String query) {
    onStart();
    filtering = true;
    this.query = query;
    task = new ListTask(this, -1L);
    task.execute();
  }

  @Override
  public final void setLimit(long limitId, boolean remove) {
    onStart();
    // limitId becomes targetId, and the matching item is returned as the config's childItem.
    task = new ListTask(this, limitId);
    task.execute();
  }

  @Override
  public final void onSearchResult(String searchKey, boolean prevPage, boolean nextPage) {
    // The search key and paging flags are not read; this only reloads with the current filter
    // state.
    onStart();
    task = new ListTask(this, -1L);
    task.execute();
  }

  @Override
  public final void onUpdate() {
    filtering = false;
    query = null;
  }

  /**
   * Background worker that holds its owner weakly, so a discarded owner makes every later step
   * return early.
   */
  public static class ListTask extends MyAsyncTask {
    public final WeakReference<ListBookBlock> albumRef;
    public long targetId;
    public boolean multiSelect;
    public MainItem.ChildItem selected;

    public ArrayList<MainItem.GroupItem> groups;
    public ArrayList<MainItem.ChildItem> items;
    public ArrayList<Long> ids;
    public boolean[] checkedGroups;
    public int[] groupCheckedCounts;
    public boolean[] checkedItems;
    public int checkedCount;

    public String searchQuery;
    public boolean searching;

    public boolean done;

    /**
     * Copies filter state now, so later changes on the owner do not affect this run.
     */
    public ListTask(ListBookBlock listBookBlock, long limitId) {
      albumRef = new WeakReference<>(listBookBlock);
      ListBookBlock listAlbum = albumRef.get();
      if (listAlbum == null) {
        return;
      }

      targetId = limitId;
      searching = listAlbum.filtering;
      searchQuery = listAlbum.query;
      ListTaskListener listener = listAlbum.listener;
      if (listener != null) {
        listener.onUpdate();
      }
    }

    @Override
    public final void doInBackground() {
      // Set before any check so onCancelled knows the background step was entered.
      done = true;
      if (albumRef == null) {
        return;
      }
      ListBookBlock listAlbum = albumRef.get();
      if (listAlbum == null || cancelled) {
        return;
      }

      boolean isSearch = false;
      String searchKey = searchQuery;
      List<Long> checkedList = null;
      // Check state is read only outside search mode, so a search never builds check arrays.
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
      // An empty query yields no items, and the table load is skipped while searching, so the list
      // stays empty.
      if (searching) {
        if (isSearch) {
          tempList = DataBookSearch.getInstance().items;
        } else {
          tempList = null;
        }
      } else {
        tempList = DataBookBlock.getInstance().items;
      }
      if (tempList != null && !tempList.isEmpty()) {
        // Loops over a copy of the shared list; the items themselves are still updated in place.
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
          // After as many matches as there are checked ids, the remaining items are cleared
          // without a contains lookup.
          if (count < size) {
            if (item.isChecked = checkedList.contains(item.id)) {
              ++count;
            }
          } else {
            item.isChecked = false;
          }
          if (!searching) {
            prepareItem(item);
          }
          items.add(item);
        }
      }
      if (cancelled) {
        return;
      }

      // The table is read only outside search mode and only when the cache gave nothing.
      if (!searching && items.isEmpty()) {
        Cursor cursor = null;
        try {
          SQLiteDatabase db = DbBookBlock.getInstance(listAlbum.context).getWritableDatabase();
          cursor = DbUtil.query(db, "DbBookBlock_table", null, null, null, null);
          if (cursor != null && cursor.moveToFirst()) {
            final int idxId = cursor.getColumnIndex("_id");
            final int idxPath = cursor.getColumnIndex("_path");
            final int idxImage = cursor.getColumnIndex("_image");
            final int idxTime = cursor.getColumnIndex("_time");
            do {
              String path = cursor.getString(idxPath);
              // Rows with an empty path are skipped, so they get no id, position or group.
              if (!TextUtils.isEmpty(path)) {
                MainItem.ChildItem item = new MainItem.ChildItem();
                item.id = cursor.getLong(idxId);
                item.path = path;
                // The title comes from the image column; the search filter and sortTitle both use
                // it.
                item.title = cursor.getString(idxImage);
                item.time = cursor.getLong(idxTime);
                item.type = 0;
                item.iconColor = -460552;
                item.iconRes = R.drawable.outline_image_black_24;
                item.timeText = MainUtil.getDateText(item.time);
                // displayUrl is derived from the path; sort 6 groups by it and the search also
                // matches it.
                item.displayUrl = MainUtil.getDisplayUrl(path, false);
                prepareItem(item);
                items.add(item);
              }
              // Cancel is checked after each row so a long table stops at the next row.
              if (cancelled || !cursor.moveToNext()) {
                break;
              }
            } while (true);
          }
        } catch (Exception e) {
          // A failure keeps the rows read so far; the cursor is still closed below.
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
      // and splits by groupKey. A search never groups.
      boolean usgHeader = !searching && PrefList.blockSort != 0;
      int groupType = listAlbum.grouped ? 1 : 0;
      if (usgHeader) {
        MainItem.GroupItem header = new MainItem.GroupItem();
        header.type = groupType;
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
          // A title match is tried first and a display URL match second, so each item is added at
          // most once; both texts are lowercased with Locale.US and the key is used as stored.
          if (item.title.toLowerCase(Locale.US).contains(searchKey)) {
            srcList.add(item);
          } else if (!TextUtils.isEmpty(item.displayUrl)
              && item.displayUrl.toLowerCase(Locale.US).contains(searchKey)) {
            srcList.add(item);
          }
        }
        items = srcList;
      }

      if (!items.isEmpty()) {
        if (!searching) {
          // The comparator comes from the block sort preferences and can use the keys prepareItem
          // set.
          MainUtil.sortList(items,
              MainUtil.getComparator(PrefList.blockSort, PrefList.blockSortOrder, PrefList.blockSortDir));
        }

        int size = 0;
        // checkedItems has one slot per item, so index < size holds for each item.
        if (multiSelect) {
          size = items.size();
          checkedItems = new boolean[size];
        }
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
            if (!TextUtils.isEmpty(grpTitle) && !grpTitle.equals(item.groupKey)) {
              // Here grpTitle is the group key itself, so each header is titled with the shared
              // key. Keys a, a, b give a with count 2, startIndex 0, then b with count 1,
              // startIndex 2; an empty key never closes a group.
              addGroup(listAlbum, groups, grpTitle, grpPos, grpCheck, index);
              grpPos = 0;
              grpCount = 0;
              grpCheck = 0;
            }
            grpTitle = item.groupKey;
            ++grpPos;
            // The current group's header will be appended at this index, after the leading header
            // in slot 0.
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
          ++grpCount;
          ++index;
          // Sort and group keys are only needed for sorting and splitting, so they are cleared.
          item.sortTitle = null;
          item.sortKey = null;
          item.groupKey = null;
          item.sortKey = null;
        }
        // Closes the last group, which no key change closed inside the loop.
        if (grpPos > 0) {
          addGroup(listAlbum, groups, grpTitle, grpPos, grpCheck, index);
        }
      }

      // One header covers every item; with no items, 0 equals 0 and it reports all checked.
      if (!usgHeader) {
        MainItem.GroupItem header = new MainItem.GroupItem();
        header.type = groupType;
        header.childCount = items.size();
        header.checkCount = checkedCount;
        header.allChecked = header.checkCount == header.childCount;
        groups.add(header);
      }

      // Each header's index must fit within groups.size(); addGroup sets it to the header's
      // position.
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
      // A later non-search run reuses these items instead of querying the table.
      DataBookList dataList = DataBookBlock.getInstance();
      dataList.items = items;
      dataList.keys = ids;
    }

    @Override
    public final void onPostExecute() {
      if (albumRef == null) {
        return;
      }
      ListBookBlock listAlbum = albumRef.get();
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
        config.index = -1;
        // Entries are never marked here, so no focus position is sent.
        config.position = -1;
        config.childItem = selected;
        config.selectMode = multiSelect;
        config.searchText = searchQuery;
        listener.onConfigLoaded(config);
      }

      // Results are dropped after delivery so the finished worker holds no lists.
      selected = null;
      groups = null;
      items = null;
      ids = null;
      checkedGroups = null;
      groupCheckedCounts = null;
      checkedItems = null;
    }

    @Override
    public final void onCancelled() {
      if (albumRef == null) {
        return;
      }
      ListBookBlock listAlbum = albumRef.get();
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
      selected = null;
      groups = null;
      items = null;
      ids = null;
      checkedGroups = null;
      groupCheckedCounts = null;
      checkedItems = null;
    }
  }

  // Appends a header for the group of count items that ends before index
  public static void addGroup(ListBookBlock listBookBlock, List<MainItem.GroupItem> groups,
      String title, int count, int check, int index) {
    if (groups != null) {
      MainItem.GroupItem header = new MainItem.GroupItem();
      header.index = groups.size();
      header.type = 0;
      header.title = title;
      header.childCount = count;
      // index counts the items placed so far, so count 2 at index 5 starts the group at 3.
      header.startIndex = index - count;
      header.checkCount = check;
      header.allChecked = check == count;
      groups.add(header);
    }
  }

  // Fills the group and sort keys needed by the current sort settings
  public static void prepareItem(MainItem.ChildItem item) {
    if (item == null) {
      return;
    }
    // With sort 6, grouping splits wherever the display URL changes between neighbouring items.
    if (PrefList.blockSort == 6) {
      item.groupKey = item.displayUrl;
      item.sortKey = item.displayUrl;
      if (!TextUtils.isEmpty(item.sortKey)) {
        item.sortKey = item.sortKey.toLowerCase(Locale.US);
      }
    }
    // Unlike the album list, no sortIndex is set here.
    if (PrefList.blockSortOrder == 0) {
      if (!TextUtils.isEmpty(item.title)) {
        item.sortTitle = item.title.toLowerCase(Locale.US);
      }
    }
  }
}
