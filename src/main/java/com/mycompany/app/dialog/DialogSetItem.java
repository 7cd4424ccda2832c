/*
 * Shows a bottom-sheet dialog listing selectable items, with a search field that filters them as
 * the user types. The constructor inflates the layout, themes and wires the views, shows the
 * dialog, then calls startSearch(null) to load the full list. Each startSearch flags the previous
 * DialogTask as cancelled and runs a new one. The task builds and sorts the full item list once,
 * caches it in itemList, filters it by the query, and hands the results to the adapter in
 * onPostExecute. dismiss releases the views and nulls the shared fields, and the task's null
 * checks rely on that to stop quietly.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.main.InitialSearch;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DialogSetItem extends MyDialogBottom
{
    public static final int DEFAULT_INDEX;
    
    static 
    {
        DEFAULT_INDEX = 0;
    }
    
    public Context context;
    public MyButtonImage clearButton;
    public MyRoundView backView;
    public EditText findEdit;
    public MyLineText cancelView;
    public MyRecyclerView listView;
    public DialogTask task;
    public LinearLayoutManager layoutManager;
    public MainSelectAdapter adapter;
    public MainSelectAdapter.MainSelectListener listener;
    /**
     * Together with defaultIds, merged by the first task into one list; items whose type is in it
     * are flagged isUsed unless they are the current item.
     */
    public int[] selectedIds;
    public int[] defaultIds;
    /**
     * Item type flagged isCurrent, scrolled to on first load, and passed to the adapter.
     */
    public final int initialItem;
    /**
     * Full sorted item list built by the first task and reused by every later search, so only the
     * first search pays the build cost.
     */
    public List itemList;
    /**
     * Read once at construction, so changing the setting while the dialog is open has no effect on
     * it.
     */
    public final boolean useInitialSearch;
    /**
     * True when the last trimmed search text was non-empty; lets clearing the field trigger
     * exactly one reset search while repeated empty edits trigger none.
     */
    public boolean hadText;
    
    /**
     * Fields are stored before setBotView because the view callback and the first search read
     * them.
     */
    public DialogSetItem(final Activity activity, final int initialItem, final int[] selectedIds, final int[] defaultIds, final MainSelectAdapter.MainSelectListener listener) {
        super(activity);
        this.context = this.getContext();
        this.listener = listener;
        this.selectedIds = selectedIds;
        this.defaultIds = defaultIds;
        this.initialItem = initialItem;
        this.useInitialSearch = MainUtil.useInitialSearch();
        this.setBotView(R.layout.dialog_set_item, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(final View view) {
                // With no view nothing is wired, and the dialog is neither shown nor searched.
                if (view == null) {
                    return;
                }
                DialogSetItem.this.findEdit = (EditText)view.findViewById(R.id.find_edit);
                DialogSetItem.this.clearButton = (MyButtonImage)view.findViewById(R.id.find_clear);
                DialogSetItem.this.backView = (MyRoundView)view.findViewById(R.id.find_back);
                DialogSetItem.this.listView = (MyRecyclerView)view.findViewById(R.id.list_view);
                DialogSetItem.this.cancelView = (MyLineText)view.findViewById(R.id.cancel_view);
                MainUtil.initRecyclerView(DialogSetItem.this.listView);
                // The theme is chosen once, when the view is created; a later change to
                // MainApp.isDark does not restyle an open dialog.
                if (MainApp.isDark) {
                    view.setBackgroundColor(-16777216);
                    DialogSetItem.this.findEdit.setTextColor(-328966);
                    DialogSetItem.this.clearButton.setImageResource(R.drawable.outline_cancel_dark_18);
                    DialogSetItem.this.clearButton.setBgPreColor(-12632257);
                    DialogSetItem.this.listView.setBackgroundColor(-14606047);
                    DialogSetItem.this.cancelView.setBackgroundResource(R.drawable.selector_list_back_dark);
                    DialogSetItem.this.cancelView.setTextColor(-328966);
                }
                else {
                    view.setBackgroundColor(-460552);
                    DialogSetItem.this.findEdit.setTextColor(-16777216);
                    DialogSetItem.this.clearButton.setImageResource(R.drawable.outline_cancel_black_18);
                    DialogSetItem.this.clearButton.setBgPreColor(-2039584);
                    DialogSetItem.this.listView.setBackgroundColor(-1);
                    DialogSetItem.this.cancelView.setBackgroundResource(R.drawable.selector_list_back);
                    DialogSetItem.this.cancelView.setTextColor(-16777216);
                }
                DialogSetItem.this.backView.setBackColor(MainApp.isDark ? -14606047 : -1);
                // setText(null) fires afterTextChanged synchronously, which may already start a
                // null search when hadText was true; the explicit startSearch(null) then cancels
                // that one and starts another.
                DialogSetItem.this.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // After dismiss the views are nulled, so late clicks and text events
                        // return here.
                        if (DialogSetItem.this.clearButton == null) {
                            return;
                        }
                        DialogSetItem.this.clearButton.setVisibility(4);
                        DialogSetItem.this.findEdit.setText(null);
                        DialogSetItem.this.startSearch(null);
                    }
                });
                DialogSetItem.this.findEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(final Editable editable) {
                        if (DialogSetItem.this.clearButton == null) {
                            return;
                        }
                        String string;
                        if (!TextUtils.isEmpty(editable)) {
                            string = editable.toString();
                        }
                        else {
                            string = null;
                        }
                        // Visibility is decided before trimming, so whitespace-only text shows the
                        // clear button yet searches as empty: for "  " the button is visible,
                        // string becomes "", and a search runs only if hadText was true.
                        if (TextUtils.isEmpty(string)) {
                            DialogSetItem.this.clearButton.setVisibility(4);
                        }
                        else {
                            DialogSetItem.this.clearButton.setVisibility(0);
                            string = string.trim();
                        }
                        final boolean empty = TextUtils.isEmpty(string);
                        // search again when there is text, or when the text was just cleared
                        if (!empty || DialogSetItem.this.hadText) {
                            DialogSetItem.this.startSearch(string);
                        }
                        // Updated after the search decision, so the check above sees the state
                        // from the previous edit.
                        DialogSetItem.this.hadText = (empty ^ true);
                    }
                    
                    @Override
                    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                    
                    @Override
                    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    }
                });
                DialogSetItem.this.layoutManager = new LinearLayoutManager(context);
                DialogSetItem.this.listView.setLayoutManager(DialogSetItem.this.layoutManager);
                // The scroll callback shows the list divider when its flag is true and hides it
                // otherwise.
                DialogSetItem.this.setListView(DialogSetItem.this.listView, new MyDialogBottom.BotListListener() {
                    @Override
                    public void onScrollState(final boolean b) {
                        if (DialogSetItem.this.listView == null) {
                            return;
                        }
                        if (b) {
                            DialogSetItem.this.listView.showDivider();
                        }
                        else {
                            DialogSetItem.this.listView.hideDivider();
                        }
                    }
                });
                DialogSetItem.this.cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        DialogSetItem.this.dismiss();
                    }
                });
                // Showing first and then searching with null loads the unfiltered list into the
                // visible dialog.
                DialogSetItem.this.show();
                DialogSetItem.this.startSearch(null);
            }
        });
    }
    
    @Override
    public final void dismiss() {
        // Cleared before the context check, so it is reset even on a repeated dismiss.
        this.dialogShown = false;
        // A null context means dismiss already ran, so a second call returns without calling
        // super.dismiss again.
        if (this.context == null) {
            return;
        }
        // A flagged task returns early only if it has not yet passed its cancelled check in
        // doInBackground; a later onPostExecute stops instead because listView is nulled below.
        if (this.task != null) {
            this.task.cancelled = true;
        }
        this.task = null;
        if (this.clearButton != null) {
            this.clearButton.release();
            this.clearButton = null;
        }
        if (this.backView != null) {
            this.backView.release();
            this.backView = null;
        }
        if (this.listView != null) {
            this.listView.release();
            this.listView = null;
        }
        if (this.cancelView != null) {
            this.cancelView.release();
            this.cancelView = null;
        }
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
        this.context = null;
        this.listener = null;
        this.selectedIds = null;
        this.defaultIds = null;
        this.findEdit = null;
        this.layoutManager = null;
        super.dismiss();
    }
    
    /**
     * Only the newest task is kept in the task field; earlier ones are flagged cancelled, and
     * their results are ignored only if they have not yet passed the cancelled check in
     * doInBackground.
     */
    public final void startSearch(final String s) {
        if (this.task != null) {
            this.task.cancelled = true;
        }
        (this.task = new DialogTask(this, s)).execute();
    }
    
    /**
     * Builds or reuses the item list and filters it off the main thread, then applies the results
     * to the dialog's list in onPostExecute.
     */
    public static class DialogTask extends MyAsyncTask
    {
        /**
         * Weak, so a pending task does not keep a dismissed dialog reachable; every callback
         * returns once get() yields null.
         */
        public final WeakReference itemRef;
        public String query;
        /**
         * Position of the current item in the sorted list; stays -1 when it is not found or when
         * the cached list is reused.
         */
        public int scrollIndex;
        public List results;
        /**
         * True only when a non-empty query was applied; passed to the adapter as isFiltered.
         */
        public boolean filtered;
        
        public DialogTask(final DialogSetItem dialogSetItem, final String query) {
            this.itemRef = new WeakReference<>(dialogSetItem);
            if ((DialogSetItem)this.itemRef.get() == null) {
                return;
            }
            this.scrollIndex = -1;
            this.filtered = false;
            this.query = query;
        }
        
        @Override
        public final void doInBackground() {
            if (this.itemRef == null) {
                return;
            }
            final DialogSetItem set = (DialogSetItem)this.itemRef.get();
            // Cancellation is checked only here; a cancel that arrives later does not stop the
            // rest of this method.
            if (set == null || this.cancelled) {
                return;
            }
            final Context context = set.context;
            final int[] selIds = set.selectedIds;
            final int[] defIds = set.defaultIds;
            if (context == null) {
                return;
            }
            // The list is built only when no cache exists, so scrollIndex can be set only by the
            // first search.
            if (set.itemList == null || set.itemList.isEmpty()) {
                ArrayList list = null;
                // Selected ids come first, then default ids; duplicates do no harm because the
                // list is only used with contains.
                if (selIds != null && selIds.length != 0) {
                    list = new ArrayList<Integer>();
                    final int[] selectedIds = selIds;
                    for (int length = selectedIds.length, i = 0; i < length; ++i) {
                        list.add(selectedIds[i]);
                    }
                }
                ArrayList list2 = list;
                if (defIds != null && defIds.length != 0) {
                    if ((list2 = list) == null) {
                        list2 = new ArrayList<Integer>();
                    }
                    for (final int intValue : defIds) {
                        list2.add(intValue);
                    }
                }
                // The night-mode value is passed to getItemIcon as the icon set for every item.
                final int iconSet = MainUtil.getNightMode(0, false);
                final List<MainSelectAdapter.MainSelectItem> itemList = new ArrayList<MainSelectAdapter.MainSelectItem>();
                // item types 3 to 72, except 68
                for (int j = 3; j < 73; ++j) {
                    if (j != 68) {
                        final MainSelectAdapter.MainSelectItem mainSelectItem = new MainSelectAdapter.MainSelectItem();
                        mainSelectItem.type = j;
                        mainSelectItem.icon = MainUtil.getItemIcon(j, iconSet);
                        mainSelectItem.title = context.getString(MainUtil.getItemName(j));
                        mainSelectItem.lowerTitle = mainSelectItem.title.toLowerCase(Locale.US);
                        // Current wins over used: an item that is both the initial item and in the
                        // id lists gets only isCurrent.
                        if (mainSelectItem.type == set.initialItem) {
                            mainSelectItem.isCurrent = true;
                        }
                        else if (list2 != null && list2.contains(j)) {
                            mainSelectItem.isUsed = true;
                        }
                        itemList.add(mainSelectItem);
                    }
                }
                // After sorting, k counts non-null items until the current one is found; if the
                // current item sorts third, scrollIndex becomes 2.
                if (!itemList.isEmpty()) {
                    MainUtil.sortList(itemList, new SortItem());
                    final Iterator iterator = itemList.iterator();
                    int k = 0;
                    while (iterator.hasNext()) {
                        final MainSelectAdapter.MainSelectItem sortedItem = (MainSelectAdapter.MainSelectItem)iterator.next();
                        if (sortedItem == null) {
                            continue;
                        }
                        if (sortedItem.isCurrent) {
                            this.scrollIndex = k;
                            break;
                        }
                        ++k;
                    }
                }
                // The cache is written from the background task and read by later tasks on the
                // same dialog.
                set.itemList = itemList;
                if (set.itemList.isEmpty()) {
                    return;
                }
            }
            final List itemList2 = set.itemList;
            if (itemList2 == null || itemList2.isEmpty()) {
                return;
            }
            // A null or empty query returns the cached list itself as the results, with filtered
            // left false.
            if (TextUtils.isEmpty(this.query)) {
                this.results = itemList2;
                return;
            }
            this.filtered = true;
            // Lowercased with Locale.US to match how lowerTitle was built.
            this.query = this.query.toLowerCase(Locale.US);
            this.results = new ArrayList();
            final Iterator iterator2 = itemList2.iterator();
            while (iterator2.hasNext()) {
                final MainSelectAdapter.MainSelectItem mainSelectItem2 = (MainSelectAdapter.MainSelectItem)iterator2.next();
                if (mainSelectItem2 == null) {
                    continue;
                }
                final String query = this.query;
                int b = 0;
                // Initial search is tried first, and its returned text becomes matchText.
                // Otherwise a plain substring test on lowerTitle decides, so query "mark" matches
                // lowerTitle "bookmarks" with matchText "mark".
                if (set.useInitialSearch) {
                    final String search = InitialSearch.search(mainSelectItem2.title, mainSelectItem2.lowerTitle, query);
                    if (!TextUtils.isEmpty(search)) {
                        mainSelectItem2.matchText = search.toLowerCase(Locale.US);
                        b = 1;
                    }
                }
                if (b != 0) {
                    this.results.add(mainSelectItem2);
                }
                else {
                    if (!mainSelectItem2.lowerTitle.contains(query)) {
                        continue;
                    }
                    mainSelectItem2.matchText = query;
                    this.results.add(mainSelectItem2);
                }
            }
        }
        
        @Override
        public final void onCancelled() {
            if (this.itemRef == null) {
                return;
            }
            final DialogSetItem set = (DialogSetItem)this.itemRef.get();
            if (set == null) {
                return;
            }
            set.task = null;
        }
        
        @Override
        public final void onPostExecute() {
            if (this.itemRef == null) {
                return;
            }
            final DialogSetItem set = (DialogSetItem)this.itemRef.get();
            if (set == null) {
                return;
            }
            // Cleared before the listView check, so the field is reset even when the dialog was
            // dismissed meanwhile.
            set.task = null;
            final List results = this.results;
            final int scrollIndex = this.scrollIndex;
            final boolean filtered = this.filtered;
            // listView is null after dismiss, so results from a task that outlived the dialog are
            // dropped.
            if (set.listView == null) {
                return;
            }
            // Later searches reuse the adapter and only swap its items and filtered flag, which
            // keeps the list's scroll state.
            if (set.adapter != null) {
                final MainSelectAdapter mainSelectAdapter = set.adapter;
                mainSelectAdapter.items = results;
                mainSelectAdapter.isFiltered = filtered;
                mainSelectAdapter.notifyDataSetChanged();
            }
            else {
                // The selection callback reads set.listener at click time, so after dismiss nulls
                // the listener, clicks are not forwarded.
                set.adapter = new MainSelectAdapter(results, set.initialItem, 1, true, new MainSelectAdapter.MainSelectListener() {
                    @Override
                    public void onItemSelected(final int n) {
                        if (set.listener != null) {
                            set.listener.onItemSelected(n);
                        }
                    }
                });
                set.listView.setAdapter(set.adapter);
                // The scroll is done only when the adapter is first created, and only for index 1
                // or more: 0 is already at the top and -1 means no current item. It is posted so
                // it runs after the adapter is attached.
                if (scrollIndex >= 1) {
                    set.listView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checks run inside the posted runnable because dismiss may null the
                            // adapter and layout manager before it runs.
                            if (set.adapter == null) {
                                return;
                            }
                            if (set.layoutManager != null) {
                                set.layoutManager.scrollToPosition(scrollIndex);
                            }
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Orders items by lowerTitle through MainUtil.compareString and places null entries after all
     * non-null ones.
     */
    public static class SortItem implements Comparator
    {
        @Override
        public final int compare(final Object o, final Object o2) {
            final MainSelectAdapter.MainSelectItem mainSelectItem = (MainSelectAdapter.MainSelectItem)o;
            final MainSelectAdapter.MainSelectItem mainSelectItem2 = (MainSelectAdapter.MainSelectItem)o2;
            // Two nulls compare equal; a null on the left returns 1, so it sorts after any item.
            if (mainSelectItem == null && mainSelectItem2 == null) {
                return 0;
            }
            if (mainSelectItem == null) {
                return 1;
            }
            if (mainSelectItem2 == null) {
                return -1;
            }
            return MainUtil.compareString(mainSelectItem.lowerTitle, mainSelectItem2.lowerTitle, false);
        }
    }
}
