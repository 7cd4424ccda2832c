/*
 * Listens to a list-loading task and applies each loaded configuration to the owning MainListView.
 * The task's phase callbacks onStart, onEnd and onRefresh mostly clear the refreshing flag and the
 * loading cover. onUpdate compares five cached preference values with the live ones to decide
 * whether the cover is needed. onConfigLoaded does the main work: it refills the existing adapter
 * in place or builds a new one, restores the scroll position, updates the footer and empty image,
 * and closes dialogs whose flags are set. It keeps no state of its own beyond the view reference;
 * every flag it reads and writes is a MainListView field.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ImageView;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyFadeImage;

import java.util.List;

class MainListView$1 implements ListTask.ListTaskListener {
    public final MainListView listView;

    public MainListView$1(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onStart() {
        MainListView listView = this.listView;
        if (listView.listType == 13) {
            listView.refreshing = false;
        }

        listView.setCoverLoading(0L, false);
    }

    @Override
    public final void onEnd() {
        MainListView listView = this.listView;
        if (listView.refreshing) {
            listView.refreshing = false;
            listView.setCoverLoading(0L, false);
        }
    }

    @Override
    public final void onRefresh() {
        MainListView listView = this.listView;
        if (listView.refreshing) {
            listView.refreshing = false;
            listView.setCoverLoading(0L, false);
        }
    }

    @Override
    public final MainListAdapter getAdapter() {
        return this.listView.listAdapter;
    }

    @Override
    public final MainListAdapter2 getSecondAdapter() {
        return null;
    }

    @Override
    public final void onUpdate() {
        MainListView listView = this.listView;
        if (listView.savedGroup == PrefUtil.getViewMode(listView.listType) && listView.savedChild == PrefUtil.getColumnCount(listView.listType) && listView.scrollLocked == PrefUtil.isWide(listView.listType) && listView.savedScroll == PrefList.sortOrder && listView.savedOffset == PrefList.viewOption) {
            return;
        }

        listView.setCoverLoading(400L, true);
    }

    /**
     * Applies a loaded config to the view. In non-grid mode, list types 1 to 3 are ignored unless
     * they match the picked type. The widget work runs only while expandView exists; header
     * positioning and dialog dismissal run regardless.
     */
    @Override
    public final void onConfigLoaded(ListTask.ListTaskConfig config) {
        MainListView listView = this.listView;
        // In grid mode the type filter below is skipped.
        if (!listView.isGridMode) {
            int type = listView.listType;
            // list types 1 to 3 only load for the type currently picked (PrefList.mViewType)
            if ((type == 1 || type == 2 || type == 3) && type != PrefList.mViewType) {
                return;
            }
        }

        int listType = listView.listType;
        // A delivered list of type 13 ends any refresh in progress; the flag may be set again near
        // the end when the result is empty.
        if (listType == 13) {
            listView.refreshing = false;
        }

        if (listView.expandView != null) {
            int viewMode = PrefUtil.getViewMode(listType);
            // The background colour is reset only when the view mode differs from the last load;
            // MainApp.isDark picks between the two values.
            if (listView.savedGroup != viewMode) {
                listView.expandView.setBackColor(MainApp.isDark ? -14606047 : -1);
            }

            MainItem.ChildItem childItem = config.childItem;
            // Remembers the group and list position of the config's child item, or -1 for both,
            // for the scroll restore below.
            if (childItem != null) {
                listView.restoreGroup = childItem.groupPos;
                listView.restoreChild = childItem.listPos;
            } else {
                listView.restoreGroup = -1;
                listView.restoreChild = -1;
            }

            int columnCount = PrefUtil.getColumnCount(listView.listType);
            boolean wide = PrefUtil.isWide(listView.listType);
            int sortOrder = PrefList.sortOrder;
            int viewOption = PrefList.viewOption;
            boolean changed;
            // changed is true when any of the five cached values differs. A scroll restore is then
            // requested only if PrefUtil.isFixedMode holds for this type, and the adapter is
            // rebuilt instead of refilled.
            if (listView.savedGroup == viewMode && listView.savedChild == columnCount && listView.scrollLocked == wide && listView.savedScroll == sortOrder && listView.savedOffset == viewOption) {
                changed = false;
            } else {
                listView.needScrollRestore = PrefUtil.isFixedMode(listView.listType);
                changed = true;
            }

            // The cache is updated before the adapter work, so the next onUpdate or onConfigLoaded
            // compares against this load.
            listView.savedGroup = viewMode;
            listView.savedChild = columnCount;
            listView.scrollLocked = wide;
            listView.savedScroll = sortOrder;
            listView.savedOffset = viewOption;
            MainListAdapter oldAdapter = listView.listAdapter;
            if (oldAdapter != null) {
                List oldItems = oldAdapter.groupList;
                int oldSize;
                if (oldItems != null) {
                    oldSize = oldItems.size();
                } else {
                    oldSize = 0;
                }

                List newItems = config.groupList;
                int newSize;
                if (newItems != null) {
                    newSize = newItems.size();
                } else {
                    newSize = 0;
                }

                // When the new list has fewer groups, the old last group index, which now lies
                // past the new end, is collapsed. For example, 5 old groups and 3 new ones
                // collapse group 4.
                if (newSize < oldSize) {
                    listView.expandView.collapseGroup(oldSize - 1);
                }
            }

            ListTask listTask = listView.listTask;
            if (listTask != null && listView.expandView != null) {
                // The config is stamped with the view's type, the double-row flag and the task's
                // isAlbum result before either adapter path uses it.
                config.listType = listView.listType;
                config.doubleRow = listView.useDoubleRow;
                config.cacheEnabled = listTask.isAlbum();
                MainListAdapter adapter;
                // Unchanged layout: the existing adapter keeps its identity and select mode. Its
                // loader's pending items are dropped, and every data array is swapped in from the
                // config before a single notifyDataSetChanged.
                if (!changed && (adapter = listView.listAdapter) != null) {
                    config.selectMode = adapter.selectMode;
                    MainListLoader loader = adapter.loader;
                    if (loader != null) {
                        loader.pendingItems = null;
                    }

                    adapter.groupList = config.groupList;
                    adapter.childList = config.childList;
                    adapter.files = config.files;
                    adapter.groupChecks = config.checked;
                    adapter.groupCheckCounts = config.groupCheckCounts;
                    adapter.childChecks = config.selected;
                    adapter.checkedCount = config.count;
                    adapter.total = config.total;
                    MainItem.ChildItem selectedChild = config.childItem;
                    // focusPosition takes the child's list position, or -1 when there is none.
                    // collapsedGroup is reset so no group counts as just collapsed by a click.
                    adapter.focusPosition = selectedChild != null ? selectedChild.listPos : -1;
                    adapter.collapsedGroup = -1;
                    adapter.findText = config.searchText;
                    adapter.notifyDataSetChanged();
                } else {
                    // Layout changed or no adapter exists yet: a fresh adapter is built from the
                    // config, given type-specific settings and listeners, and attached to the
                    // widget.
                    FragmentExpandView expandView = listView.expandView;
                    MainActivity activity = listView.activity;
                    MainListAdapter newAdapter = new MainListAdapter(activity, expandView, config);
                    listView.listAdapter = newAdapter;
                    int type = listView.listType;
                    // Types 13 and 29 give the adapter's loader a Glide request manager bound to
                    // the activity. Type 39 turns on flatMode. Other types get neither.
                    if (type != 13 && type != 29) {
                        if (type == 39) {
                            newAdapter.flatMode = true;
                        }
                    } else {
                        GlideRequests requests = GlideApp.with(activity);
                        MainListLoader loader = newAdapter.loader;
                        if (loader != null) {
                            loader.requestManager = requests;
                        }
                    }

                    // The more listener is attached only when useCustomEmpty is on; the rect and
                    // head listeners are attached to every new adapter.
                    if (listView.useCustomEmpty) {
                        listView.listAdapter.moreListener = new MainListView$60(listView);
                    }

                    MainListAdapter currentAdapter = listView.listAdapter;
                    currentAdapter.rectListener = new MainListView$61(listView);
                    currentAdapter.headListener = new MainListView$62(listView);
                    listView.expandView.setAdapter(currentAdapter);
                }
            }

            // Scroll target, in order: config.position, then a pending restoreChild, then for
            // path-changed loads config.lastDirIndex, then restoreChild, else index 0.
            listView.restoreExpandState(config);
            int position = config.position;
            if (position != -1) {
                listView.scrollToItem(listView.listAdapter.getScrollIndex(position), config.position, false, listView.hasSearchText);
            } else {
                int restoreChild;
                if (listView.needScrollRestore && (restoreChild = listView.restoreChild) != -1) {
                    listView.scrollToItem(listView.listAdapter.getScrollIndex(restoreChild), listView.restoreChild, true, false);
                } else if (config.pathChanged) {
                    int lastDirIndex = config.lastDirIndex;
                    if (lastDirIndex != -1) {
                        listView.scrollToItem(listView.listAdapter.getScrollIndex(lastDirIndex), config.lastDirIndex, true, false);
                    } else {
                        int lastChild = listView.restoreChild;
                        if (lastChild != -1) {
                            listView.scrollToItem(listView.listAdapter.getScrollIndex(lastChild), listView.restoreChild, true, false);
                        } else {
                            // With no target at all, the list scrolls to index 0 and passes -10 in
                            // place of an item position.
                            listView.scrollToItem(0, -10, true, false);
                        }
                    }
                }
            }

            // Both one-shot flags are consumed here, whichever scroll branch ran, so they affect
            // only this load.
            listView.needScrollRestore = false;
            listView.hasSearchText = false;
            // folderCount is the size of the adapter's child list, with null counted as empty.
            List folders = listView.listAdapter.childList;
            int folderCount;
            if (folders == null) {
                folderCount = 0;
            } else {
                folderCount = folders.size();
            }

            // An empty list removes the footer and hides the empty image. Otherwise the footer is
            // visible only above 20 entries: 21 shows it, while 20 keeps its space as INVISIBLE.
            // The empty image is then shown.
            if (folderCount == 0) {
                ImageView footerImage = listView.footerImage;
                if (footerImage != null) {
                    footerImage.setVisibility(View.GONE);
                }

                MyFadeImage emptyImage = listView.emptyImage;
                if (emptyImage != null) {
                    emptyImage.hide();
                }
            } else {
                ImageView footerImage = listView.footerImage;
                if (footerImage != null) {
                    footerImage.setVisibility(folderCount > 20 ? View.VISIBLE : View.INVISIBLE);
                }

                MyFadeImage emptyImage = listView.emptyImage;
                if (emptyImage != null) {
                    emptyImage.show();
                }
            }

            // Reapplies the select mode carried by the config, which the refill path copied from
            // the old adapter.
            listView.setSelectMode(-1, config.selectMode, false, false);
            ListTask currentTask;
            // An empty result from a task that is still cancelable marks a refresh pending and
            // leaves the cover up, so a later onEnd or onRefresh clears it. Any other result
            // clears the cover now.
            if (folderCount == 0 && (currentTask = listView.listTask) != null && currentTask.isCancelable()) {
                listView.refreshing = true;
            } else {
                listView.setCoverLoading(0L, false);
            }

            // The outside listener is told last, after the adapter, scroll and selection are in
            // place.
            MainListListener listener = listView.listener;
            if (listener != null) {
                listener.onListLoaded(config);
            }
        }

        listView.updateHeaderPosition();
        // Each flag set by an earlier action, such as historyShown after a saved history result,
        // closes its matching dialog now that a fresh list has arrived.
        if (listView.fileDeletePending) {
            listView.dismissFileDelete();
        }

        if (listView.renameHandled) {
            listView.dismissFileRename();
        }

        if (listView.deleteHandled) {
            listView.dismissDeleteDialog();
        }

        if (listView.historyShown) {
            listView.dismissSetHistory();
        }

        // Posting defers the header refresh to the view's message queue, so it runs after this
        // callback has returned.
        View expandView = listView.expandView;
        if (expandView != null) {
            expandView.post(new MainListView$1$1(this));
        }
    }
}
