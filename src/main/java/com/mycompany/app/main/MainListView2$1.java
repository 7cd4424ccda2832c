/*
 * Applies a finished list load to the owning two-row list view. onConfigLoaded updates the path
 * tab and header count, then either refreshes the current adapter in place or builds a new one. It
 * then picks a scroll target, switches between the empty-state and list views, and tells the list
 * listener. It reads and writes many fields of that view, including keepScroll, hasTarget and
 * pendingCenter, which it clears after each load. At the end it runs any refresh or update
 * requested during the load. getAdapter returns null, so the list is reached only through
 * getSecondAdapter.
 */
package com.mycompany.app.main;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.pref.PrefList;

import java.util.List;

class MainListView2$1 implements ListTask.ListTaskListener {
    public final MainListView2 listView;

    public MainListView2$1(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onStart() {
        // Makes the same showLoading(0L, false) call that onConfigLoaded makes once a load has
        // been applied.
        this.listView.showLoading(0L, false);
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final MainListAdapter getAdapter() {
        // Always null, so callers must use getSecondAdapter to reach this view's adapter.
        return null;
    }

    @Override
    public final MainListAdapter2 getSecondAdapter() {
        return this.listView.adapter;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig listTaskConfig) {
        boolean changed;
        MainListView2 mainListView2 = this.listView;
        // Once the ListView is released, every view update is skipped, but the pending refresh and
        // update checks at the end still run.
        if (mainListView2.listView != null) {
            // Each load clears orderChanged, which a successful drag-and-drop move sets.
            mainListView2.orderChanged = false;
            if (mainListView2.tabPath != null) {
                this.listView.tabPath.setPath(listTaskConfig.path);
            }
            this.listView.headerCount = listTaskConfig.total;
            if (listTaskConfig.childItem != null) {
                // scrollIndex holds the focused child's index, or -1 when the config names none;
                // later steps fill it only while it is still -1.
                this.listView.scrollIndex = listTaskConfig.childItem.index;
            } else {
                this.listView.scrollIndex = -1;
            }
            // Only for listType 17 are the four list preferences compared with those seen at the
            // previous load; any difference forces a new adapter. The last* fields are overwritten
            // on every pass, so a change forces a rebuild once.
            if (this.listView.listType == 17) {
                boolean folderFirst = PrefList.folderFirst;
                boolean showHidden = PrefList.showHidden;
                int sortMode = PrefList.sortMode;
                boolean recursive = PrefList.recursive;
                if (this.listView.lastFolderFirst == folderFirst && this.listView.lastShowHidden == showHidden && this.listView.lastSortMode == sortMode && this.listView.lastRecursive == recursive) {
                    changed = false;
                } else {
                    changed = true;
                }
                this.listView.lastFolderFirst = folderFirst;
                this.listView.lastShowHidden = showHidden;
                this.listView.lastSortMode = sortMode;
                this.listView.lastRecursive = recursive;
            } else {
                changed = false;
            }
            MainListView2.ListPos listPos = null;
            if (this.listView.listTask != null && this.listView.listView != null) {
                // These config fields are set from the view before the adapter reads them.
                // doubleRow is always true here.
                listTaskConfig.listType = this.listView.listType;
                listTaskConfig.doubleRow = true;
                listTaskConfig.cacheEnabled = this.listView.listTask.isAlbum();
                // Reuse path: the existing adapter keeps its place in the ListView and only its
                // data fields are swapped. selectMode is taken from the adapter's dragEnabled, and
                // the image loader's pendingItems is cleared before the items are replaced.
                if (!changed && this.listView.adapter != null) {
                    listTaskConfig.selectMode = this.listView.adapter.dragEnabled;
                    if (this.listView.adapter.imageLoader != null) {
                        this.listView.adapter.imageLoader.pendingItems = null;
                    }
                    this.listView.adapter.items = listTaskConfig.childList;
                    this.listView.adapter.checked = listTaskConfig.selected;
                    this.listView.adapter.checkedCount = listTaskConfig.count;
                    this.listView.adapter.headerCount = listTaskConfig.total;
                    MainListAdapter2 mainListAdapter2 = this.listView.adapter;
                    int focusIndex;
                    if (listTaskConfig.childItem != null) {
                        focusIndex = listTaskConfig.childItem.index;
                    } else {
                        focusIndex = -1;
                    }
                    mainListAdapter2.focusIndex = focusIndex;
                    this.listView.adapter.searchText = listTaskConfig.searchText;
                    this.listView.adapter.notifyDataSetChanged();
                } else {
                    // Taken when the preferences changed or no adapter exists yet; the more
                    // listener is attached only when showMore is set.
                    this.listView.adapter = new MainListAdapter2(this.listView.activity, this.listView.listView, listTaskConfig);
                    if (this.listView.showMore) {
                        this.listView.adapter.moreListener = new MainListView2$32(this.listView);
                    }
                    this.listView.listView.setAdapter(this.listView.adapter);
                }
            }
            if (this.listView.adapter != null) {
                // With a non-empty title, lastPath becomes title plus "/" and the previous
                // lastPath is kept to locate the folder just left. Example: moving from title A to
                // a child of A gives prevPath "A/", and an unset scrollIndex becomes whatever
                // findIdByPath("A/") returns.
                String title = this.listView.listTask.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    String prevPath = this.listView.lastPath;
                    this.listView.lastPath = title + "/";
                    if (this.listView.listPositions != null && !this.listView.listPositions.isEmpty()) {
                        // A saved position for this title is removed even when it is not used. It
                        // is used only if its path plus "/" matches prevPath, ignoring case, and
                        // the item now at that position still has the same path. Otherwise the
                        // code falls back to findIdByPath(prevPath), but only while scrollIndex is
                        // -1.
                        MainListView2.ListPos savedPos = (MainListView2.ListPos) this.listView.listPositions.get(title);
                        if (savedPos == null) {
                            if (this.listView.scrollIndex == -1) {
                                this.listView.scrollIndex = this.listView.adapter.findIdByPath(prevPath);
                            }
                        } else {
                            this.listView.listPositions.remove(title);
                            if (TextUtils.isEmpty(savedPos.path)) {
                                if (this.listView.scrollIndex == -1) {
                                    this.listView.scrollIndex = this.listView.adapter.findIdByPath(prevPath);
                                }
                            } else if (!(savedPos.path + "/").equalsIgnoreCase(prevPath)) {
                                if (this.listView.scrollIndex == -1) {
                                    this.listView.scrollIndex = this.listView.adapter.findIdByPath(prevPath);
                                }
                            } else {
                                String savedPath = savedPos.path;
                                MainListAdapter2 adapter2 = this.listView.adapter;
                                int position = savedPos.position;
                                List<MainItem.ChildItem> list = adapter2.items;
                                // A null list or an out-of-range position compares against null,
                                // which equalsIgnoreCase never matches, so a stale position cannot
                                // index past the list.
                                if (savedPath.equalsIgnoreCase(list != null && position >= 0 && position < list.size() ? ((MainItem.ChildItem) adapter2.items.get(position)).path : null)) {
                                    listPos = savedPos;
                                } else if (this.listView.scrollIndex == -1) {
                                    this.listView.scrollIndex = this.listView.adapter.findIdByPath(prevPath);
                                }
                            }
                        }
                    } else if (this.listView.scrollIndex == -1) {
                        this.listView.scrollIndex = this.listView.adapter.findIdByPath(prevPath);
                    }
                }
            }
            // Scroll priority: config position, then config index when pendingIndex is set, then
            // scrollIndex when pendingScroll is set, then the saved position, then (only if
            // pathChanged) lastDirIndex, scrollIndex or top. If none applies, no scroll call is made.
            if (listTaskConfig.position != -1) {
                this.listView.scrollToItem(this.listView.adapter.getDisplayNumber(listTaskConfig.position), listTaskConfig.position, false, this.listView.pendingCenter);
            } else if (!this.listView.hasTarget || listTaskConfig.index == -1) {
                if (!this.listView.keepScroll || this.listView.scrollIndex == -1) {
                    if (listPos != null) {
                        // A restored position is passed as position + 1 together with its saved
                        // top offset, the same +1 shift used for the config index below.
                        this.listView.scrollToPos(listPos.position + 1, true, false, listPos.top, listPos.position);
                    } else if (listTaskConfig.pathChanged) {
                        if (listTaskConfig.lastDirIndex != -1) {
                            this.listView.scrollToItem(this.listView.adapter.getDisplayNumber(listTaskConfig.lastDirIndex), listTaskConfig.lastDirIndex, true, false);
                        } else if (this.listView.scrollIndex != -1) {
                            this.listView.scrollToItem(this.listView.adapter.getDisplayNumber(this.listView.scrollIndex), this.listView.scrollIndex, true, false);
                        } else {
                            this.listView.scrollToItem(0, -10, true, false);
                        }
                    }
                } else {
                    this.listView.scrollToItem(this.listView.adapter.getDisplayNumber(this.listView.scrollIndex), this.listView.scrollIndex, true, false);
                }
            } else {
                // Example: with hasTarget set and config index 4, this scrolls to display number 5
                // with index 4.
                this.listView.scrollToItem(listTaskConfig.index + 1, listTaskConfig.index, false, false);
            }
            // These three flags apply to a single load. Clearing them here means the next load
            // without new requests falls back to the default scroll order.
            this.listView.keepScroll = false;
            this.listView.hasTarget = false;
            this.listView.pendingCenter = false;
            // With no items, emptyView is shown and the fade image is hidden. Otherwise emptyImage
            // is VISIBLE only above 20 items and INVISIBLE (keeping its space) at or below that:
            // 21 items shows it, 20 does not.
            int count = this.listView.adapter.items == null ? 0 : this.listView.adapter.items.size();
            if (count == 0) {
                if (this.listView.emptyImage != null) {
                    this.listView.emptyImage.setVisibility(View.GONE);
                }
                if (this.listView.fadeImage != null) {
                    this.listView.fadeImage.hide();
                }
                if (this.listView.emptyView != null) {
                    this.listView.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.listView.emptyImage != null) {
                    this.listView.emptyImage.setVisibility(count > 20 ? View.VISIBLE : View.INVISIBLE);
                }
                if (this.listView.fadeImage != null) {
                    this.listView.fadeImage.show();
                }
                if (this.listView.emptyView != null) {
                    this.listView.emptyView.setVisibility(View.GONE);
                }
            }
            // Selection is cleared with the config's selectMode before the listener learns the
            // load has finished.
            this.listView.selectItem(-1, listTaskConfig.selectMode, false);
            this.listView.showLoading(0L, false);
            if (this.listView.listListener != null) {
                this.listView.listListener.onListLoaded(listTaskConfig);
            }
        }
        // Refresh and update requests raised while the load ran are applied after it, even when
        // the ListView is gone.
        if (this.listView.pendingRefresh) {
            this.listView.applyRefresh();
        }
        if (this.listView.pendingUpdate) {
            this.listView.applyUpdate();
        }
    }
}
