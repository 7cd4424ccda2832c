/*
 * Loads the cast media list in the background and hands the result to a listener. Each call to
 * start, setQuery, onResult, setOptions or onSearchResult marks any running ListTask as cancelled
 * and launches a new one. That task captures the search state and reset flag from this object when
 * it is constructed. It copies the shared DataCast or DataSearch item list, may re-read the image,
 * audio or video folder through the Storage Access Framework, then filters, sorts and numbers the
 * items into one group and writes the list back to DataCast. onPostExecute passes everything to
 * the listener as a ListTaskConfig unless the task was cancelled.
 */
package com.mycompany.app.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.DataCast;
import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ListTaskCast extends com.mycompany.app.list.ListTask
{
	public final Context context;
	public final boolean groupMode;
	public final ListTaskListener listener;

	/**
	 * Task currently loading; the task clears this itself in onPostExecute or onCancelled while it
	 * is still the current one.
	 */
	public ListTask task;
	/**
	 * One-shot flag that the next ListTask's constructor reads as wasReset and then sets back to
	 * false.
	 */
	public boolean reset;
	/**
	 * Search state copied into each new task as searchMode and searchText; setQuery sets it and
	 * onUpdate clears it.
	 */
	public boolean searching;
	public String searchQuery;

	public ListTaskCast(Context context, boolean groupMode, ListTaskListener listener)
	{
		this.context = context;
		this.groupMode = groupMode;
		this.listener = listener;
	}

	@Override
	public final void onStart()
	{
		// This only flags the old task: its background loop polls cancelled between steps and
		// stops, and its onPostExecute skips the listener.
		if (task != null)
		{
			task.cancelled = true;
		}
		task = null;
	}

	@Override
	public final void onResult(boolean firstUpdate, ArrayList selectedList)
	{
		// firstUpdate reaches the task as its searching flag, which drops copied items whose path
		// MainUri.isExist no longer finds.
		start(false, firstUpdate, null, false, null, selectedList);
	}

	@Override
	public final void setOptions(boolean groupMode, boolean imageMode, boolean init)
	{
		// Stored here so the next task sees it as wasReset; the true first argument makes that
		// task re-read the folder even when the copied list is not empty.
		reset = init;
		start(true, false, null, false, null, null);
	}

	@Override
	public final void setQuery(String query)
	{
		// The search fields must be set before the task is built, because its constructor
		// snapshots them into searchMode and searchText.
		onStart();
		reset = true;
		searching = true;
		searchQuery = query;
		task = new ListTask(this, false, false, null, null);
		task.execute();
	}

	@Override
	public final void onSearchResult(String query, boolean init, boolean search)
	{
		// init becomes the task's reset flag; query is the path to preselect, and it is only
		// looked for when no reset was pending.
		start(init, false, query, false, null, null);
	}

	@Override
	public final void onUpdate()
	{
		// Later tasks fall back to the DataCast list instead of DataSearch.
		searching = false;
		searchQuery = null;
	}

	public final void start(boolean scroll, boolean init, String query, boolean group,
					   List<Integer> groups, ArrayList<String> selectedList)
	{
		onStart();
		// Arguments line up by position: scroll becomes the task's reset flag and init its
		// searching flag.
		task = new ListTask(this, scroll, init, query, selectedList);
		task.execute();
	}

	public static class ListTask extends MyAsyncTask
	{
		public final WeakReference<ListTaskCast> castRef;
		/**
		 * reset forces a folder re-query; searching enables the existence check during the copy;
		 * searchMode and searchText are snapshots of the outer search state.
		 */
		public boolean reset;
		public boolean searching;
		public boolean searchMode;
		public String searchText;
		public String query;

		public boolean wasReset;
		public ArrayList<MainItem.GroupItem> groups;
		public ArrayList<MainItem.ChildItem> items;
		public ArrayList<String> paths;
		public ArrayList<Integer> selectedGroups;
		public boolean[] groupChecked;
		public int[] groupCounts;
		public boolean[] checked;
		public int checkedCount;
		public MainItem.ChildItem selectedItem;
		public List<String> selectedList;
		public HashMap<String, List<String>> subtitleMap;
		public boolean selectMode;
		public boolean running;
		public boolean subtitleMode;

		/**
		 * -1 means no marked item or group has been seen yet.
		 */
		public int lastGroup = -1;
		public int firstChecked = -1;

		public ListTask(ListTaskCast cast, boolean reset, boolean searching, String query,
						ArrayList<String> selectedList)
		{
			castRef = new WeakReference<>(cast);
			// Right after creation the reference still holds the argument, so this returns early
			// only for a null cast, leaving the snapshot fields at their defaults.
			cast = castRef.get();
			if (cast == null) return;
			this.reset = reset;
			this.searching = searching;
			this.query = query;
			this.selectedList = selectedList;
			searchMode = cast.searching;
			searchText = cast.searchQuery;
			wasReset = cast.reset;
			// Consumes the pending reset so that only one task observes it.
			cast.reset = false;
			if (cast.listener != null) cast.listener.onUpdate();
		}

		@Override
		public final void doInBackground()
		{
			// Lets onCancelled tell whether background work had begun before cancellation.
			running = true;
			if (castRef == null) return;
			ListTaskCast cast = castRef.get();
			if (cast == null || cancelled) return;

			// Search mode with empty text yields no items, because the source below stays null and
			// the folder is not read.
			boolean searchGroup = searchMode && !TextUtils.isEmpty(searchText);
			List<String> selectFiles = null;
			if (!searchMode && cast.listener != null)
			{
				MainListAdapter adapter = cast.listener.getAdapter();
				if (adapter != null && adapter.selectMode)
				{
					selectMode = true;
					// Current check marks are carried into the rebuilt list by path.
					selectFiles = adapter.getCheckedPaths();
				}
			}

			items = new ArrayList<>();
			paths = new ArrayList<>();
			// 기존 목록 복사
			List<MainItem.ChildItem> source;
			if (searchMode)
			{
				source = searchGroup ? DataSearch.getInstance().itemList : null;
			}
			else
			{
				source = DataCast.getInstance().itemList;
			}

			Context context = cast.context;
			if (source != null && !source.isEmpty())
			{
				// Iterates a snapshot so that changes to the shared list during the loop do not
				// affect it; the items themselves are shared, and their flags are updated in
				// place.
				ArrayList<MainItem.ChildItem> copyList = new ArrayList<>(source);
				int selectCount = selectFiles != null ? selectFiles.size() : 0;
				int listCount = selectedList != null ? selectedList.size() : 0;
				int listIndex = 0;
				int index = 0;
				for (MainItem.ChildItem item : copyList)
				{
					if (cancelled) return;
					if (searching && !MainUri.isExist(context, item.path))
					{
						continue;
					}
					// index counts matches, so contains stops being called once every selected
					// path has been found. For example, with 2 selected paths, the items after the
					// second match are set unchecked without a lookup. The same scheme drives
					// isMarked below.
					if (index < selectCount)
					{
						item.isChecked = selectFiles.contains(item.path);
						if (item.isChecked) ++index;
					}
					else
					{
						item.isChecked = false;
					}
					if (listIndex < listCount)
					{
						item.isMarked = selectedList.contains(item.path);
						if (item.isMarked) ++listIndex;
					}
					else
					{
						item.isMarked = false;
					}
					if (!searchMode)
					{
						splitExtension(item);
					}
					items.add(item);
					paths.add(item.path);
				}
			}
			if (cancelled) return;

			// 폴더 파일 조회
			int listType = PrefList.mCastType;
			// The folder is read when reset forces it or when the copy produced nothing; search
			// mode never reads it.
			if (!searchMode && (reset || items.isEmpty()))
			{
				// 4 selects the image folder and 6 the audio folder; any other value selects the
				// video folder, the only type that collects subtitles.
				String listUri = listType == 4 ?
						PrefPath.imagePath : listType == 6 ?
						PrefPath.audioPath : PrefPath.videoPath;
				subtitleMode = listType != 4 && listType != 6;
				// Returning here leaves groups null and DataCast unchanged, so the listener
				// receives a null group list.
				if (TextUtils.isEmpty(listUri)) return;
				Cursor cursor = null;
				try
				{
					Uri treeUri = Uri.parse(listUri);
					// Lists only the direct children of the tree's root document.
					Uri searchUri = DocumentsContract.buildChildDocumentsUriUsingTree(
							treeUri, DocumentsContract.getTreeDocumentId(treeUri));
					String[] projection = {
							DocumentsContract.Document.COLUMN_DOCUMENT_ID,
							DocumentsContract.Document.COLUMN_MIME_TYPE,
							DocumentsContract.Document.COLUMN_DISPLAY_NAME,
							DocumentsContract.Document.COLUMN_LAST_MODIFIED,
							DocumentsContract.Document.COLUMN_SIZE
					};
					cursor = context.getContentResolver().query(searchUri, projection,
							null, null, null);
					if (cursor != null && cursor.moveToFirst())
					{
						int idIdx = cursor.getColumnIndex(
								DocumentsContract.Document.COLUMN_DOCUMENT_ID);
						int typeIdx = cursor.getColumnIndex(
								DocumentsContract.Document.COLUMN_MIME_TYPE);
						int nameIdx = cursor.getColumnIndex(
								DocumentsContract.Document.COLUMN_DISPLAY_NAME);
						int timeIdx = cursor.getColumnIndex(
								DocumentsContract.Document.COLUMN_LAST_MODIFIED);
						int sizeIdx = cursor.getColumnIndex(
								DocumentsContract.Document.COLUMN_SIZE);
						int index = 0;
						// With reset, rows already present from the copy are skipped by path, and
						// index counts those hits so the contains check stops after curSize
						// matches. Without reset the copy was empty, so curSize is 0.
						int curSize = reset ? paths.size() : 0;
						do
						{
							if (cancelled) return;
							String name = cursor.getString(nameIdx);
							if (TextUtils.isEmpty(name))
							{
								// continue in a do-while still reaches moveToNext, so the row is
								// skipped rather than read again.
								continue;
							}
							if (listType == 4)
							{
								String type = cursor.getString(typeIdx);
								// SVG images are excluded even though their type starts with
								// image.
								if (TextUtils.isEmpty(type) || type.equals("image/svg+xml")
										|| !type.startsWith("image"))
								{
									continue;
								}
							}
							else if (listType == 6)
							{
								String type = cursor.getString(typeIdx);
								// Keeps audio types plus the two Ogg application types.
								if (!(!TextUtils.isEmpty(type) && (type.startsWith("audio")
										|| type.equals("application/ogg")
										|| type.equals("application/x-ogg"))))
								{
									continue;
								}
							}
							else
							{
								boolean pass = false;
								String type = cursor.getString(typeIdx);
								if (TextUtils.isEmpty(type) || !type.startsWith("video"))
								{
									// 자막 파일은 이름별로 모아 둠 (vtt 우선)
									String ext = MainUtil.getFileExtension(name);
									// Non-video rows with a vtt or srt extension are stored as
									// subtitles keyed by file title instead of becoming items;
									// other non-video rows are dropped below.
									boolean isVtt = "vtt".equals(ext);
									if (isVtt || "srt".equals(ext))
									{
										long size = cursor.getLong(sizeIdx);
										if (size == 0) continue;
										String id = cursor.getString(idIdx);
										Uri itemUri = DocumentsContract.buildDocumentUriUsingTree(
												treeUri, id);
										if (itemUri == null) continue;
										String path = itemUri.toString();
										if (TextUtils.isEmpty(path)) continue;
										String key = MainUtil.getFileTitle(name);
										if (TextUtils.isEmpty(key)) continue;
										List<String> subList;
										if (subtitleMap == null)
										{
											subtitleMap = new HashMap<>();
											subList = null;
										}
										else
										{
											subList = subtitleMap.get(key);
										}
										// vtt files are inserted at the front and srt files
										// appended, so the first entry for a title is a vtt
										// whenever one exists; for example, a.srt followed by
										// a.vtt gives [a.vtt, a.srt].
										if (subList == null)
										{
											subList = new ArrayList<>();
											subList.add(path);
										}
										else if (isVtt)
										{
											subList.add(0, path);
										}
										else
										{
											subList.add(path);
										}
										subtitleMap.put(key, subList);
										continue;
									}
								}
								else
								{
									pass = true;
								}
								if (!pass && (TextUtils.isEmpty(type)
										|| !type.startsWith("video")))
								{
									continue;
								}
							}
							long size = cursor.getLong(sizeIdx);
							if (size == 0) continue;
							String id = cursor.getString(idIdx);
							Uri itemUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, id);
							if (itemUri == null) continue;
							String path = itemUri.toString();
							if (TextUtils.isEmpty(path)) continue;
							if (index < curSize && paths.contains(path))
							{
								++index;
								continue;
							}
							MainItem.ChildItem item = new MainItem.ChildItem();
							item.path = path;
							item.name = name;
							item.time = cursor.getLong(timeIdx);
							item.size = size;
							item.listType = listType;
							item.iconColor = -460552;
							item.timeText = MainUtil.getDateText(item.time);
							item.sizeText = MainUtil.getSizeText(item.size);
							// Type and icon follow the list type: 1 for image, 3 for audio, 2 for
							// video; only audio and video get a MIME type derived from the name.
							if (item.listType == 4)
							{
								item.type = 1;
								item.iconRes = R.drawable.outline_image_black_24;
							}
							else if (item.listType == 6)
							{
								item.type = 3;
								item.iconRes = R.drawable.baseline_music_note_black_24;
								item.mediaInfo = MainUtil.getMimeType(item.name);
							}
							else
							{
								item.type = 2;
								item.iconRes = R.drawable.baseline_play_arrow_black_24;
								item.mediaInfo = MainUtil.getMimeType(item.name);
							}
							splitExtension(item);
							items.add(item);
						} while (cursor.moveToNext());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Closed after the loop ends or after an exception is caught.
				if (cursor != null)
				{
					cursor.close();
				}
				if (cancelled) return;
			}

			// 데이터 구분
			groups = new ArrayList<>();
			// paths is rebuilt from the final filtered and sorted items.
			paths = new ArrayList<>();
			// 검색 키워드에 따라 필터링
			if (searchGroup && !items.isEmpty())
			{
				ArrayList<MainItem.ChildItem> tempList = new ArrayList<>();
				for (MainItem.ChildItem item : items)
				{
					if (cancelled) return;
					if (TextUtils.isEmpty(item.name)) continue;
					// Matches against the US-lowercased name; searchText is used exactly as
					// stored.
					if (item.name.toLowerCase(Locale.US).contains(searchText))
					{
						tempList.add(item);
					}
				}
				items = tempList;
			}
			// 1개 이상, 그룹, 자식 설정
			if (!items.isEmpty())
			{
				// groupId never changes, so every item lands in group 0, and childPos and listPos
				// both equal the item's position in the sorted list.
				int groupId = 0;
				int groupCheckId = 0;
				int oldCheckId = 0;
				if (!searchMode)
				{
					// Only non-search results are sorted; search results keep their DataSearch
					// order.
					MainUtil.sortList(items, MainUtil.getComparator(
							0, PrefList.sortType, PrefList.sortOrder));
				}
				if (selectMode)
				{
					checked = new boolean[items.size()];
				}
				// The query path is only matched when no reset was pending; the first item with
				// that path becomes selectedItem.
				boolean findSelect = !wasReset && !TextUtils.isEmpty(query);
				for (MainItem.ChildItem item : items)
				{
					if (cancelled) return;
					if (item == null) continue;
					paths.add(item.path);
					item.groupPos = groupId;
					item.childPos = groupCheckId;
					item.listPos = oldCheckId;
					if (subtitleMode)
					{
						// Each video gets the subtitle list whose key is the same
						// MainUtil.getFileTitle result as its own name.
						if (subtitleMap != null)
						{
							String key = MainUtil.getFileTitle(item.name);
							if (!TextUtils.isEmpty(key))
							{
								item.subtitleList = subtitleMap.get(key);
							}
							else
							{
								item.subtitleList = null;
							}
						}
						else
						{
							item.subtitleList = null;
						}
					}
					if (findSelect)
					{
						if (item.path.equals(query))
						{
							findSelect = false;
							selectedItem = item;
						}
					}
					if (item.isChecked)
					{
						if (checked != null && item.listPos < checked.length)
						{
							checked[item.listPos] = true;
							++checkedCount;
						}
					}
					if (item.isMarked)
					{
						// With a single group, selectedGroups ends up holding just 0 once any item
						// is marked.
						if (lastGroup != item.groupPos)
						{
							lastGroup = item.groupPos;
							if (selectedGroups == null)
							{
								selectedGroups = new ArrayList<>();
							}
							if (!selectedGroups.contains(item.groupPos))
							{
								selectedGroups.add(item.groupPos);
							}
						}
						// firstChecked records the list position of the first marked item, not the
						// first checked one.
						if (firstChecked == -1)
						{
							firstChecked = item.listPos;
						}
					}
					++groupCheckId;
					++oldCheckId;
					// The sort fields that splitExtension set are cleared once numbering is done.
					item.sortTitle = null;
					item.sortKey = null;
					item.sortKey = null;
					item.groupSortKey = null;
				}
			}
			// 단일 그룹
			MainItem.GroupItem group = new MainItem.GroupItem();
			// There is exactly one group. allChecked compares counts, so an empty list with
			// nothing checked counts as all checked (0 == 0).
			group.type = cast.groupMode ? 1 : 0;
			group.childCount = items.size();
			group.checkCount = checkedCount;
			group.allChecked = group.checkCount == group.childCount;
			groups.add(group);
			if (selectMode && !groups.isEmpty())
			{
				groupChecked = new boolean[groups.size()];
				groupCounts = new int[groupChecked.length];
				for (MainItem.GroupItem groupItem : groups)
				{
					if (cancelled) return;
					groupChecked[groupItem.index] = groupItem.allChecked;
					groupCounts[groupItem.index] = groupItem.checkCount;
				}
			}

			// 전체 데이터 설정
			DataList dataList = DataCast.getInstance();
			// Publishing the result makes it the source list that the next non-search task copies.
			dataList.itemList = items;
			dataList.pathList = paths;
		}

		// doInBackground 이후
		@Override
		public final void onPostExecute()
		{
			if (castRef == null) return;
			ListTaskCast cast = castRef.get();
			if (cast == null) return;
			// Clears the outer reference only if no newer task has replaced it.
			if (cast.task == this) cast.task = null;
			// A cancelled task never reaches the listener here, though a run that completed
			// doInBackground has already replaced the DataCast lists.
			if (cancelled) return;

			if (cast.listener != null)
			{
				ListTaskConfig config = new ListTaskConfig();
				config.selected = checked;
				config.count = checkedCount;
				// index is -1; the selection position is passed in position as firstChecked.
				config.index = -1;
				config.expandGroups = selectedGroups;
				config.groupList = groups;
				config.childList = items;
				config.files = paths;
				config.checked = groupChecked;
				config.groupCheckCounts = groupCounts;
				config.position = firstChecked;
				config.childItem = selectedItem;
				config.selectMode = selectMode;
				config.searchText = searchText;
				cast.listener.onConfigLoaded(config);
			}

			// References are dropped so the finished task does not keep the lists alive; the
			// listener keeps what it received in config.
			query = null;
			selectedItem = null;
			groups = null;
			items = null;
			paths = null;
			groupChecked = null;
			groupCounts = null;
			checked = null;
			selectedList = null;
			selectedGroups = null;
		}

		// doInBackground이 정상적으로 종료되지 않은 경우
		@Override
		public final void onCancelled()
		{
			if (castRef == null) return;
			ListTaskCast cast = castRef.get();
			if (cast == null) return;
			if (cast.task == this) cast.task = null;
			// The listener's onStart is only called when doInBackground had begun.
			if (running && cast.listener != null) cast.listener.onStart();

			query = null;
			selectedItem = null;
			groups = null;
			items = null;
			paths = null;
			groupChecked = null;
			groupCounts = null;
			checked = null;
			selectedList = null;
			selectedGroups = null;
		}
	}

	/**
	 * Splits the US-lowercased name at its last dot into sortTitle and sortKey; for example,
	 * Clip.Part1.MP4 gives clip.part1 and mp4. With no dot, the whole name is the title and
	 * sortKey is null; an empty name leaves both fields untouched.
	 */
	public static void splitExtension(MainItem.ChildItem item)
	{
		if (item == null) return;
		if (!TextUtils.isEmpty(item.name))
		{
			String name = item.name.toLowerCase(Locale.US);
			int idx = name.lastIndexOf(".");
			if (idx != -1)
			{
				item.sortTitle = name.substring(0, idx);
				item.sortKey = name.substring(idx + 1);
			}
			else
			{
				item.sortTitle = name;
				item.sortKey = null;
			}
		}
	}
}
