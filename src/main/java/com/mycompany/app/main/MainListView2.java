/*
 * Builds the reorderable list screen on an existing root layout. The constructor finds the header,
 * list, scroll bar and cover views, wires each to a helper listener, adds a path bar for list 17
 * and a footer image, and creates the ListTask last. Loads go to that task through loadList and
 * updateList. Select mode lives in the adapter's dragEnabled flag and checked array, and the
 * bottom bar is inflated lazily and slid by two animators. Any open dialog makes isBusy refuse
 * input.
 */
package com.mycompany.app.main;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.mediarouter.app.MediaRouteButton;

import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.dialog.DialogDeleteBook;
import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetSort2;
import com.mycompany.app.dialog.DialogWebBookDir;
import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.drag.DragListView;
import com.mycompany.app.fragment.FragmentTabPath;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The flat list screen with reordering: bookmarks in folders (list 17, ListBookWeb) and memos
 * (list 34, ListBookMemo), shown through MainListAdapter2 in a DragListView. A long press enters
 * select mode, where the bottom bar deletes, moves or shares the checked rows and rows can be
 * dragged to a new place; the more button of a row opens its menu.
 */
public class MainListView2 {
    /**
     * A saved scroll place for one folder: the row position and its top offset in pixels, keyed by
     * path in listPositions.
     */
    public static class ListPos {
        public String path;
        public int position;
        public int top;
    }

    public MainActivity activity;
    public Context context;
    public MainListListener listListener;
    public final int listType;
    /**
     * Only when true does entering select mode inflate the bottom edit bar.
     */
    public final boolean dragMode;
    public final boolean showMore;
    public boolean isLimited;

    public ViewGroup rootView;
    public ViewGroup mainLayout;
    public View topView;
    public FrameLayout parentLayout;
    public RelativeLayout bottomView;
    public DragListView listView;
    public MainListAdapter2 adapter;
    public ListTask listTask;
    public MyScrollBar scrollBar;
    public FragmentTabPath tabPath;
    public TextView titleView;
    public MyButtonImage backButton;
    public MyButtonImage addButton;
    public MyButtonImage searchButton;
    public MyButtonImage moreButton;
    public MyButtonCheck checkButton;
    public TextView countText;
    public MediaRouteButton castButton;
    public MyCoverView loadingView;
    public MyFadeImage fadeImage;
    public ImageView emptyImage;
    public View emptyView;
    /**
     * Used as the top pixel offset when scrollToItem scrolls to a row other than the first.
     */
    public int headerOffset;

    public boolean isFindMode;
    public boolean findInflating;
    public boolean hasFilter;
    public RelativeLayout findView;
    public EditText findEdit;
    public MyButtonImage findClose;
    public MyButtonImage findClear;
    public MyRoundView findBack;

    public RelativeLayout botEditLayout;
    public LinearLayout botFrame;
    public MyLineText botView1, botView2, botView3;
    public View roundView1, roundView2;
    public boolean botShown;
    public ValueAnimator showAnim, hideAnim;

    public PopupMenu popupMenu;
    public PopupMenu itemMenu;
    /**
     * Each dialog field is non-null while its dialog is open, which makes hasOpenDialog, and so
     * isBusy, true; the close methods dismiss and null them together.
     */
    public DialogSetSort2 sortDialog;
    public DialogEditMemo memoDialog;
    public DialogWebBookEdit editDialog;
    public DialogInfo infoDialog;
    public DialogSetDown downDialog;
    public DialogWebBookList bookListDialog;
    public DialogWebBookDir moveDialog;
    public DialogDeleteBook deleteDialog;
    /**
     * The row being renamed, set when the rename dialog opens.
     */
    public MainItem.ChildItem editItem;

