/*
 * Base list task with a factory that maps a numeric code to a concrete task class, plus the
 * listener contract and config holder shared with its callers. create returns the matching
 * subclass, or a plain ListTask for any unmapped code, whose hooks do nothing and whose getTitle
 * returns null. Each created task receives a ListTaskListener, and through onConfigLoaded a
 * listener receives a ListTaskConfig describing the loaded list. ListTaskSimpleListener gives
 * empty defaults so a listener only overrides onStart and onConfigLoaded.
 */
package com.mycompany.app.list;

import android.content.Context;

import com.mycompany.app.list.book.ListBookAds;
import com.mycompany.app.list.book.ListBookAgent;
import com.mycompany.app.list.book.ListBookAlbum;
import com.mycompany.app.list.book.ListBookBlock;
import com.mycompany.app.list.book.ListBookCmp;
import com.mycompany.app.list.book.ListBookDown;
import com.mycompany.app.list.book.ListBookFilter;
import com.mycompany.app.list.book.ListBookGesture;
import com.mycompany.app.list.book.ListBookHistory;
import com.mycompany.app.list.book.ListBookJava;
import com.mycompany.app.list.book.ListBookLink;
import com.mycompany.app.list.book.ListBookMemo;
import com.mycompany.app.list.book.ListBookPdf;
import com.mycompany.app.list.book.ListBookPms;
import com.mycompany.app.list.book.ListBookPop;
import com.mycompany.app.list.book.ListBookSearch;
import com.mycompany.app.list.book.ListBookTab;
import com.mycompany.app.list.book.ListBookTrans;
import com.mycompany.app.list.book.ListBookUser;
import com.mycompany.app.list.book.ListBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ListTask {
    /**
     * Codes 17, 34 and 39 build tasks without the dialog flag, which is ignored for them; codes
     * with no branch, such as 4 to 12, 30, 31 or 35, fall through to the base class.
     */
    public static ListTask create(Context context, int code, boolean dialog, ListTask.ListTaskListener listener) {
        if (code == 1) {
            return new ListTaskAlbum(context, dialog, listener);
        } else if (code == 2) {
            return new ListTaskPdf(context, dialog, listener);
        } else if (code == 3) {
            return new ListTaskCmp(context, dialog, listener);
        } else if (code == 13) {
            return new ListTaskCast(context, dialog, listener);
        } else if (code == 14) {
            return new ListBookAlbum(context, dialog, listener);
        } else if (code == 15) {
            return new ListBookPdf(context, dialog, listener);
        } else if (code == 16) {
            return new ListBookCmp(context, dialog, listener);
        } else if (code == 17) {
            return new ListBookWeb(context, listener);
        } else if (code == 18) {
            return new ListBookHistory(context, dialog, listener);
        } else if (code == 19) {
            return new ListBookAds(context, dialog, listener);
        } else if (code == 20) {
            return new ListBookPop(context, dialog, listener);
        } else if (code == 21) {
            return new ListBookLink(context, dialog, listener);
        } else if (code == 22) {
            return new ListBookBlock(context, dialog, listener);
        } else if (code == 23) {
            return new ListBookFilter(context, dialog, listener);
        } else if (code == 24) {
            return new ListBookUser(context, dialog, listener);
        } else if (code == 25) {
            return new ListBookGesture(context, dialog, listener);
        } else if (code == 26) {
            return new ListBookJava(context, dialog, listener);
        } else if (code == 27) {
            return new ListBookTrans(context, dialog, listener);
        } else if (code == 28) {
            return new ListBookPms(context, dialog, listener);
        } else if (code == 29) {
            return new ListBookDown(context, dialog, listener);
        } else if (code == 32) {
            return new ListBookSearch(context, dialog, listener);
        } else if (code == 33) {
            return new ListBookAgent(context, dialog, listener);
        } else if (code == 34) {
            return new ListBookMemo(context, listener);
        } else {
            // Example: code 40 returns new ListTask(), so calls on it have no effect.
            return code == 39 ? new ListBookTab(context, listener) : new ListTask();
        }
    }

    /**
     * Both checks are true only for ListTaskAlbum and its subclasses.
     */
    public boolean isAlbum() {
        return this instanceof ListTaskAlbum;
    }

    public boolean isAlbumType() {
        return this instanceof ListTaskAlbum;
    }

    /**
     * Base tasks report that they cannot be cancelled; subclasses may override.
     */
    public boolean isCancelable() {
        return false;
    }

    /**
     * The following hooks are no-ops here so the base task returned for unmapped codes can be
     * called without checks.
     */
    public void onLoadList(String path, List items, ArrayList mediaList, boolean update) {
    }

    public void onResult(boolean success, ArrayList<String> list) {
    }

    public void onSearchResult(String query, boolean found, boolean done) {
    }

    public void onStart() {
    }

    public void onUpdate() {
    }

    /**
     * Null means the base task has no title.
     */
    public String getTitle() {
        return null;
    }

    public void reload() {
    }

    public void setLimit(long limit, boolean apply) {
    }

    public void setOptions(boolean first, boolean second, boolean third) {
    }

    public void setQuery(String query) {
    }

    public void startScan(boolean scanAll) {
    }

    /**
     * Callbacks from a task to its owner; the two adapter getters expose the owner's list
     * adapters.
     */
    public interface ListTaskListener {
        MainListAdapter getAdapter();

        MainListAdapter2 getSecondAdapter();

        void onConfigLoaded(ListTaskConfig config);

        void onEnd();

        void onRefresh();

        void onStart();

        void onUpdate();
    }

    /**
     * Plain holder with public fields and no validation; a loaded config with a null childItem is
     * read by the page-scroll viewer as an invalid path.
     */
    public static class ListTaskConfig {
        public String searchText;
        public int count;
        public List files;
        public List childList;
        public MainItem.ChildItem childItem;
        public List groupList;
        public List expandGroups;
        public String path;
        public int index;
        public int[] groupCheckCounts;
        public boolean[] checked;
        public int level;
        public boolean[] selected;
        public int lastDirIndex;
        public int position;
        public int total;
        public boolean selectMode;
        public int listType;
        public boolean doubleRow;
        public boolean pathChanged;
        public boolean cacheEnabled;
    }

    /**
     * Only onStart and onConfigLoaded can be overridden; the other methods are final and empty,
     * and both adapter getters return null, so a subclass has no adapters to offer.
     */
    public static class ListTaskSimpleListener implements ListTask.ListTaskListener {
        @Override
        public void onStart() {
        }

        @Override
        public final void onEnd() {
        }

        @Override
        public void onConfigLoaded(ListTaskConfig config) {
        }

        @Override
        public final void onRefresh() {
        }

        @Override
        public final MainListAdapter getAdapter() {
            return null;
        }

        @Override
        public final MainListAdapter2 getSecondAdapter() {
            return null;
        }

        @Override
        public final void onUpdate() {
        }
    }
}