    public String basePath;
    public String currentPath;
    public String lastPath;
    public HashMap<String, ListPos> listPositions;
    public int headerCount;
    public int scrollIndex;
    public int selectIndex;
    public int scrollPos;
    /**
     * Set by updateList so that reload keeps the scroll place.
     */
    public boolean keepScroll;
    public boolean hasTarget;
    public boolean pendingCenter;
    /**
     * These two hold a refresh or repaint asked for before the adapter exists; applyRefresh and
     * applyUpdate clear them.
     */
    public boolean pendingRefresh;
    public boolean pendingUpdate;
    /**
     * Set when the order changes, when bookmarks move or when they are deleted. release saves the
     * order and, for list 17, sends one change notice if any of the three is set.
     */
    public boolean orderChanged;
    public boolean bookMoved;
    public boolean bookDeleted;
    public boolean isMoving;
    /**
     * The theme the views were last painted for; applyConfiguration compares it with
     * MainApp.isDark to skip repainting when nothing changed.
     */
    public boolean isDarkTheme;
    public boolean lastFolderFirst, lastShowHidden, lastRecursive;
    public int lastSortMode;

    /**
     * Copies its settings from config and finds the views by id under config.rootLayout; most
     * views are null-checked before use, so a layout may leave some out.
     */
    public MainListView2(MainActivity activity, Context context, MainListView.ListViewConfig config,
                         MainListListener listener) {
        this.activity = activity;
        this.context = context;
        this.listListener = listener;
        listType = config.type;
        dragMode = config.dragMode;
        showMore = config.useLongClick;
        isDarkTheme = MainApp.isDark;
        // The fallback folder whenever currentPath is empty.
        basePath = "/";
        // Both start at -1, outside any row position.
        scrollIndex = -1;
        selectIndex = -1;
        rootView = config.rootLayout;

        mainLayout = rootView.findViewById(R.id.header_view);
        topView = mainLayout;
        headerOffset = config.headerOffset;
        parentLayout = rootView.findViewById(R.id.list_layout);
        listView = rootView.findViewById(R.id.list_view);
        scrollBar = rootView.findViewById(R.id.scroll_bar);
        loadingView = rootView.findViewById(R.id.load_view);
        fadeImage = rootView.findViewById(R.id.empty_view);
        titleView = rootView.findViewById(R.id.title_text);
        backButton = rootView.findViewById(R.id.title_icon);
        addButton = rootView.findViewById(R.id.icon_add);
        searchButton = rootView.findViewById(R.id.icon_search);
        moreButton = rootView.findViewById(R.id.icon_more);
        checkButton = rootView.findViewById(R.id.icon_check);
        countText = rootView.findViewById(R.id.count_view);
        // A titleRes of 0 leaves the layout's own title text.
        if (titleView != null && config.titleRes != 0) {
            titleView.setText(config.titleRes);
        }
        if (mainLayout != null) {
            mainLayout.setOnClickListener(new MainListView2$2());
        }
        View titleLayout = rootView.findViewById(R.id.title_view);
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new MainListView2$4(this));
        }
        if (backButton != null) {
            backButton.setOnClickListener(new MainListView2$3(this));
        }
        if (addButton != null) {
            // Visibility is decided here once; selectItem later switches it only between VISIBLE
            // and INVISIBLE, and only when it isn't GONE.
            addButton.setVisibility(config.showAddButton ? View.VISIBLE : View.GONE);
            addButton.setOnClickListener(new MainListView2$5(this));
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(new MainListView2$6(this));
        }
        if (moreButton != null) {
            // Only the bookmark list shows the PrefAlbum.notiBook notice on the more button.
            if (listType == 17 && !isLimited) {
                moreButton.setNoti(com.mycompany.app.pref.PrefAlbum.notiBook);
            }
            moreButton.setOnClickListener(new MainListView2$7(this));
        }
        if (checkButton != null) {
            // The check button and count text start hidden; selectItem shows them in select mode.
            checkButton.setVisibility(View.GONE);
            checkButton.setOnClickListener(new MainListView2$8(this));
        }
        if (countText != null) {
            countText.setVisibility(View.GONE);
        }
        updateHeaderIcons();
        // Only list 17 gets a path bar; its generated id lets the list frame be laid out below it.
        if (listType == 17 && mainLayout != null) {
            tabPath = new FragmentTabPath(activity);
            tabPath.setId(View.generateViewId());
            tabPath.setListener(new MainListView2$15(this));
            // the path bar sits below the header, and the list below the path bar
            RelativeLayout.LayoutParams pathParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
            pathParams.addRule(RelativeLayout.BELOW, R.id.header_view);
            rootView.addView(tabPath, pathParams);
            ((RelativeLayout.LayoutParams) parentLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, tabPath.getId());
        }
        if (listView != null) {
            // A bar-high footer; INVISIBLE keeps its space at the end of the list. Added as not
            // selectable, so item clicks skip it while its own click listener still runs.
            emptyImage = new ImageView(activity);
            emptyImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            emptyImage.setImageResource(MainApp.isDark ? R.drawable.outline_list_footer_dark_24
                    : R.drawable.outline_list_footer_black_24);
            emptyImage.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight));
            emptyImage.setVisibility(View.INVISIBLE);
            emptyImage.setOnClickListener(new MainListView2$10(this));
            listView.addFooterView(emptyImage, null, false);
            listView.setOnItemClickListener(new MainListView2$11(this));
            listView.setOnItemLongClickListener(new MainListView2$12(this));
            listView.setDropListener(new MainListView2$13(this));
            // The list's scroll callbacks are forwarded to MainListView2$9, whose methods take a
            // state with a flag and a pixel offset.
            MainListView2$9 scrollListener = new MainListView2$9(this);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    scrollListener.onScrollStateChanged(state, false);
                }

                @Override
                public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                    View child = view.getChildAt(0);
                    // The pixel offset is estimated as if every row had the first visible row's
                    // height: first 3, height 100 and top -40 give 3*100+40 = 340; with no child
                    // it is 0.
                    int y = child == null ? 0 : first * child.getHeight() - child.getTop();
                    scrollListener.onScrolled(first, y, 0, 0, 0, 0);
                }
            });
        }
        if (scrollBar != null) {
            scrollBar.setListener(new MainListView2$14(this));
        }
        // The task is created last, after every view and listener exists.
        listTask = ListTask.create(context, listType, false, new MainListView2$1(this));
    }

    /**
     * Loads the folder at path (null: the list's start) and marks the rows of ids.
     */
    public final void loadList(String path, ArrayList<Long> ids) {
        if (listTask == null) {
            return;
        }
        // Unlike setPath, this leaves the path bar unchanged.
        currentPath = path;
        // hasTarget stays false for null or empty ids.
        hasTarget = ids != null && !ids.isEmpty();
        listTask.onLoadList(path, null, ids, false);
    }

    /**
     * Reloads after an edit, keeping the scroll place and marking the rows of ids.
     */
    public final void updateList(String path, List checkedIds, ArrayList<Long> ids) {
        if (listTask == null) {
            return;
        }
        if (path != null) {
            setPath(path);
        }
        // A null path reloads currentPath; the last argument is true here where loadList passes
        // false.
        keepScroll = true;
        hasTarget = ids != null && !ids.isEmpty();
        listTask.onLoadList(path != null ? path : currentPath, checkedIds, ids, true);
    }

    public final void setPath(String path) {
        currentPath = path;
        if (tabPath != null) {
            tabPath.setPath(path);
        }
    }

    /**
     * release nulls both activity and listView, so from then on this is true.
     */
    public final boolean isReleased() {
        return activity == null || listView == null;
    }

    public final boolean isLoading() {
        // Reads the cover's activated flag, not its visibility. exitSelectMode sets the flag;
        // showLoading and setLoadState clear it.
        return loadingView != null && loadingView.isActivated();
    }

    public final boolean hasOpenDialog() {
        return sortDialog != null || memoDialog != null || editDialog != null || infoDialog != null
                || downDialog != null || bookListDialog != null || moveDialog != null || deleteDialog != null;
    }

    /**
     * Input is refused when released, without a listener, with a dialog open, or while the cover
     * is visible, activated or not.
     */
    public final boolean isBusy() {
        return isReleased() || listListener == null || hasOpenDialog()
                || (loadingView != null && loadingView.getVisibility() == View.VISIBLE);
    }

    /**
     * Shows (show) or hides the loading cover; while it shows the list takes no input.
     */
    public final void showLoading(long delay, boolean show) {
        if (loadingView != null) {
            // Clearing activated first means isLoading reads false while this cover shows; the
            // list is disabled for as long as show is true.
            loadingView.setActivated(false);
            if (show) {
                loadingView.showLoad(true, 1.0f, delay);
            } else {
                loadingView.hide(false);
            }
        }
        if (listView != null) {
            listView.setEnabled(!show);
        }
    }

    /**
     * After a share the cover shows for a moment (MainListView2$31 hides it).
     */
    public final void exitSelectMode() {
        if (loadingView == null) {
            return;
        }
        // Activated marks this cover so setLoadState takes it down on the next resume if it is
        // still up.
        loadingView.setActivated(true);
        loadingView.show(true);
        loadingView.postDelayed(new MainListView2$31(this), 400L);
    }

    /**
     * Enters (select) or leaves select mode; entering checks the row at position.
     */
    public final void selectItem(int position, boolean select, boolean animate) {
        if (adapter == null) {
            return;
        }
        // Only a real mode change reallocates the check array, sized to adapter.getCount(), and
        // zeroes the count; calling again with the same select keeps existing checks.
        if (adapter.dragEnabled != select) {
            adapter.dragEnabled = select;
            adapter.checked = select ? new boolean[adapter.getCount()] : null;
            adapter.checkedCount = 0;
            adapter.notifyDataSetChanged();
        }
        // A position of -1 enters select mode with nothing checked.
        if (select && position >= 0) {
            adapter.setChecked(position, true);
        }
        if (listView != null) {
            // Dragging needs select mode, no find mode and, for list 17, PrefList.webUserSort.
            listView.setDragEnabled(select && !isFindMode && (listType != 17 || PrefList.webUserSort));
        }
        // A GONE add button stays GONE; otherwise it turns INVISIBLE in select mode, keeping its
        // space in the header.
        if (addButton != null && addButton.getVisibility() != View.GONE) {
            if (addButton != null) {
                addButton.setVisibility(select ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (searchButton != null) {
            searchButton.setVisibility(select ? View.GONE : View.VISIBLE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(select ? View.GONE : View.VISIBLE);
        }
        if (countText != null) {
            countText.setVisibility(select ? View.VISIBLE : View.GONE);
        }
        if (checkButton != null) {
            checkButton.setVisibility(select ? View.VISIBLE : View.GONE);
        }
        refreshChecked();
        botShown = select;
        // The bar is inflated only the first time and only for dragMode; the method returns here,
        // since there is no bar yet to animate.
        if (select && botEditLayout == null && dragMode) {
            new AsyncLayoutInflater(activity).inflate(R.layout.bot_edit_layout, parentLayout, new MainListView2$16(this));
            return;
        }
        updateBotLayout(animate);
    }

    /**
     * In find mode the back icon ends select mode instead of leaving the screen.
     */
    public final void stopDrag() {
        selectItem(-1, false, true);
    }

    public final void refreshChecked() {
        if (adapter == null) {
            return;
        }
        if (countText != null) {
            // MainUtil.getCountText is given the checked count and the selectable count.
            countText.setText(MainUtil.getCountText(adapter.checkedCount, adapter.getSelectableCount()));
        }
        if (checkButton != null) {
            // The check button shows checked only when at least one row is checked and
            // isAllChecked agrees.
            checkButton.setChecked(adapter.checkedCount > 0 && adapter.isAllChecked(), true);
        }
    }

    public final void updateBottomButtons() {
        // All three bottom buttons share one state: enabled once one or more rows are checked.
        boolean enable = adapter != null && adapter.checkedCount > 0;
        MainListView.setButtonEnabled(botView1, enable);
        MainListView.setButtonEnabled(botView2, enable);
        MainListView.setButtonEnabled(botView3, enable);
    }

    public final void setupBottom() {
        if (botEditLayout == null) {
            return;
        }
        if (botFrame != null) {
            botFrame.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);
        }
        int textBack = MainApp.isDark ? R.drawable.selector_normal_dark : R.drawable.selector_normal_gray;
        if (botView1 != null) {
            botView1.setBackgroundResource(textBack);
        }
        if (botView2 != null) {
            botView2.setBackgroundResource(textBack);
        }
        if (botView3 != null) {
            botView3.setBackgroundResource(textBack);
        }
        // Re-run after theming so the enabled look of each button is applied again.
        updateBottomButtons();
    }

    /**
     * Slides the bottom bar in while select mode is on, out otherwise.
     */
    public final void updateBotLayout(boolean animate) {
        if (botEditLayout == null) {
            return;
        }
        // The direction follows adapter.dragEnabled, not the caller, so it matches the mode
        // selectItem has just set.
        boolean show = adapter != null && adapter.dragEnabled;
        updateBottomButtons();
        if (!animate) {
            // Without animation the bar jumps straight to its final state.
            resetAnim();
            return;
        }
        // The hidden place is one bar height below its resting place, expressed as translationY.
        int hidden = MainApp.barHeight;
        if (show) {
            // A running show is left to finish. A running hide is cancelled, and the show starts
            // from wherever it stopped: a hide halted at 30 of 56 pixels gives a show from 30 to 0
            // in 200 ms.
            if (showAnim != null) {
                return;
            }
            if (hideAnim != null) {
                hideAnim.cancel();
                hideAnim = null;
            }
            // A bar not yet visible is parked fully below before it appears, so it slides in from
            // the bottom.
            if (botEditLayout.getVisibility() != View.VISIBLE) {
                botEditLayout.setTranslationY(hidden);
                botEditLayout.setVisibility(View.VISIBLE);
            }
            showAnim = ValueAnimator.ofInt(Math.round(botEditLayout.getTranslationY()), 0);
            showAnim.setDuration(200L);
            showAnim.addUpdateListener(new MainListView2$22(this));
            showAnim.addListener(new MainListView2$23(this));
            showAnim.start();
        } else {
            if (hideAnim != null) {
                return;
            }
            if (showAnim != null) {
                showAnim.cancel();
                showAnim = null;
            }
            // A bar that isn't visible needs no hide animation.
            if (botEditLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            hideAnim = ValueAnimator.ofInt(Math.round(botEditLayout.getTranslationY()), hidden);
            hideAnim.setDuration(200L);
            hideAnim.addUpdateListener(new MainListView2$20(this));
            hideAnim.addListener(new MainListView2$21(this));
            hideAnim.start();
        }
    }

    /**
     * Settles the bottom bar after (or without) its animation.
     */
    public final void resetAnim() {
        if (botEditLayout == null) {
            return;
        }
        // A shown bar rests at translation 0; a hidden one is GONE.
        if (adapter != null && adapter.dragEnabled) {
            botEditLayout.setTranslationY(0);
            botEditLayout.setVisibility(View.VISIBLE);
        } else {
            botEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The page's colour, the header's title colour and its back, add, search and more icons for
     * the theme.
     */
    public final void updateHeaderIcons() {
        boolean dark = MainApp.isDark;
        rootView.setBackgroundColor(dark ? 0xFF000000 : 0xFFF8F8F8);
        if (titleView != null) {
            titleView.setTextColor(dark ? 0xFFFAFAFA : 0xFF000000);
        }
        if (backButton != null) {
            backButton.setImageResource(dark ? R.drawable.outline_chevron_left_dark_24 : R.drawable.outline_chevron_left_black_24);
        }
        if (addButton != null) {
            addButton.setImageResource(dark ? R.drawable.outline_add_dark_4_20 : R.drawable.outline_add_black_4_20);
        }
        if (searchButton != null) {
            searchButton.setImageResource(dark ? R.drawable.outline_search_dark_4_20 : R.drawable.outline_search_black_4_20);
        }
        if (moreButton != null) {
            moreButton.setImageResource(dark ? R.drawable.outline_more_vert_dark_5_20 : R.drawable.outline_more_vert_black_5_20);
        }
    }

    public final void updateFindTheme() {
        if (findView == null) {
            return;
        }
        boolean dark = MainApp.isDark;
        // Assumes findEdit, findClose, findClear and findBack exist whenever findView does.
        findView.setBackgroundColor(dark ? 0xFF000000 : 0xFFF8F8F8);
        findEdit.setTextColor(dark ? 0xFFFAFAFA : 0xFF000000);
        if (dark) {
            // The hint colour is set only for the dark theme.
            findEdit.setHintTextColor(0xFF818181);
        }
        findClose.setImageResource(dark ? R.drawable.outline_chevron_left_dark_24 : R.drawable.outline_chevron_left_black_24);
        findClear.setImageResource(dark ? R.drawable.outline_cancel_dark_18 : R.drawable.outline_cancel_black_18);
        findBack.setBackColor(dark ? 0xFF212121 : 0xFFFFFFFF);
    }

    /**
     * Leaves find mode: the find bar goes and the list shows again without the search.
     */
    public final void closeFind() {
        isFindMode = false;
        hasFilter = false;
        if (findEdit != null) {
            findEdit.post(new MainListView2$35(this));
        }
        if (mainLayout != null && findView != null) {
            mainLayout.removeView(findView);
        }
        findView = null;
        findEdit = null;
        findClose = null;
        findClear = null;
        findBack = null;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        // The adapter stops filtering by search text.
        if (adapter != null) {
            adapter.searchMode = false;
            adapter.searchText = null;
        }
        if (listView != null) {
            // Drag permission is recomputed by the same rule as in selectItem, now that find mode
            // is off.
            listView.setDragEnabled(adapter != null && adapter.dragEnabled && (listType != 17 || PrefList.webUserSort));
        }
        // The shared DataBookSearch results are dropped before listTask.onUpdate reloads the list.
        DataBookSearch search = DataBookSearch.getInstance();
        search.items = null;
        search.keys = null;
        if (listTask != null) {
            listTask.onUpdate();
        }
    }

    /**
     * Scrolls to the row shown at position (display number), then marks the row at index.
     */
    public final void scrollToItem(int position, int index, boolean refresh, boolean select) {
        // A negative position does nothing.
        if (listView == null || position < 0) {
            return;
        }
        // Row 0 is selected at once and the follow-up is posted. Other rows wait 200 ms and land
        // headerOffset pixels from the top.
        if (position == 0) {
            listView.setSelection(0);
            listView.post(new MainListView2$33(this, refresh, select, index));
        } else {
            listView.postDelayed(new MainListView2$34(this, position, headerOffset, refresh, select, index), 200L);
        }
    }

    /**
     * Puts the row shown at position back at top pixels from the list's top.
     */
    public final void scrollToPos(int position, boolean refresh, boolean select, int top, int index) {
        if (listView == null) {
            return;
        }
        // Posted, so it runs on the list's message queue after the current pass.
        listView.post(new MainListView2$34(this, position, top, refresh, select, index));
    }

    public final void applyRefresh() {
        // Clears the deferred flag set while the adapter was missing.
        pendingRefresh = false;
        if (listTask != null) {
            listTask.setOptions(false, false, false);
        }
    }

    public final void applyUpdate() {
        pendingUpdate = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The delete (action 2) and rename (action 4) dialogs for bookmarks or folders.
     */
    public static void showListDialog(int action, MainListView2 view, String path, List<MainItem.ChildItem> items) {
        if (view.activity == null || view.isReleased() || items == null || items.isEmpty()) {
            return;
        }
        // Rename uses only the first item; any action other than 4 opens the delete dialog.
        if (action == 4) {
            MainItem.ChildItem item = items.get(0);
            if (view.editDialog != null) {
                view.editDialog.dismiss();
                view.editDialog = null;
            }
            // editItem remembers which row the rename dialog is editing.
            view.editItem = item;
            view.editDialog = new DialogWebBookEdit(view.activity, item, item.path, item.title, new MainListView2$45(view));
            view.editDialog.setOnDismissListener(new MainListView2$46(view));
            return;
        }
        // An older delete dialog is dismissed before a new one replaces it.
        view.closeDeleteDialog();
        view.deleteDialog = new DialogDeleteBook(view.activity, view.listType, items, path, false, false,
                new MainListView2$51(view));
        view.deleteDialog.setOnDismissListener(new MainListView2$52(view));
    }

    public static void deleteMemo(MainListView2 view, List<MainItem.ChildItem> items) {
        showListDialog(2, view, null, items);
    }

    /**
     * Picks a folder for the checked bookmarks (a DialogWebBookList in pick mode).
     */
    public static void showMoveDialog(MainListView2 view, List<MainItem.ChildItem> items) {
        if (view.activity == null || view.isReleased() || items == null || items.isEmpty()) {
            return;
        }
        view.closeBookListDialog();
        // The picker starts in the shown folder, or in basePath when currentPath is empty.
        String path = TextUtils.isEmpty(view.currentPath) ? view.basePath : view.currentPath;
        view.bookListDialog = new DialogWebBookList(view.activity, path, new MainListView2$47(view, path, items));
        view.bookListDialog.setOnDismissListener(new MainListView2$48(view));
    }

    /**
     * Makes a folder in the shown folder (DialogWebBookDir).
     */
    public final void showDirDialog() {
        if (activity == null || isReleased()) {
            return;
        }
        closeMoveDialog();
        String path = TextUtils.isEmpty(currentPath) ? basePath : currentPath;
        moveDialog = new DialogWebBookDir(activity, path, new MainListView2$49(this));
        moveDialog.setOnDismissListener(new MainListView2$50(this));
    }

    /**
     * Moves bookmarks and folders (with what they hold) into the folder path.
     */
    public static void moveToFolder(int mode, MainListView2 view, String path, List<MainItem.ChildItem> items) {
        if (view.context == null || items == null || items.isEmpty()) {
            return;
        }
        // The folder-dialog listener brackets the batch: onStart runs before the updates, and
        // onFinished gets the target path and the moved ids.
        MainListView2$49 moveListener = new MainListView2$49(view);
        moveListener.onStart();
        String dir = DbBookWeb.getDir(path);
        ArrayList<Long> ids = new ArrayList<>();
        SQLiteDatabase db = DbBookWeb.getInstance(view.context).getWritableDatabase();
        for (MainItem.ChildItem item : items) {
            // Only non-null rows with itemType 0 are moved.
            if (item == null || item.itemType != 0) {
                continue;
            }
            // A folder cannot go into itself or below itself.
            if (item.isDir && (dir.equals(item.path) || dir.startsWith(item.path + "/"))) {
                continue;
            }
            // Each moved row gets the target folder and the order value DbBookWeb.getNextOrder
            // returns for it.
            ContentValues values = new ContentValues();
            values.put("_dir", dir);
            values.put("_rsv4", DbBookWeb.getNextOrder(db, dir));
            DbUtil.update(db, "DbBookWeb_table", values, item.id);
            if (item.isDir) {
                // The folder's new path: moving /a into /b gives /b/a, and moving it into / gives
                // /a.
                String newPath = "/".equals(dir) ? "/" + item.title : dir + "/" + item.title;
                // Rewrites every row inside the folder: substr from length+1 keeps the tail after
                // the old path. With /a moved to /b, a row in /a/x becomes /b/a/x and one directly
                // in /a becomes /b/a. The slash in the prefix test leaves /ab untouched.
                db.execSQL("UPDATE DbBookWeb_table SET _dir = ? || substr(_dir, ?) WHERE _dir = ? OR substr(_dir, 1, ?) = ?",
                        new Object[] {newPath, item.path.length() + 1, item.path, item.path.length() + 1, item.path + "/"});
            }
            // ids collects only rows that were actually moved.
            ids.add(item.id);
        }
        moveListener.onFinished(path, ids);
    }

    public final void closeBookListDialog() {
        if (bookListDialog != null) {
            bookListDialog.dismiss();
            bookListDialog = null;
        }
    }

    public final void closeMoveDialog() {
        if (moveDialog != null) {
            moveDialog.dismiss();
            moveDialog = null;
        }
    }

    public final void closeDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Each dialog is nulled after dismiss so hasOpenDialog turns false; the two popup menus close
     * too.
     */
    public final void dismissAllDialogs() {
        closeBookListDialog();
        closeMoveDialog();
        closeDeleteDialog();
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        if (memoDialog != null) {
            memoDialog.dismiss();
            memoDialog = null;
        }
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        if (downDialog != null) {
            downDialog.dismiss();
            downDialog = null;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (itemMenu != null) {
            itemMenu.dismiss();
            itemMenu = null;
        }
    }

    public final boolean handleBackPress() {
        // Select mode is left first, then find mode; false tells the caller to handle back itself.
        if (adapter != null && adapter.dragEnabled) {
            selectItem(-1, false, true);
            return true;
        }
        if (isFindMode) {
            closeFind();
            if (listTask != null) {
                listTask.onSearchResult(null, false, false);
            }
            return true;
        }
        return false;
    }

    /**
     * On pause: a reordering is written; a finishing screen also drops its dialogs and task.
     */
    public final void closeList(boolean force) {
        // Re-enabled in case showLoading left the list disabled.
        if (listView != null) {
            listView.setEnabled(true);
        }
        // The flag is cleared before saving, so one change is written at most once.
        if (orderChanged) {
            orderChanged = false;
            if (adapter != null) {
                adapter.saveItemOrder();
            }
        }
        // Only force also dismisses dialogs and calls listTask.onStart.
        if (!force) {
            return;
        }
        dismissAllDialogs();
        if (listTask != null) {
            listTask.onStart();
        }
    }

    /**
     * On resume: the cover goes, and a later resume reloads the list for changes made elsewhere.
     */
    public final void setLoadState(boolean isResume, boolean reload) {
        // Only the activated cover from exitSelectMode is taken down here; a plain loading cover
        // is left.
        if (loadingView != null && loadingView.isActivated()) {
            loadingView.setActivated(false);
            loadingView.hide(false);
        }
        if (listView != null) {
            listView.setEnabled(true);
        }
        // With no adapter yet, the refresh waits in pendingRefresh.
        if (reload) {
            if (adapter == null) {
                pendingRefresh = true;
            } else {
                applyRefresh();
            }
        }
    }

    public final boolean applyConfiguration(Configuration newConfig) {
        // The global dark flags are updated on every call, even when this screen's theme stays the
        // same.
        MainApp.isDark = MainUtil.isDarkMode(true, newConfig);
        MainApp.isSystemDark = MainUtil.isDarkMode(false, newConfig);
        // False tells the caller nothing was repainted because the theme matches the last one
        // painted.
        if (isDarkTheme == MainApp.isDark) {
            return false;
        }
        isDarkTheme = MainApp.isDark;
        // Popup menus are closed rather than repainted.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (itemMenu != null) {
            itemMenu.dismiss();
            itemMenu = null;
        }
        updateFindTheme();
        setupBottom();
        if (scrollBar != null) {
            scrollBar.updateColor();
        }
        updateHeaderIcons();
        // With no adapter yet, the repaint waits in pendingUpdate.
        if (adapter == null) {
            pendingUpdate = true;
        } else {
            applyUpdate();
        }
        return true;
    }

    public final void release() {
        // The order is saved and the notice decided before orderChanged is cleared, since the
        // notice reads it.
        if (orderChanged && adapter != null) {
            adapter.saveItemOrder();
        }
        // Only list 17 notifies, and only if the order changed or bookmarks were moved or deleted.
        if (listType == 17 && (orderChanged || bookMoved || bookDeleted) && context != null) {
            MainUtil.notifyBookChanged(context, false);
        }
        orderChanged = false;
        dismissAllDialogs();
        if (showAnim != null) {
            showAnim.cancel();
            showAnim = null;
        }
        if (hideAnim != null) {
            hideAnim.cancel();
            hideAnim = null;
        }
        if (listTask != null) {
            listTask.onStart();
            listTask = null;
        }
        // The image loader is reset and the more listener dropped before the adapter reference
        // goes.
        if (adapter != null) {
            if (adapter.imageLoader != null) {
                adapter.imageLoader.reset();
                adapter.imageLoader = null;
            }
            adapter.moreListener = null;
            adapter = null;
        }
        if (scrollBar != null) {
            scrollBar.release();
            scrollBar = null;
        }
        if (loadingView != null) {
            loadingView.release();
            loadingView = null;
        }
        // Nulling activity and listView makes isReleased true, which isBusy and the dialog helpers
        // check.
        listView = null;
        listListener = null;
        activity = null;
        rootView = null;
        mainLayout = null;
        parentLayout = null;
        bottomView = null;
        botEditLayout = null;
        findView = null;
        findEdit = null;
        tabPath = null;
        listPositions = null;
    }
}
