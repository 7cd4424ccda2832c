/*
 * Drives one expandable list screen, chosen by an integer list type, around a ListTask that loads
 * the data and a MainListAdapter that binds it. The constructor looks up from rootLayout only the
 * header buttons that the type uses and attaches their listeners. It then either enters find mode
 * (type 39) or creates the task, reloading it at once when autoLoad is set. Find mode, select mode
 * and the dialogs share state through public fields: hasOpenDialog and isBusy read the dialog
 * fields to block new actions, and setSelectMode, refreshMenuState and updateBottomEnabled keep
 * the header buttons, sticky group header and bottom edit bar in step with the adapter's check
 * arrays. Theme changes flow from applyConfiguration into the update*Theme methods, and release
 * must run last to drop view references and empty the adapter.
 */
package com.mycompany.app.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCast;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookAlbum;
import com.mycompany.app.data.book.DataBookBlock;
import com.mycompany.app.data.book.DataBookCmp;
import com.mycompany.app.data.book.DataBookDown;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.data.book.DataBookHistory;
import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPdf;
import com.mycompany.app.data.book.DataBookPms;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.data.book.DataBookTrans;
import com.mycompany.app.db.book.DbBookSearch;
import com.mycompany.app.dialog.DialogDeleteBook;
import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.dialog.DialogEditSearch;
import com.mycompany.app.dialog.DialogEditUrl;
import com.mycompany.app.dialog.DialogFileDelete;
import com.mycompany.app.dialog.DialogFileRename;
import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSeekFilter;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetFilter;
import com.mycompany.app.dialog.DialogSetHistory;
import com.mycompany.app.dialog.DialogSetPms;
import com.mycompany.app.dialog.DialogSetSort;
import com.mycompany.app.dialog.DialogUpdateFilter;
import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyListChild;
import com.mycompany.app.view.MyListGroup;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.wview.WebCastView;

import java.util.List;

/**
 * View layer of the main list screen.
 *
 * <p>Manages the title header, sticky group header, footer, find mode, bottom
 * edit bar, cast views and all list-related dialogs.
 */
public class MainListView {

    // ========================================================================
    // Section: Layout views
    // ========================================================================

    /** The root layout that contains the entire list UI. */
    public RelativeLayout rootLayout;

    /** Layout containing the expand view. */
    public FrameLayout listLayout;

    /** Title header at the top of the list. */
    public MyHeaderView headerView;
    /**
     * Title label, set from config.titleRes when that is positive; while select mode runs inside
     * find mode it shows the find text instead, and savedTitle keeps the old text.
     */
    public TextView titleText;
    /**
     * Drop-down arrow beside the title, bound only for types 1–3 outside grid mode, 13 and 29; it
     * is hidden while select mode is shown within find mode.
     */
    public ImageView titleDown;

    // ========================================================================
    // Section: Group header
    // ========================================================================

    /** Sticky group header shown over the list while scrolling. */
    public MyListGroup groupHeader;

    /** Top-left and top-right decoration views shown with the group header. */
    public View topLeft, topRight;

    // ========================================================================
    // Section: Header control views
    // ========================================================================

    public MyButtonRelative titleButton;
    /**
     * Back-arrow icon in the header, found for every type except 32; updateColors swaps its image
     * with the theme.
     */
    public MyButtonImage titleIcon;
    /**
     * Bound only for types 1, 2 and 3 outside grid mode, and made visible in the constructor.
     */
    public MyButtonImage bookButton;
    /**
     * Bound from icon_add for types 14–16, 19–23, 24, 25–27 and 33; it is made visible only when
     * showAddButton is set, and setSelectMode hides or restores it only under that same flag.
     */
    public MyButtonImage addButton;
    /**
     * Reuses the icon_add view for types 18 and 28 and the icon_search view for type 24; its click
     * listener is MainListSelectAllClickListener.
     */
    public MyButtonImage deleteButton;
    /**
     * Present for types 1–3, 13, 29 and 23, and forced visible for 23 in the constructor;
     * refreshList also starts its rotate animation.
     */
    public MyButtonImage refreshButton;
    public MyButtonImage searchButton;
    public MyButtonImage moreButton;
    /**
     * Only type 24 has one, taken from the icon_more view.
     */
    public MyButtonImage helpButton;
    /**
     * Check-all toggle shown with countText in select mode; updateCountText mirrors
     * listAdapter.isAllChecked() into it.
     */
    public MyButtonCheck checkButton;
    /**
     * Shows MainUtil.getCountText(checked, total) during select mode and is hidden again when
     * select mode ends.
     */
    public TextView countText;
    /**
     * Not looked up for types 32 and 33, and refreshList returns before reloading when it is
     * missing.
     */
    public MyProgressBar progressBar;

    // ========================================================================
    // Section: Find mode
    // ========================================================================

    public boolean inFindMode;
    public boolean hasFindText;
    public boolean scrollLocked;
    /**
     * enterFindMode does not inflate again while this is non-null, and exitFindMode removes it
     * from headerView and clears it. updateFindTheme expects findEdit, findBackButton,
     * findCancelButton and findBackView to be set whenever this is.
     */
    public RelativeLayout findLayout;
    public MyRoundView findBackView;
    public EditText findEdit;
    public MyButtonImage findBackButton;
    public MyButtonImage findCancelButton;
    /**
     * Title text saved when select mode starts inside find mode, and put back when select mode
     * ends inside find mode.
     */
    public CharSequence savedTitle;
    /**
     * Set by enterFindMode before it starts the asynchronous inflation, so a second call does not
     * start another one.
     */
    public boolean inflateProcessing;

    // ========================================================================
    // Section: Bottom edit bar
    // ========================================================================

    public RelativeLayout bottomLayout;
    public View bottomLeft, bottomRight;
    public LinearLayout bottomBody;
    /**
     * Bottom bar buttons. updateBottomEnabled enables 1–3 and 7 for any selection, 4 for exactly
     * one, 5 for exactly one (also limited by file type for type 29), and 6 by a rule that depends
     * on the list type.
     */
    public MyLineText bottomText1, bottomText2, bottomText3, bottomText4;
    public MyLineText bottomText5, bottomText6, bottomText7;
    /**
     * At most one slide runs at a time: showing cancels the hide animator and hiding cancels the
     * show animator, while a non-null animator blocks a second start in the same direction.
     */
    public ValueAnimator bottomShowAnimator, bottomHideAnimator;
    public boolean editProcessing;
    /**
     * Holds the isCascade flag given to showBottomEdit when it starts inflating the bar.
     */
    public boolean editPending;

    // ========================================================================
    // Section: Popup menus
    // ========================================================================

    public PopupMenu listPopup, groupPopup;

    /** View holder of the sticky group header. */
    public MainListAdapter.GroupHolder groupHolder;

    /**
     * Dismissed through dismissEditPopup by closeList(true) and applyConfiguration.
     */
    public PopupMenu editPopup;

    // ========================================================================
    // Section: Expandable list view & scrollbar
    // ========================================================================

    public FragmentExpandView expandView;
    /**
     * Optional. Its listener is set in the constructor, and onTouchEnd asks it to hide after
     * ACTION_UP or ACTION_CANCEL.
     */
    public MyScrollBar scrollBar;
    public MyFadeImage emptyImage;
    /**
     * Non-selectable footer row, added only when config.showFooterImage is set; its image and
     * background follow the theme.
     */
    public ImageView footerImage;

    // ========================================================================
    // Section: Cast integration
    // ========================================================================

    public WebCastView castView;
    public MediaRouteButton castButton;
    public View castCtrlView;
    /**
     * Container frames found in rootLayout when cast views are attached; clearing makes
     * castIconFrame INVISIBLE and castCtrlFrame GONE.
     */
    public FrameLayout castIconFrame, castCtrlFrame;

    // ========================================================================
    // Section: Dialogs
    // ========================================================================

    public DialogSetSort sortDialog;
    public DialogFileDelete fileDeleteDialog;
    public DialogFileRename renameDialog;
    public DialogDeleteBook deleteDialog;
    public DialogEditUrl urlDialog;
    public DialogSetFilter setFilterDialog;
    public DialogSeekFilter seekFilterDialog;
    public DialogUpdateFilter updateFilterDialog;
    public DialogEditSearch searchDialog;
    public DialogEditMemo memoDialog;
    public DialogWebView webViewDialog;
    public DialogSetDown downDialog;
    public DialogInfo infoDialog;
    public DialogSetHistory historyDialog;
    public DialogListBook listBookDialog;
    public DialogSetPms pmsDialog;
    /**
     * Together with fileDeleteHandled, decides whether dismissFileDelete refreshes the adapter: it
     * refreshes only when pending is true and handled is false. showFileDelete starts the pair as
     * pending false and handled true.
     */
    public boolean fileDeletePending;
    public boolean fileDeleteHandled;
    /**
     * When true at dismissFileRename, the adapter is told its data changed; the flag resets to
     * false when the dialog opens and when it is dismissed.
     */
    public boolean renameHandled;
    /**
     * When true at dismissDeleteDialog for types 32 and 33, listener.onDataChanged() is called
     * before the flag is reset.
     */
    public boolean deleteHandled;
    /**
     * Cleared by dismissSetHistory.
     */
    public boolean historyShown;

    // ========================================================================
    // Section: View state
    // ========================================================================

    public MyFadeFrame fadeFrame;
    /**
     * Loading cover. isBusy treats a missing or visible cover as busy, so guarded actions wait
     * until it is hidden.
     */
    public MyCoverView coverView;
    /**
     * Floating button created for type 13 on entering select mode when long click is enabled; it
     * is shown and hidden in place of the bottom bar.
     */
    public MyButtonImage toggleButton;
    public int lastPosition;
    /**
     * Runs next to the header's own 300 ms translation. updateStickyHeader cancels it unless
     * called with initial set.
     */
    public ValueAnimator headerAnimator;
    /**
     * Theme the cached sticky-header holder was last styled for; updateGroupHeader restyles the
     * holder only when this differs from MainApp.isDark.
     */
    public boolean groupTinted;

    public final MainActivity activity;
    public final Context context;
    /**
     * Integer list type, copied from config.type, that picks the views, data singletons and
     * behaviors used throughout.
     */
    public int listType;
    /**
     * Copied from config.hasTitle, config.hasSortBar and config.hasFooter in that order.
     * isGridMode makes types 1–3 skip the title, book, count and check views, and useDoubleRow
     * picks the progress argument in refreshList.
     */
    public final boolean useDoubleRow, hasDivider, isGridMode;
    /**
     * The constructor fixes both to false, so animateHeader always moves the header to 0 and
     * updateStickyHeader always adds headerOffset to row tops.
     */
    public final boolean useTranslation, useInset;
    /**
     * Added to list-relative positions in updateStickyHeader so they line up with the header's
     * translation; scrollToItem also passes it to its delayed task.
     */
    public final int headerOffset;
    /**
     * Decides whether addButton is shown at all and whether setSelectMode touches it.
     */
    public final boolean showAddButton, useCustomEmpty;
    /**
     * Enables the item long-click listener, inflation of the bottom edit bar, the group header
     * long click and the type 13 toggle button.
     */
    public final boolean useLongClick;
    /**
     * When set, startListLoad reloads the task right after creating it.
     */
    public final boolean autoLoad;

    /**
     * Callback to the owner. release sets it to null, after which isBusy always reports busy.
     */
    public MainListListener listener;
    /**
     * Background loader for this list type; most list-changing methods return early while it is
     * null.
     */
    public ListTask listTask;
    public MainListAdapter listAdapter;

    public boolean isDarkTheme;
    /**
     * Tells restoreExpandState whether to expand the focused item's group. seekList and
     * closeList(true) set it to true; refreshList sets it to false for non-album tasks.
     */
    public boolean needScrollRestore;
    /**
     * Set by refreshList for album-type tasks and for type 13.
     */
    public boolean refreshing;
    /**
     * Group and child index of the item selectItem focused, or -1 when none; restoreExpandState
     * expands that group when needScrollRestore is set.
     */
    public int restoreGroup, restoreChild;
    /**
     * True after applySearch with non-empty text, and false after applySearch with null or empty
     * text.
     */
    public boolean hasSearchText;

    /**
     * Group currently bound to the sticky header, or -1 when the header is hidden. It is compared
     * with the group under the header so the header is not rebound on every scroll frame.
     */
    public int stickyGroup, savedGroup, savedChild;
    public int savedScroll, savedOffset;

    public String pendingTitle, pendingSubtitle;

    // ========================================================================
    // Section: Nested static class
    // ========================================================================

    public static class ListViewConfig {
        /**
         * List type for the screen being built; showBookDialog fills it with 14, 15, 16 or 24 when
         * it opens the book dialog.
         */
        public int type;
        public boolean hasTitle;
        public boolean hasSortBar;
        public boolean hasFooter;
        public RelativeLayout rootLayout;
        public int titleRes;
        public int headerOffset;
        public boolean showFooterImage;
        public boolean showAddButton;
        public boolean useCustomEmpty;
        public boolean useLongClick;
        public boolean autoLoad;
        public boolean dragMode;
        public boolean iconTint;
        public boolean syncBar;
        public boolean bookMode;
    }

    // ========================================================================
    // Section: Constructor
    // ========================================================================

    public MainListView(MainActivity activity, Context context,
                        ListViewConfig config, MainListListener listener) {
        context.getResources().getDimensionPixelSize(R.dimen.tab_real_height);
        this.activity = activity;
        this.context = context;

        // Field names do not match the config names: hasTitle feeds useDoubleRow, hasSortBar feeds
        // hasDivider, and hasFooter feeds isGridMode.
        listType = config.type;
        useDoubleRow = config.hasTitle;
        hasDivider = config.hasSortBar;
        isGridMode = config.hasFooter;
        rootLayout = config.rootLayout;
        useTranslation = false;
        useInset = false;
        headerOffset = config.headerOffset;
        boolean useFooterImage = config.showFooterImage;
        showAddButton = config.showAddButton;
        useCustomEmpty = config.useCustomEmpty;
        useLongClick = config.useLongClick;
        autoLoad = config.autoLoad;
        this.listener = listener;
        // Remembers the theme the views were styled for, so applyConfiguration can tell whether it
        // changed.
        isDarkTheme = MainApp.isDark;
        needScrollRestore = true;
        // -1 means no focused item, no sticky group and nothing saved.
        restoreGroup = -1;
        restoreChild = -1;
        hasSearchText = false;
        stickyGroup = -1;
        savedGroup = -1;
        savedChild = -1;
        savedScroll = -1;
        savedOffset = -1;

        coverView = rootLayout.findViewById(R.id.load_view);

        int res = config.titleRes;

        if (rootLayout != null) {
            listLayout = rootLayout.findViewById(R.id.list_layout);
            expandView = rootLayout.findViewById(R.id.list_view);
            scrollBar = rootLayout.findViewById(R.id.scroll_bar);
            emptyImage = rootLayout.findViewById(R.id.empty_view);
            // Type 32 gets no header views at all. Type 33 gets a header without a progress bar or
            // group header, and type 13 gets a progress bar but no sticky group header.
            if (listType == 32) {
                expandView.setClipToOutline(false);
            } else {
                headerView = rootLayout.findViewById(R.id.header_view);
                titleIcon = rootLayout.findViewById(R.id.title_icon);
                titleText = rootLayout.findViewById(R.id.title_text);
                if (listType != 33) {
                    progressBar = rootLayout.findViewById(R.id.progress_bar);
                    if (listType != 13) {
                        groupHeader = rootLayout.findViewById(R.id.group_header);
                    }
                }
            }
            // Each list type looks up only the header buttons it uses. A type absent from the
            // switch, such as 32, keeps every button field null, and the bindings below check each
            // one for null.
            switch (listType) {
                case 1:
                case 2:
                case 3:
                    // In grid mode types 1–3 get only refresh, search and more; the title, book,
                    // count and check views stay null.
                    if (isGridMode) {
                        refreshButton = rootLayout.findViewById(R.id.icon_refresh);
                        searchButton = rootLayout.findViewById(R.id.icon_search);
                        moreButton = rootLayout.findViewById(R.id.icon_more);
                    } else {
                        titleButton = rootLayout.findViewById(R.id.title_view);
                        titleDown = rootLayout.findViewById(R.id.title_down);
                        bookButton = rootLayout.findViewById(R.id.icon_book);
                        refreshButton = rootLayout.findViewById(R.id.icon_refresh);
                        searchButton = rootLayout.findViewById(R.id.icon_search);
                        moreButton = rootLayout.findViewById(R.id.icon_more);
                        countText = rootLayout.findViewById(R.id.count_view);
                        checkButton = rootLayout.findViewById(R.id.icon_check);
                    }
                    break;
                case 13:
                    titleButton = rootLayout.findViewById(R.id.title_view);
                    titleDown = rootLayout.findViewById(R.id.title_down);
                    refreshButton = rootLayout.findViewById(R.id.icon_refresh);
                    searchButton = rootLayout.findViewById(R.id.icon_search);
                    moreButton = rootLayout.findViewById(R.id.icon_more);
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
                case 29:
                    titleButton = rootLayout.findViewById(R.id.title_view);
                    titleDown = rootLayout.findViewById(R.id.title_down);
                    refreshButton = rootLayout.findViewById(R.id.icon_refresh);
                    searchButton = rootLayout.findViewById(R.id.icon_search);
                    moreButton = rootLayout.findViewById(R.id.icon_more);
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
                case 14:
                case 15:
                case 16:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 25:
                case 26:
                case 27:
                    // Type 23 shares this branch but also gets a refresh button that is made
                    // visible.
                    if (listType == 23) {
                        refreshButton = rootLayout.findViewById(R.id.icon_refresh);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                    addButton = rootLayout.findViewById(R.id.icon_add);
                    searchButton = rootLayout.findViewById(R.id.icon_search);
                    moreButton = rootLayout.findViewById(R.id.icon_more);
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
                case 18:
                case 28:
                    // Types 18 and 28 bind the icon_add view as deleteButton instead of addButton.
                    deleteButton = rootLayout.findViewById(R.id.icon_add);
                    searchButton = rootLayout.findViewById(R.id.icon_search);
                    moreButton = rootLayout.findViewById(R.id.icon_more);
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
                case 24:
                    // Type 24 remaps the header slots: icon_search becomes deleteButton and
                    // icon_more becomes helpButton.
                    addButton = rootLayout.findViewById(R.id.icon_add);
                    deleteButton = rootLayout.findViewById(R.id.icon_search);
                    helpButton = rootLayout.findViewById(R.id.icon_more);
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
                // Type 33 binds only add, count and check; type 39 binds only count and check.
                case 33:
                    addButton = rootLayout.findViewById(R.id.icon_add);
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
                case 39:
                    countText = rootLayout.findViewById(R.id.count_view);
                    checkButton = rootLayout.findViewById(R.id.icon_check);
                    break;
            }

            // Applies the theme colors now that the views this type uses are known.
            updateColors();
            // Header listeners.
            if (headerView != null) {
                headerView.setOnClickListener(new MainListView$2());
            }
            if (titleIcon != null) {
                titleIcon.setOnClickListener(new MainListView$3(this));
            }
            if (titleButton != null) {
                titleButton.setOnClickListener(new MainListView$4(this));
            }
            // A titleRes of 0 or less leaves the layout's own title text in place.
            if (titleText != null && res > 0) {
                titleText.setText(res);
            }
            // Title button listeners.
            if (bookButton != null) {
                bookButton.setVisibility(View.VISIBLE);
                bookButton.setOnClickListener(new MainListView$6(this));
            }
            if (addButton != null) {
                // Only type 23 puts a notification mark on the add button, taken from
                // PrefAlbum.filterNoti2.
                if (listType == 23) {
                    addButton.setNoti(PrefAlbum.filterNoti2);
                }
                // Without showAddButton the button keeps its layout visibility but still gets the
                // click listener.
                if (showAddButton) {
                    addButton.setVisibility(View.VISIBLE);
                }
                addButton.setOnClickListener(new MainListButtonClickListener(this));
            }
            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new MainListSelectAllClickListener(this));
            }
            if (refreshButton != null) {
                refreshButton.setOnClickListener(new MainListView$9(this));
            }
            if (searchButton != null) {
                searchButton.setOnClickListener(new MainListView$10(this));
            }
            if (moreButton != null) {
                moreButton.setOnClickListener(new MainListView$11(this));
            }
            if (helpButton != null) {
                helpButton.setOnClickListener(new MainListView$12(this));
            }
            if (checkButton != null) {
                checkButton.setOnClickListener(new MainListView$13(this));
            }
            // List listeners.
            expandView.setFragmentScrollListener(new MainListView$14(this));
            if (useFooterImage) {
                footerImage = new ImageView(activity);
                footerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (MainApp.isDark) {
                    footerImage.setImageResource(R.drawable.outline_list_footer_dark_24);
                    footerImage.setBackgroundResource(R.drawable.selector_normal_dark);
                } else {
                    footerImage.setImageResource(R.drawable.outline_list_footer_black_24);
                    footerImage.setBackgroundResource(R.drawable.selector_normal);
                }
                // The footer spans the full width at MainApp.barHeight. addFooterView with
                // false makes it non-selectable as a list item, with no data object.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                footerImage.setLayoutParams(param);
                expandView.addFooterView(footerImage, null, false);
                footerImage.setOnClickListener(new MainListView$15(this));
            }
            // Group click, expand, collapse and child click listeners are set for every type that
            // has a root layout; the item long-click listener is set only when useLongClick is on.
            expandView.setOnGroupClickListener(new MainListView$16(this));
            expandView.setOnGroupExpandListener(new MainListView$17(this));
            expandView.setOnGroupCollapseListener(new MainListView$18(this));
            expandView.setOnChildClickListener(new MainListView$19(this));
            if (useLongClick) {
                expandView.setOnItemLongClickListener(new MainListView$20(this));
            }
            if (scrollBar != null) {
                scrollBar.setListener(new MainListView$21(this));
            }
            // For type 23 with PrefRead.mGuideFilter set, a task is posted to listLayout, so it
            // runs later on the UI thread after the constructor has returned.
            if (listType == 23 && PrefRead.mGuideFilter) {
                listLayout.post(new MainListView$23(this));
            }
        }
        // Find mode & list load.
        if (listType == 39) {
            enterFindMode();
        } else {
            startListLoad();
        }
    }

    // ========================================================================
    // Section: Internal helpers
    // ========================================================================

    public static void setButtonEnabled(MyLineText view, boolean enabled) {
        // Accepts null so updateBottomEnabled can pass bottom buttons a layout does not have.
        // Besides setEnabled, it switches the text to an enabled or dimmed color for the current
        // theme.
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (enabled) {
            view.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
        } else {
            view.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
        }
    }

    /**
     * Show the edit memo dialog for a child item.
     *
     * @param item the child item whose memo will be edited
     */
    public static void showMemoDialog(MainListView view, MainItem.ChildItem item) {
        // Static helper that acts on the given view and does nothing while any dialog is open. A
        // null item opens the dialog with id 0 and a null title and URL.
        if (view.activity == null || view.hasOpenDialog()) {
            return;
        }

        if (view.memoDialog != null) {
            view.memoDialog.dismiss();
            view.memoDialog = null;
        }
        view.memoDialog = new DialogEditMemo(view.activity, view.listType,
                (item != null) ? item.id : 0L, (item != null) ? item.title : null,
                (item != null) ? item.url : null, new MainListView$101(view));
        view.memoDialog.setOnDismissListener(new MainListView$102(view));
    }

    /**
     * Show the delete confirmation dialog.
     *
     * @param items   list of child items to delete
     * @param subject text passed to the dialog
     */
    public static void showDeleteDialog(MainListView view, List items, String subject, boolean registerHistory) {
        // Refuses while another dialog is open. It then dismisses any old delete dialog, which may
        // notify the listener (see dismissDeleteDialog), and stops on a null adapter or an empty
        // item list.
        if (view.activity == null || view.hasOpenDialog()) {
            return;
        }
        view.dismissDeleteDialog();
        if (view.listAdapter == null || items == null || items.isEmpty()) {
            return;
        }
        // Type 39 hides the find keyboard before the dialog opens.
        if (view.listType == 39) {
            view.hideKeyboard();
        }

        // Whether all items of the list are selected.
        boolean clearable = false;
        // clearable is true only outside find mode when every item of the adapter is in the list,
        // and never for type 29 while PrefList.downFilter is non-zero. Example: 5 of 5 items gives
        // true, 4 of 5 gives false.
        if (!view.inFindMode) {
            if (view.listType == 29 && PrefList.downFilter != 0) {
                clearable = false;
            } else if (items.size() == view.listAdapter.getItemCount()) {
                clearable = true;
            }
        }
        view.deleteDialog = new DialogDeleteBook(view.activity, view.listType,
                items, subject, clearable, registerHistory, new MainListView$88(view));
        view.deleteDialog.setOnDismissListener(new MainListView$89(view));
        // deleteHandled starts false for each new dialog, so dismissDeleteDialog calls
        // onDataChanged only if something sets it while the dialog is open.
        view.deleteHandled = false;
    }

    /**
     * Show the update filter dialog.
     *
     * @param id filter id passed to the dialog listener
     */
    public static void showUpdateFilter(MainListView view, List hash, String url, String subject, long id) {
        // The id is given only to the result listener, not to the dialog; any update-filter dialog
        // already open is dismissed before the new one is built.
        if (view.activity == null || view.hasOpenDialog()) {
            return;
        }
        if (view.updateFilterDialog != null) {
            view.updateFilterDialog.dismiss();
            view.updateFilterDialog = null;
        }
        view.updateFilterDialog = new DialogUpdateFilter(view.activity, hash, url, subject,
                new MainListView$95(view, id));
        view.updateFilterDialog.setOnDismissListener(new MainListView$96(view));
    }

    /**
     * Toggle a group's check state, entering select mode if needed.
     *
     * @param groupPosition the group index to toggle
     * @return true if the group position was handled
     */
    public static boolean toggleGroup(MainListView view, int groupPosition) {
        // Returns false for a missing list or adapter, an open dialog or an out-of-range group.
        // Outside select mode the first toggle enters select mode with that group checked, with
        // animation. Inside select mode it flips the group's check, guarded by the check array's
        // length, then refreshes the header, bottom bar and count.
        if (view.expandView == null || view.listAdapter == null) {
            return false;
        }
        if (view.hasOpenDialog()) {
            return false;
        }
        if (groupPosition >= 0 && groupPosition < view.listAdapter.getGroupCount()) {
            if (!view.listAdapter.selectMode) {
                view.setSelectMode(groupPosition, true, true, true);
            } else {
                if (view.listAdapter.groupChecks != null && groupPosition >= 0
                        && groupPosition < view.listAdapter.groupChecks.length) {
                    boolean check = !view.listAdapter.groupChecks[groupPosition];
                    view.listAdapter.setGroupChecked(groupPosition, check);
                }
                view.refreshMenuState();
                view.updateCountText();
            }
            return true;
        }
        return false;
    }

    /**
     * Show the file delete confirmation dialog.
     *
     * @param items list of child items whose files will be deleted
     */
    public static void showFileDelete(MainListView view, List items) {
        // Unlike the other show methods, this refuses only when a file delete dialog is already
        // open, not when another dialog is.
        if (view.activity == null || view.fileDeleteDialog != null) {
            return;
        }
        // Resets both flags, and may refresh the adapter, before the check for a null or empty
        // item list.
        view.dismissFileDelete();
        if (items == null || items.isEmpty()) {
            return;
        }

        view.fileDeleteDialog = new DialogFileDelete(view.activity, view.listType, items, new MainListFileDeleteListener(view));

        view.fileDeleteDialog.setOnDismissListener(new MainListDismissListener(view));
        // After opening, pending is false and handled is true. dismissFileDelete refreshes the
        // adapter only when pending is true and handled is false, so both must change while the
        // dialog is open for a refresh to happen.
        view.fileDeletePending = false;
        view.fileDeleteHandled = true;
    }

    /**
     * Show the file rename dialog for a child item.
     *
     * @param item the child item whose file will be renamed
     */
    public static void showFileRename(MainListView view, MainItem.ChildItem item) {
        // Refuses while any dialog is open, and a null item only dismisses an old rename dialog.
        // renameHandled starts false, so dismissal refreshes the adapter only if the flag is set
        // while the dialog is open.
        if (view.activity == null || view.hasOpenDialog()) {
            return;
        }

        view.dismissFileRename();
        if (item == null) {
            return;
        }

        view.renameDialog = new DialogFileRename(view.activity, view.listType, item, new MainListFileRenameListener(view));
        view.renameDialog.setOnDismissListener(new MainListTaskDismissListener(view));
        view.renameHandled = false;
    }

    /**
     * Switch to find mode and inflate the find layout asynchronously.
     */
    public final void enterFindMode() {
        // The flag, background color and adapter find mode are applied even when the find layout
        // exists or cannot be added, so a repeated call only reapplies them.
        inFindMode = true;
        if (expandView != null) {
            expandView.setBackColor(MainApp.isDark ? 0xFF212121 : 0xFFFFFFFF);
        }
        if (listAdapter != null) {
            listAdapter.findMode = true;
        }
        // The find layout goes inside headerView, so without a header there is nothing to inflate,
        // and an existing layout is kept.
        if (findLayout != null || headerView == null) {
            return;
        }

        // AsyncLayoutInflater inflates off the UI thread and calls back on it later;
        // inflateProcessing stops a second call from starting another inflation in the meantime.
        if (inflateProcessing) {
            return;
        }
        inflateProcessing = true;
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(activity);
        inflater.inflate(R.layout.list_find_view, null, new MainListView$37(this));
    }

    /**
     * Start the background list loading task.
     */
    public final void startListLoad() {
        // Replaces any earlier task reference with a new task built from the list type and the
        // useInset flag.
        listTask = ListTask.create(context, listType, useInset, new MainListView$1(this));
        if (autoLoad) {
            listTask.reload();
        }
    }

    /**
     * Check if any dialog is currently opened.
     *
     * @return true if any dialog is currently opened
     */
    public final boolean hasOpenDialog() {
        // Any non-null dialog field counts as open, which is why each dismiss helper nulls its
        // field after dismissing.
        if (listBookDialog != null) return true;
        if (sortDialog != null) return true;
        if (fileDeleteDialog != null) return true;
        if (renameDialog != null) return true;
        if (deleteDialog != null) return true;
        if (urlDialog != null) return true;
        if (setFilterDialog != null) return true;
        if (seekFilterDialog != null) return true;
        if (updateFilterDialog != null) return true;
        if (webViewDialog != null) return true;
        if (searchDialog != null) return true;
        if (memoDialog != null) return true;
        if (downDialog != null) return true;
        if (infoDialog != null) return true;
        if (historyDialog != null) return true;
        return pmsDialog != null;
    }

    /**
     * Check if the list view is in a busy state.
     * Returns true if the listener is released, if any dialog is shown,
     * or if the cover view is missing or visible.
     *
     * @return true if view operations should be blocked
     */
    public final boolean isBusy() {
        // After release the listener is null, so every caller that checks isBusy stops acting.
        if (listener == null) {
            return true;
        } else if (hasOpenDialog()) {
            return true;
        }
        return coverView == null || coverView.getVisibility() == View.VISIBLE;
    }

    /**
     * Seek the list to a specific position.
     *
     * @param position the seek position
     */
    public final void seekList(long position, boolean fullTask) {
        // needScrollRestore is set before the new limit is applied, so a later restoreExpandState
        // expands the focused item's group again.
        if (listTask == null) {
            return;
        }
        needScrollRestore = true;
        listTask.setLimit(position, fullTask);
    }

    /**
     * Set the search text for the list task.
     *
     * @param text search text
     */
    public final void applySearch(String text) {
        if (listTask == null) {
            return;
        }
        // hasSearchText records whether non-empty text was applied; null and empty text both give
        // false.
        hasSearchText = !TextUtils.isEmpty(text);
        listTask.onSearchResult(text, false, false);
    }

    /**
     * Clear the search text from the list task.
     */
    public final void clearSearch() {
        if (listTask == null) {
            return;
        }
        // Passes null as the search text, with the same two false flags that applySearch uses.
        listTask.onSearchResult(null, false, false);
    }

    // ========================================================================
    // Section: Lifecycle / cleanup
    // ========================================================================

    /**
     * Handle back button press from the parent activity.
     * Exits select mode or find mode if active.
     *
     * @return true if the back press was consumed
     */
    public final boolean handleBackPress() {
        // Select mode is handled first, then find mode. Type 39 always starts in find mode, so
        // once select mode is off its back press is left to the caller.
        if (listAdapter != null && listAdapter.selectMode) {
            setSelectMode(-1, false, false, true);
            return true;
        } else if (listType == 39) {
            return false;
        } else if (inFindMode) {
            // Leaves find mode with scroll and list restore, then drops the search text from the
            // task.
            exitFindMode(true, true);
            clearSearch();
            return true;
        }
        return false;
    }

    /**
     * Release all held references and dispose resources.
     */
    public final void release() {
        // Cast views are detached and find mode is left (without scroll or list restore) while the
        // header and find views still exist. Then the animators are cancelled, the views released
        // and the references cleared.
        clearCastViews();

        if (inFindMode) {
            exitFindMode(false, false);
        }
        if (headerAnimator != null) {
            headerAnimator.cancel();
            headerAnimator = null;
        }
        // The group header's own references and flags are cleared before this class drops it.
        if (groupHeader != null) {
            groupHeader.active = false;
            groupHeader.groupListener = null;
            groupHeader.headerView = null;
            groupHeader.listView = null;
            groupHeader = null;
        }
        if (titleIcon != null) {
            titleIcon.release();
            titleIcon = null;
        }
        if (titleButton != null) {
            titleButton.release();
            titleButton = null;
        }
        if (bookButton != null) {
            bookButton.release();
            bookButton = null;
        }
        if (addButton != null) {
            addButton.release();
            addButton = null;
        }
        if (deleteButton != null) {
            deleteButton.release();
            deleteButton = null;
        }
        if (refreshButton != null) {
            refreshButton.release();
            refreshButton = null;
        }
        if (searchButton != null) {
            searchButton.release();
            searchButton = null;
        }
        if (moreButton != null) {
            moreButton.release();
            moreButton = null;
        }
        if (helpButton != null) {
            helpButton.release();
            helpButton = null;
        }
        if (checkButton != null) {
            checkButton.release();
            checkButton = null;
        }
        if (progressBar != null) {
            progressBar.release();
            progressBar = null;
        }
        // Only the scroll and touch listener references of the list view are cleared here.
        if (expandView != null) {
            expandView.scrollListener = null;
            expandView.touchListener = null;
            expandView = null;
        }
        if (scrollBar != null) {
            scrollBar.release();
            scrollBar = null;
        }
        if (emptyImage != null) {
            emptyImage.release();
            emptyImage = null;
        }
        if (bottomText1 != null) {
            bottomText1.release();
            bottomText1 = null;
        }
        if (bottomText2 != null) {
            bottomText2.release();
            bottomText2 = null;
        }
        if (bottomText3 != null) {
            bottomText3.release();
            bottomText3 = null;
        }
        if (bottomText4 != null) {
            bottomText4.release();
            bottomText4 = null;
        }
        if (bottomText5 != null) {
            bottomText5.release();
            bottomText5 = null;
        }
        if (bottomText6 != null) {
            bottomText6.release();
            bottomText6 = null;
        }
        if (bottomText7 != null) {
            bottomText7.release();
            bottomText7 = null;
        }
        if (bottomShowAnimator != null) {
            bottomShowAnimator.cancel();
            bottomShowAnimator = null;
        }
        if (bottomHideAnimator != null) {
            bottomHideAnimator.cancel();
            bottomHideAnimator = null;
        }
        if (toggleButton != null) {
            toggleButton.release();
            toggleButton = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        // Plain references are nulled after the views that need release() calls have been
        // released.
        listener = null;
        rootLayout = null;
        listLayout = null;
        headerView = null;
        titleText = null;
        titleDown = null;
        groupHolder = null;
        topLeft = null;
        topRight = null;
        countText = null;
        footerImage = null;
        bottomLayout = null;
        bottomLeft = null;
        bottomRight = null;
        bottomBody = null;
        // The adapter holds references back to this view and to the data lists. They are cleared,
        // its counters zeroed and its loader reset before the adapter reference is dropped.
        if (listAdapter != null) {
            MainListLoader loader = listAdapter.loader;
            if (loader != null) {
                loader.reset();
                listAdapter.loader = null;
            }
            listAdapter.listView = null;
            listAdapter.groupList = null;
            listAdapter.childList = null;
            listAdapter.groupChecks = null;
            listAdapter.groupCheckCounts = null;
            listAdapter.childChecks = null;
            listAdapter.checkedCount = 0;
            listAdapter.checkedGroupCount = 0;
            listAdapter.rectListener = null;
            listAdapter.moreListener = null;
            listAdapter.rectListener = null;
            listAdapter.headListener = null;
            listAdapter.findText = null;
            listAdapter = null;
        }
    }

    // ========================================================================
    // Section: UI refresh / update
    // ========================================================================

    /**
     * Refresh the list data from the task and start the progress bar.
     */
    public final void refreshList() {
        // The refresh icon starts rotating even while a load is running; only the reload itself is
        // skipped when progressBar is missing or already loading.
        if (listTask == null) {
            return;
        }

        MainUtil.startIconAnim(context, refreshButton, R.anim.ic_rotate, false);
        if (progressBar == null || progressBar.isLoading) {
            return;
        }
        // Album-type tasks mark refreshing and start a folder scan instead of resetting
        // options.
        if (listTask.isAlbumType()) {
            refreshing = true;
            listTask.startScan(false);
        } else {
            if (listType == 13) {
                refreshing = true;
            }
            // A non-album refresh keeps the scroll position by turning off needScrollRestore, and
            // type 13 also sets refreshing.
            needScrollRestore = false;
            refreshTask(false, false);
        }

        // The second argument is 3 when useDoubleRow (config.hasTitle) is set, otherwise 1.
        progressBar.startProgress(true, useDoubleRow ? 3 : 1, new MainListView$59(this));
    }

    /**
     * Finish a list operation.
     *
     * @param force true to dismiss dialogs and menus and reset the list data
     */
    public final void closeList(boolean force) {
        // The list is re-enabled in both modes. A non-forced close only ends the list book
        // dialog's edit mode. A forced close also closes every dialog and popup, restarts the task
        // and clears this type's data singleton.
        if (expandView != null) {
            expandView.setEnabled(true);
        }
        if (!force) {
            if (listBookDialog != null) {
                listBookDialog.setEditMode(false);
            }
            return;
        }

        dismissAllDialogs();
        if (listPopup != null) {
            listPopup.dismiss();
            listPopup = null;
        }
        if (groupPopup != null) {
            groupPopup.dismiss();
            groupPopup = null;
        }
        dismissEditPopup();

        if (listTask != null) {
            listTask.onStart();
        }
        // Set after onStart so that the next expand restore brings back the focused item's group.
        needScrollRestore = true;

        // Only the types listed clear a singleton; other types, such as 1–3, 24, 32, 33 and 39,
        // keep their data.
        switch (listType) {
            case 13:
                DataCast.getInstance().clear();
                break;
            case 14:
                DataBookAlbum.getInstance().clear();
                break;
            case 15:
                DataBookPdf.getInstance().clear();
                break;
            case 16:
                DataBookCmp.getInstance().clear();
                break;
            case 18:
                DataBookHistory.getInstance().clear();
                break;
            case 19:
                DataBookAds.getInstance().clear();
                break;
            case 20:
                DataBookPop.getInstance().clear();
                break;
            case 21:
                DataBookLink.getInstance().clear();
                break;
            case 22:
                DataBookBlock.getInstance().clear();
                break;
            case 23:
                DataBookFilter.getInstance().clear();
                break;
            case 25:
                DataBookGesture.getInstance().clear();
                break;
            case 26:
                DataBookJava.getInstance().clear();
                break;
            case 27:
                DataBookTrans.getInstance().clear();
                break;
            case 28:
                DataBookPms.getInstance().clear();
                break;
            case 29:
                DataBookDown.getInstance().clear();
                break;
        }
    }

    /**
     * Hide the loading cover and re-enable the list.
     *
     * @param loading value passed to the list book dialog
     */
    public final void setLoadState(boolean loading, boolean longClick) {
        // The cover is hidden only if it is activated, as showCoverLoading leaves it; the list is
        // re-enabled in any case.
        if (coverView != null && coverView.isActivated()) {
            coverView.setActivated(false);
            coverView.hide(false);
        }
        if (expandView != null) {
            expandView.setEnabled(true);
        }
        // longClick reapplies the task options with both flags false.
        if (longClick) {
            refreshTask(false, false);
        }
        // loading becomes the list book dialog's delete mode.
        if (listBookDialog != null) {
            listBookDialog.setDeleteMode(loading);
        }
    }

    /**
     * Leave find mode and remove the find layout.
     */
    public final void exitFindMode(boolean scrollRestore, boolean restoreList) {
        // The flag, keyboard and adapter state are reset before the findLayout check, so the
        // adapter leaves find mode even if the find layout was never inflated. The data restore
        // and task update below run only when it was.
        inFindMode = false;
        hideKeyboard();
        if (expandView != null) {
            expandView.setBackColor(MainApp.isDark ? 0xFF212121 : 0xFFFFFFFF);
        }
        if (listAdapter != null) {
            listAdapter.findMode = false;
            listAdapter.findText = null;
        }
        if (findLayout == null) {
            return;
        }
        // Types 1–3 and 13 finish the find on their data source and take needScrollRestore from
        // scrollRestore. The DataBook* types swap their search lists back and leave
        // needScrollRestore as it is.
        switch (listType) {
            case 1:
                needScrollRestore = scrollRestore;
                DataAlbum.getInstance().finishFind(restoreList);
                break;
            case 2:
                needScrollRestore = scrollRestore;
                DataPdf.getInstance().finishFind(restoreList);
                break;
            case 3:
                needScrollRestore = scrollRestore;
                DataCmp.getInstance().finishFind(restoreList);
                break;
            case 13:
                needScrollRestore = scrollRestore;
                DataCast.getInstance().finishFind(restoreList);
                break;
            case 14:
                DataBookAlbum.getInstance().useSearchLists(restoreList);
                break;
            case 15:
                DataBookPdf.getInstance().useSearchLists(restoreList);
                break;
            case 16:
                DataBookCmp.getInstance().useSearchLists(restoreList);
                break;
            case 18:
                DataBookHistory.getInstance().useSearchLists(restoreList);
                break;
            case 19:
                DataBookAds.getInstance().useSearchLists(restoreList);
                break;
            case 20:
                DataBookPop.getInstance().useSearchLists(restoreList);
                break;
            case 21:
                DataBookLink.getInstance().useSearchLists(restoreList);
                break;
            case 22:
                DataBookBlock.getInstance().useSearchLists(restoreList);
                break;
            case 23:
                DataBookFilter.getInstance().useSearchLists(restoreList);
                break;
            case 25:
                DataBookGesture.getInstance().useSearchLists(restoreList);
                break;
            case 26:
                DataBookJava.getInstance().useSearchLists(restoreList);
                break;
            case 27:
                DataBookTrans.getInstance().useSearchLists(restoreList);
                break;
            case 28:
                DataBookPms.getInstance().useSearchLists(restoreList);
                break;
            case 29:
                // Type 29 restores its list only when PrefList.downFilter is 0.
                DataBookDown.getInstance().useSearchLists(restoreList && PrefList.downFilter == 0);
                break;
        }
        if (listTask != null) {
            // The task is told about the update after the data source has been switched back.
            listTask.onUpdate();
        }
        // findLayout is removed and cleared only when the header exists; the find buttons are
        // released either way.
        if (headerView != null) {
            headerView.removeView(findLayout);
            findLayout = null;
        }
        if (findBackButton != null) {
            findBackButton.release();
            findBackButton = null;
        }
        if (findCancelButton != null) {
            findCancelButton.release();
            findCancelButton = null;
        }
        if (findBackView != null) {
            findBackView.release();
            findBackView = null;
        }
        findEdit = null;
    }

    // ========================================================================
    // Section: Cast integration helpers
    // ========================================================================

    /**
     * Clear all cast-related views and references.
     */
    public final void clearCastViews() {
        // Removal is wrapped in try/catch and logged, so the frames are still hidden and their
        // references cleared if it throws. The icon frame becomes INVISIBLE and keeps its space in
        // the layout, while the control frame becomes GONE.
        if (castIconFrame != null) {
            try {
                castIconFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            castIconFrame.setVisibility(View.INVISIBLE);
            castIconFrame.requestLayout();
            castIconFrame = null;
        }
        if (castCtrlFrame != null) {
            try {
                castCtrlFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            castCtrlFrame.setVisibility(View.GONE);
            castCtrlFrame = null;
        }
        // The cast views themselves are only dereferenced here, not released.
        castView = null;
        castButton = null;
        castCtrlView = null;
    }

    /**
     * Pass the options to the list task.
     */
    public final void refreshTask(boolean aspectRatio, boolean include) {
        // The third argument to setOptions is always false from here.
        if (listTask == null) {
            return;
        }
        listTask.setOptions(aspectRatio, include, false);
    }

    /**
     * Update the theme colors of the bottom edit bar.
     */
    public final void updateBottomTheme() {
        // Expects bottomLeft, bottomRight and bottomBody to be set whenever bottomLayout is, while
        // each text button is optional.
        if (bottomLayout == null) {
            return;
        }

        if (MainApp.isDark) {
            bottomLeft.setBackgroundResource(R.drawable.round_bot_left_b);
            bottomRight.setBackgroundResource(R.drawable.round_bot_right_b);
            bottomBody.setBackgroundColor(0xFF000000);
            if (bottomText1 != null) {
                bottomText1.setBackgroundResource(R.drawable.selector_normal_dark);
            }
            if (bottomText2 != null) {
                bottomText2.setBackgroundResource(R.drawable.selector_normal_dark);
            }
            if (bottomText3 != null) {
                bottomText3.setBackgroundResource(R.drawable.selector_normal_dark);
            }
            if (bottomText4 != null) {
                bottomText4.setBackgroundResource(R.drawable.selector_normal_dark);
            }
            if (bottomText5 != null) {
                bottomText5.setBackgroundResource(R.drawable.selector_normal_dark);
            }
            if (bottomText6 != null) {
                bottomText6.setBackgroundResource(R.drawable.selector_normal_dark);
            }
            if (bottomText7 != null) {
                bottomText7.setBackgroundResource(R.drawable.selector_normal_dark);
            }
        } else {
            bottomLeft.setBackgroundResource(R.drawable.round_bot_left_g);
            bottomRight.setBackgroundResource(R.drawable.round_bot_right_g);
            bottomBody.setBackgroundColor(0xFFF8F8F8);
            if (bottomText1 != null) {
                bottomText1.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            if (bottomText2 != null) {
                bottomText2.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            if (bottomText3 != null) {
                bottomText3.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            if (bottomText4 != null) {
                bottomText4.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            if (bottomText5 != null) {
                bottomText5.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            if (bottomText6 != null) {
                bottomText6.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            if (bottomText7 != null) {
                bottomText7.setBackgroundResource(R.drawable.selector_normal_gray);
            }
        }

        // setButtonEnabled picks text colors for the current theme, so enabled states are applied
        // again after restyling; this only has an effect in select mode.
        updateBottomEnabled();
    }

    /**
     * Show the bottom bar in select mode, hide it otherwise, without animation.
     */
    public final void updateBottomVisibility() {
        // Cancels any running slide so it cannot overwrite the result. The bar then snaps fully
        // shown at translation 0 in select mode, or is hidden otherwise.
        if (bottomLayout == null || listAdapter == null) {
            return;
        }

        if (bottomShowAnimator != null) {
            bottomShowAnimator.cancel();
            bottomShowAnimator = null;
        }
        if (bottomHideAnimator != null) {
            bottomHideAnimator.cancel();
            bottomHideAnimator = null;
        }

        if (listAdapter.selectMode) {
            bottomLayout.setTranslationY(0.0f);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Update the theme colors of the cast icon frame and route button.
     */
    public final void updateCastTheme() {
        // Needs both the frame and the route button, so it does nothing until setCastViews has
        // attached them.
        if (castIconFrame == null || castButton == null) {
            return;
        }
        castIconFrame.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);
        MediaRouteButton button = castButton;
        MainUtil.setRouteButtonColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF000000, context, button);
    }

    /**
     * Update the count text and the check-all state.
     */
    public final void updateCountText() {
        // Type 32 has no count views of its own and reports the checked count, the total and the
        // all-checked state to the listener instead.
        if (listAdapter == null) {
            return;
        }
        if (listType == 32) {
            if (listener != null) {
                listener.onCountChanged(listAdapter.checkedCount,
                        listAdapter.getItemCount(), listAdapter.isAllChecked());
            }
            return;
        }
        if (countText != null) {
            // Example: 3 checked of 10 items passes (3, 10) to MainUtil.getCountText.
            countText.setText(MainUtil.getCountText(listAdapter.checkedCount,
                    listAdapter.getItemCount()));
        }
        if (checkButton != null) {
            checkButton.setChecked(listAdapter.isAllChecked(), true);
        }
    }

    /**
     * Returns true only when the dark flag changed. Type 39 does not write the global MainApp
     * theme flags from the configuration, but still restyles if the flag no longer matches
     * isDarkTheme.
     */
    public final boolean applyConfiguration(Configuration newConfig) {
        if (listType != 39) {
            MainApp.isDark = MainUtil.isDarkMode(true, newConfig);
            MainApp.isSystemDark = MainUtil.isDarkMode(false, newConfig);
        }

        if (isDarkTheme == MainApp.isDark) {
            return false;
        }

        isDarkTheme = MainApp.isDark;

        // Dismiss popup menus.
        if (listPopup != null) {
            listPopup.dismiss();
            listPopup = null;
        }
        if (groupPopup != null) {
            groupPopup.dismiss();
            groupPopup = null;
        }
        dismissEditPopup();

        // Each themed part is restyled in turn; refreshGroupHeader(false) rebinds the sticky
        // header without animation.
        updateColors();
        refreshGroupHeader(false);
        updateBackground();
        updateBottomTheme();
        updateFindTheme();
        updateCastTheme();

        if (headerView != null) {
            headerView.invalidate();
        }
        if (groupHeader != null) {
            groupHeader.invalidate();
        }

        // In dark mode the bar takes a fixed color, otherwise its own baseColor.
        if (progressBar != null && progressBar.barPaint != null) {
            progressBar.barColor = MainApp.isDark
                    ? 0xFF7F91F5 : progressBar.baseColor;
            progressBar.barPaint.setColor(progressBar.barColor);
        }

        if (scrollBar != null) {
            scrollBar.updateColor();
        }

        if (listAdapter != null) {
            // notifyDataSetChanged makes the adapter rebind the visible rows with the new theme.
            listAdapter.notifyDataSetChanged();
        }

        if (footerImage != null) {
            if (MainApp.isDark) {
                footerImage.setImageResource(R.drawable.outline_list_footer_dark_24);
                footerImage.setBackgroundResource(R.drawable.selector_normal_dark);
            } else {
                footerImage.setImageResource(R.drawable.outline_list_footer_black_24);
                footerImage.setBackgroundResource(R.drawable.selector_normal);
            }
        }

        if (listBookDialog != null) {
            // The list book dialog is given the new configuration.
            listBookDialog.onConfigChanged(newConfig);
        }
        return true;
    }

    /**
     * Refresh the sticky group header and the bottom bar buttons.
     */
    public final void refreshMenuState() {
        // Call after any change to the check state: rebinding the sticky header with restore true
        // animates its check flip, and the bottom buttons follow the new count.
        refreshGroupHeader(true);
        updateBottomEnabled();
    }

    /**
     * Enter or leave select mode.
     *
     * @param pos       the position to check when entering select mode
     * @param select    {@code true} to enter select mode, {@code false} to leave it
     * @param isGroup   {@code true} if pos is a group position, {@code false} if it is a child position
     * @param isCascade {@code true} to animate the header buttons and the bottom bar
     */
    public final void setSelectMode(int pos, boolean select, boolean isGroup, boolean isCascade) {
        // Asking for the current mode only rebinds the sticky header, and for type 29 re-evaluates
        // the fifth bottom button. Entering select mode on an empty list is refused.
        if (listAdapter == null) {
            return;
        }
        if (select == listAdapter.selectMode) {
            refreshGroupHeader(false);
            if (listType == 29) {
                updateSelectableState();
            }
            return;
        }
        if (select && listAdapter.getItemCount() == 0) {
            refreshGroupHeader(false);
            return;
        }

        // Update all visible group and child items.
        if (listAdapter.listView != null
                && listAdapter.selectMode != select) {
            listAdapter.selectMode = select;
            for (int i = 0, count = listAdapter.listView.getChildCount();
                 i < count; ++i) {
                View view = listAdapter.listView.getChildAt(i);
                if (view == null) {
                    continue;
                }
                Object tag = view.getTag();
                if (tag == null) {
                    continue;
                }

                if (tag instanceof MainListAdapter.GroupHolder) {
                    MainListAdapter.GroupHolder holder = (MainListAdapter.GroupHolder) tag;
                    if (listAdapter.moreListener != null) {
                        // Group rows swap the more icon for the check icon; the more icon is only
                        // touched when the adapter has a more listener.
                        if (!select) {
                            holder.itemMore.showIcon(true, true);
                        } else {
                            holder.itemMore.showIcon(false, false);
                        }
                    }
                    if (select) {
                        holder.itemCheck.showIcon(true, true);
                    } else {
                        holder.itemCheck.showIcon(false, true);
                    }
                } else if (tag instanceof MainListAdapter.ChildHolder) {
                    MainListAdapter.ChildHolder holder =
                            (MainListAdapter.ChildHolder) tag;
                    // Child rows are left alone without a more listener. Type 29 rebinds its
                    // download icon, rows with a drag handle hide both handle and more button in
                    // select mode, and other rows animate the more button.
                    if (listAdapter.moreListener == null) {
                        continue;
                    }
                    if (listAdapter.listType == 29) {
                        if (holder.childIndex >= 0 && holder.childIndex < listAdapter.childList.size()) {
                            MainItem.ChildItem item = (MainItem.ChildItem) listAdapter.childList.get(holder.childIndex);
                            listAdapter.updateDownIcon(holder, item);
                        }
                    } else {
                        if (holder.dragButton != null) {
                            holder.moreButton.setVisibility(listAdapter.selectMode ? View.INVISIBLE : View.VISIBLE);
                            holder.dragButton.setVisibility(listAdapter.selectMode ? View.INVISIBLE : View.VISIBLE);
                        } else {
                            if (!select) {
                                holder.moreButton.showIcon(true, true);
                            } else {
                                holder.moreButton.showIcon(false, select);
                            }
                        }
                    }
                }
            }

            // Init select info
            if (select) {
                // New arrays sized to the current group and child lists mean every select session
                // starts with nothing checked; then pos is checked. Example: entering from group 2
                // with isGroup true calls setGroupChecked(2, true).
                int groupCount = listAdapter.groupList.size();
                listAdapter.groupChecks = new boolean[groupCount];
                listAdapter.groupCheckCounts = new int[groupCount];
                listAdapter.childChecks = new boolean[listAdapter.childList.size()];
                listAdapter.checkedCount = 0;

                // isGroup decides whether pos is treated as a group position or a child position.
                if (isGroup) {
                    listAdapter.setGroupChecked(pos, true);
                } else {
                    listAdapter.setChildChecked(pos, true);
                }
            } else {
                // Leaving select mode drops the arrays and zeroes the count before calling
                // setAllChecked(false).
                listAdapter.groupChecks = null;
                listAdapter.groupCheckCounts = null;
                listAdapter.childChecks = null;
                listAdapter.checkedCount = 0;

                listAdapter.setAllChecked(false);
            }
        }

        // Runs whether or not the adapter had a list view.
        refreshMenuState();

        // For type 32 the listener handles the header: it receives the count and the mode change,
        // and only the bottom bar is handled here.
        if (listType == 32) {
            if (select) {
                if (listener != null) {
                    listener.onCountChanged(listAdapter.checkedCount,
                            listAdapter.getItemCount(), listAdapter.isAllChecked());
                    listener.onSelectModeChanged(select, isCascade);
                }
                showBottomEdit(isCascade);
            } else {
                if (listener != null) {
                    listener.onSelectModeChanged(select, isCascade);
                }
                animateBottomBar(isCascade);
            }
            return;
        }

        // Change main menu
        boolean multiVisible = showAddButton;
        Context context = this.context;
        if (select) {
            if (countText != null) {
                countText.setText(MainUtil.getCountText(listAdapter.checkedCount, listAdapter.getItemCount()));
            }
            if (checkButton != null) {
                checkButton.setChecked(listAdapter.isAllChecked(), true);
            }
            // In find mode the find text stands in for the title and the find bar is hidden;
            // cascade is turned off so the buttons switch without animation.
            if (inFindMode) {
                // Show the find text as title
                if (titleText != null) {
                    savedTitle = titleText.getText();
                    titleText.setText(MainUtil.getEditText(findEdit, false));
                }
                if (titleDown != null) {
                    titleDown.setVisibility(View.GONE);
                }
                if (findLayout != null) {
                    findLayout.setVisibility(View.GONE);
                }
                if (findEdit != null) {
                    findEdit.post(new MainListView$65(this));
                }

                isCascade = false;
            }

            // Cascade scales or rotates the normal buttons out and the count and check views in;
            // the non-cascade branch sets the same final visibilities directly. Type 33 rotates
            // its add button instead of scaling it.
            if (isCascade) {
                if (addButton != null && multiVisible) {
                    if (listType == 33) {
                        MainUtil.startIconAnim(context, addButton, R.anim.ic_rotate_out, true);
                    } else {
                        MainUtil.startIconAnim(context, addButton, R.anim.ic_scale_out, true);
                    }
                }
                if (bookButton != null) {
                    MainUtil.startIconAnim(context, bookButton, R.anim.ic_scale_out, true);
                }
                if (deleteButton != null) {
                    MainUtil.startIconAnim(context, deleteButton, R.anim.ic_scale_out, true);
                }
                if (refreshButton != null) {
                    MainUtil.startIconAnim(context, refreshButton, R.anim.ic_scale_out, true);
                }
                if (searchButton != null) {
                    MainUtil.startIconAnim(context, searchButton, R.anim.ic_scale_out, true);
                }
                if (moreButton != null) {
                    MainUtil.startIconAnim(context, moreButton, R.anim.ic_rotate_out, true);
                }
                if (helpButton != null) {
                    MainUtil.startIconAnim(context, helpButton, R.anim.ic_rotate_out, true);
                }
                if (countText != null) {
                    MainUtil.startIconAnim(context, countText, R.anim.ic_scale_in, false);
                }
                if (checkButton != null) {
                    MainUtil.startIconAnim(context, checkButton, R.anim.ic_rotate_in, false);
                }
            } else {
                if (addButton != null && multiVisible) {
                    addButton.setVisibility(View.GONE);
                }
                if (bookButton != null) {
                    bookButton.setVisibility(View.GONE);
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.GONE);
                }
                if (refreshButton != null) {
                    refreshButton.setVisibility(View.GONE);
                }
                if (searchButton != null) {
                    searchButton.setVisibility(View.GONE);
                }
                if (moreButton != null) {
                    moreButton.setVisibility(View.GONE);
                }
                if (helpButton != null) {
                    helpButton.setVisibility(View.GONE);
                }
                if (countText != null) {
                    countText.setVisibility(View.VISIBLE);
                }
                if (checkButton != null) {
                    checkButton.setVisibility(View.VISIBLE);
                }
            }

            // Type 13 uses a floating toggle button in place of the bottom edit bar; it is created
            // once and kept.
            if (listType == 13) {
                if (useLongClick && listLayout != null && toggleButton == null) {
                    toggleButton = new MyButtonImage(activity);
                    toggleButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    toggleButton.setImageResource(R.drawable.baseline_play_arrow_white_24);
                    toggleButton.setRadius(MainApp.buttonRadius + MainApp.extraRadius, false);
                    toggleButton.setBgColor(0xFFA6A9EA, 0xFFA6A9EA);
                    toggleButton.setVisibility(View.GONE);

                    // Inserted just below the last child of listLayout, so that child keeps
                    // drawing on top. Example: with 3 children it goes to index 2; with none,
                    // index -1 becomes 0.
                    int index = listLayout.getChildCount() - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(MainApp.buttonSize, MainApp.buttonSize);
                    param.gravity = Gravity.BOTTOM | Gravity.END;
                    param.bottomMargin = MainApp.buttonMargin;
                    param.setMarginEnd(MainApp.buttonMargin);
                    listLayout.addView(toggleButton, index, param);
                    toggleButton.setOnClickListener(new MainListView$36(this));
                }
                // showIcon(true, true) animates it in; without cascade it simply becomes visible.
                if (toggleButton != null) {
                    if (isCascade) {
                        toggleButton.showIcon(true, true);
                    } else {
                        toggleButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showBottomEdit(isCascade);
            }
        } else {
            // Leaving select mode in find mode restores the saved title and the find bar, again
            // without cascade.
            if (inFindMode) {
                // Restore the title
                if (titleText != null) {
                    titleText.setText(savedTitle);
                }
                if (titleDown != null) {
                    titleDown.setVisibility(View.VISIBLE);
                }
                if (findLayout != null) {
                    findLayout.setVisibility(View.VISIBLE);
                }

                isCascade = false;
            }

            if (isCascade) {
                if (addButton != null && multiVisible) {
                    if (listType == 33) {
                        MainUtil.startIconAnim(context, addButton, R.anim.ic_rotate_in, false);
                    } else {
                        MainUtil.startIconAnim(context, addButton, R.anim.ic_scale_in, false);
                    }
                }
                if (bookButton != null) {
                    MainUtil.startIconAnim(context, bookButton, R.anim.ic_scale_in, false);
                }
                if (deleteButton != null) {
                    MainUtil.startIconAnim(context, deleteButton, R.anim.ic_scale_in, false);
                }
                if (refreshButton != null) {
                    MainUtil.startIconAnim(context, refreshButton, R.anim.ic_scale_in, false);
                }
                if (searchButton != null) {
                    MainUtil.startIconAnim(context, searchButton, R.anim.ic_scale_in, false);
                }
                if (moreButton != null) {
                    MainUtil.startIconAnim(context, moreButton, R.anim.ic_rotate_in, false);
                }
                if (helpButton != null) {
                    MainUtil.startIconAnim(context, helpButton, R.anim.ic_rotate_in, false);
                }
                if (countText != null) {
                    MainUtil.startIconAnim(context, countText, R.anim.ic_scale_out, true);
                }
                if (checkButton != null) {
                    MainUtil.startIconAnim(context, checkButton, R.anim.ic_rotate_out, true);
                }
            } else {
                if (addButton != null && multiVisible) {
                    addButton.setVisibility(View.VISIBLE);
                }
                if (bookButton != null) {
                    bookButton.setVisibility(View.VISIBLE);
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                if (refreshButton != null) {
                    refreshButton.setVisibility(View.VISIBLE);
                }
                if (searchButton != null) {
                    searchButton.setVisibility(View.VISIBLE);
                }
                if (moreButton != null) {
                    moreButton.setVisibility(View.VISIBLE);
                }
                if (helpButton != null) {
                    helpButton.setVisibility(View.VISIBLE);
                }
                if (countText != null) {
                    countText.setVisibility(View.GONE);
                }
                if (checkButton != null) {
                    checkButton.setVisibility(View.GONE);
                }
            }
            // Type 13 hides the toggle button, animated when cascading; other types slide the
            // bottom bar away or snap it hidden.
            if (listType == 13) {
                if (toggleButton != null) {
                    toggleButton.showIcon(false, isCascade);
                }
            } else {
                animateBottomBar(isCascade);
            }
        }
    }

    /**
     * Update the theme colors of the find layout.
     */
    public final void updateFindTheme() {
        // Returns until the find layout exists; the dark theme sets no hint color, so the hint
        // keeps the color it had.
        if (findLayout == null) {
            return;
        }

        if (MainApp.isDark) {
            findLayout.setBackgroundColor(0xFF000000);
            findEdit.setTextColor(0xFFFAFAFA);
            findEdit.setHintTextColor(0xFF818181);
            findBackButton.setImageResource(R.drawable.outline_chevron_left_dark_24);
            findCancelButton.setImageResource(R.drawable.outline_cancel_dark_18);
            findBackButton.setBgPreColor(0xFF3F3F3F);
            findCancelButton.setBgPreColor(0xFF3F3F3F);
        } else {
            findLayout.setBackgroundColor(0xFFF8F8F8);
            findEdit.setTextColor(0xFF000000);
            findBackButton.setImageResource(R.drawable.outline_chevron_left_black_24);
            findCancelButton.setImageResource(R.drawable.outline_cancel_black_18);
            findBackButton.setBgPreColor(0xFFE0E0E0);
            findCancelButton.setBgPreColor(0xFFE0E0E0);
        }

        findBackView.setBackColor(MainApp.isDark ? 0xFF212121 : 0xFFFFFFFF);
    }

    /**
     * Scroll the list to the given position.
     *
     * @param groupPosition the list position to scroll to
     * @param childPosition the child position passed to the scroll task
     */
    public final void scrollToItem(int groupPosition, int childPosition, boolean restore, boolean scrollOnly) {
        // headerOffset is read before the guards and passed to the delayed task. Group 0 jumps to
        // the top at once and finishes in a posted task; other groups run their scroll in a task
        // delayed by 200 ms.
        int offset = headerOffset;
        if (expandView == null || listAdapter == null || groupPosition < 0) {
            return;
        }

        if (groupPosition == 0) {
            expandView.setSelection(0);
            expandView.post(new MainListView$63(this, scrollOnly, restore, childPosition));
        } else {
            expandView.postDelayed(new MainListView$64(this, groupPosition, offset, scrollOnly, restore, childPosition), 200L);
        }
    }

    /**
     * Focus and scroll to the item at the given position.
     *
     * @param position  the item position
     * @return true if the item was found
     */
    public final boolean selectItem(int position, boolean scrollAll) {
        // An unknown position clears the focus and both restore targets, then returns false.
        if (listAdapter == null) {
            return false;
        }

        MainItem.ChildItem item = listAdapter.getChildItem(position);
        if (item == null) {
            restoreGroup = -1;
            restoreChild = -1;
            listAdapter.setFocusPosition(-1, scrollAll);
            return false;
        }

        // needScrollRestore is true only around restoreExpandState, so that call expands the
        // focused item's group, and later calls do not unless it is set again.
        needScrollRestore = true;
        restoreGroup = item.groupPos;
        restoreChild = position;
        listAdapter.setFocusPosition(position, scrollAll);
        restoreExpandState(null);
        // getScrollIndex turns the child position into the index scrollToItem takes as its first
        // argument.
        scrollToItem(listAdapter.getScrollIndex(position), position, scrollAll, false);
        needScrollRestore = false;
        return true;
    }

    // ========================================================================
    // Section: Sticky group header
    // ========================================================================

    /**
     * Update the sticky group header from the scroll position.
     *
     * @param listTop the header translation
     * @param initial {@code true} to keep the running header animation
     */
    public final void updateStickyHeader(float listTop, boolean initial) {
        // Every exit that hides the header also restores rounded shapes on the previous group's
        // children and sets stickyGroup to -1, so the next visible frame rebinds.
        if (headerView == null || groupHeader == null || expandView == null) {
            stickyGroup = -1;
            return;
        }

        // A show or hide animation from updateGroupHeaderVisibility is cancelled because the
        // translation is set directly below.
        groupHeader.animate().cancel();
        if (inFindMode
                || PrefUtil.getViewMode(listType) == 0) {
            groupHeader.setVisibility(View.GONE);
            setHeaderVisible(false);
            updateChildHighlight(stickyGroup, true);
            stickyGroup = -1;
            return;
        }

        // With initial false, a running header animator is cancelled because the position is being
        // set directly; animateHeader's non-animated path passes false.
        if (!initial && headerAnimator != null) {
            headerAnimator.cancel();
            headerAnimator = null;
        }

        // Hide group header on the top of the list.
        if (expandView.computeVerticalScrollOffset() == 0) {
            groupHeader.setVisibility(View.GONE);
            setHeaderVisible(false);
            updateChildHighlight(stickyGroup, true);
            stickyGroup = -1;
            return;
        }

        // listTop and the header's top edge are shifted into the same frame as the row tops, which
        // also get headerOffset added because useInset is always false.
        listTop += headerOffset;
        float viewTop = headerView.getTranslationY() + headerOffset;

        // Find the group of the item under the header.
        int headerGroup = -1;
        int count = expandView.getChildCount();
        int index = 0;
        // Finds the first tagged visible row that spans viewTop, meaning top <= viewTop < bottom.
        // Example: with viewTop 100, rows from 80 to 140 and from 100 to 160 match, but a row from
        // 40 to 100 does not.
        for (; index < count; ++index) {
            View view = expandView.getChildAt(index);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }

            float top = view.getY();
            if (!useInset) {
                top += headerOffset;
            }
            float bot = top + view.getHeight();
            if (top > viewTop || bot <= viewTop) {
                continue;
            }

            if (tag instanceof MainListAdapter.GroupHolder) {
                MainListAdapter.GroupHolder holder = (MainListAdapter.GroupHolder) tag;
                headerGroup = holder.groupPosition;
            } else if (tag instanceof MainListAdapter.ChildHolder) {
                MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
                headerGroup = holder.groupPosition;
            }
            break;
        }

        // Only an expanded group keeps a sticky header; a collapsed group or no group at all hides
        // it below.
        if (headerGroup != -1
                && expandView.isGroupExpanded(headerGroup)) {
            float headerTop = listTop;
            float shadowHeight = 0.0f;
            int nextIndex = index + 1;
            // The push-up is worked out only when a later visible row exists and the header group
            // is not the last group.
            if (nextIndex < count
                    && headerGroup + 1 < listAdapter.getGroupCount()) {
                // Push the header up by the next group item.
                for (; nextIndex < count; ++nextIndex) {
                    View view = expandView.getChildAt(nextIndex);
                    if (view == null) {
                        continue;
                    }
                    Object tag = view.getTag();
                    if (tag == null) {
                        continue;
                    }
                    if (!(tag instanceof MainListAdapter.GroupHolder)) {
                        continue;
                    }

                    float childTop = view.getY();
                    if (!useInset) {
                        childTop += headerOffset;
                    }
                    // headerTop becomes min(listTop, nextGroupTop - headerHeight). Example with
                    // headerOffset 0, listTop 0, header height 54 and shadow 6: a next group at 40
                    // gives headerTop -14 and shadowHeight 54 - 14 + 6 - 40 = 6, while one at 100
                    // leaves headerTop 0 and shadowHeight 54 + 0 + 6 - 100 = -40.
                    float childHeight = groupHeaderHeight();
                    float childPos = childTop - childHeight;
                    if (headerTop > childPos) {
                        headerTop = childPos;
                    }

                    shadowHeight = childHeight + headerTop + MainApp.shadowHeight - childTop;
                    break;
                }
            }

            groupHeader.setTranslationY(headerTop);
            groupHeader.setShadowBottom(shadowHeight);
            // Binding only on a group change keeps most scroll frames down to a translation.
            if (stickyGroup != headerGroup) {
                stickyGroup = headerGroup;
                updateGroupHeader(headerGroup, false);
            }
            return;
        }
        groupHeader.setVisibility(View.GONE);
        setHeaderVisible(false);
        updateChildHighlight(stickyGroup, true);
        stickyGroup = -1;
    }

    /**
     * Bind the sticky group header to the given group.
     *
     * @param groupPosition the group index
     * @param restore       true to animate a change of the check state
     */
    public final void updateGroupHeader(int groupPosition, boolean restore) {
        // listAdapter must be set once a real group is passed. The same hide sequence as in
        // updateStickyHeader runs in find mode, in view mode 0 and for a missing group.
        if (groupHeader == null
                || groupPosition == -1) {
            stickyGroup = -1;
            return;
        }

        if (inFindMode || PrefUtil.getViewMode(listType) == 0) {
            groupHeader.setVisibility(View.GONE);
            setHeaderVisible(false);
            updateChildHighlight(stickyGroup, true);
            stickyGroup = -1;
            return;
        }

        MainItem.GroupItem item = listAdapter.getGroup(groupPosition);
        if (item == null) {
            groupHeader.setVisibility(View.GONE);
            setHeaderVisible(false);
            updateChildHighlight(stickyGroup, true);
            stickyGroup = -1;
            return;
        }

        // Get header view children.
        MainListAdapter.GroupHolder holder =
                groupHolder;
        // The holder is built once from groupHeader's own views and cached in groupHolder. If the
        // icon layout is missing, nothing is cached and the call returns.
        if (holder == null) {
            holder = new MainListAdapter.GroupHolder();
            holder.iconLayout = groupHeader.findViewById(
                    R.id.icon_layout);
            if (holder.iconLayout == null) return;
            holder.itemBack = groupHeader.findViewById(
                    R.id.item_back);
            holder.itemIcon = groupHeader.findViewById(
                    R.id.item_icon);
            holder.textLayout = groupHeader.findViewById(
                    R.id.text_layout);
            holder.itemName = groupHeader.findViewById(
                    R.id.item_name);
            holder.itemSize = groupHeader.findViewById(
                    R.id.item_size);
            holder.buttonLayout = groupHeader.findViewById(
                    R.id.button_layout);
            holder.itemMore = groupHeader.findViewById(
                    R.id.item_more);
            holder.itemCheck = groupHeader.findViewById(
                    R.id.item_check);
            groupTinted = MainApp.isDark;
            if (groupTinted) {
                holder.textLayout.setBackgroundResource(R.drawable.selector_list_back_dark);
                holder.itemSize.setTextColor(0xFFFAFAFA);
                holder.itemMore.setImageResource(R.drawable.outline_more_vert_dark_24);
            } else {
                holder.textLayout.setBackgroundResource(R.drawable.selector_list_back);
                holder.itemSize.setTextColor(0xFF616161);
                holder.itemMore.setImageResource(R.drawable.outline_more_vert_black_24);
            }
            groupHolder = holder;
        }

        // Update theme.
        boolean isTinted = groupTinted;
        // Restyles the cached holder when the theme changed after it was styled.
        boolean newTinted = MainApp.isDark;
        if (isTinted != newTinted) {
            groupTinted = newTinted;
            if (newTinted) {
                holder.textLayout.setBackgroundResource(R.drawable.selector_list_back_dark);
                holder.itemSize.setTextColor(0xFFFAFAFA);
                holder.itemMore.setImageResource(R.drawable.outline_more_vert_dark_24);
            } else {
                holder.textLayout.setBackgroundResource(R.drawable.selector_list_back);
                holder.itemSize.setTextColor(0xFF616161);
                holder.itemMore.setImageResource(R.drawable.outline_more_vert_black_24);
            }
        }

        boolean checked = listAdapter.isGroupChecked(groupPosition);

        // Skip if nothing changed; animate only when the check state changed.
        if (restore && checked == holder.textLayout.isActivated()) {
            // Returns when the check state and the check icon's visibility both already match; a
            // change of selectMode alone rebinds without animation.
            if ((holder.itemCheck.getVisibility() == View.VISIBLE) == listAdapter.selectMode) {
                return;
            }
            restore = false;
        }

        holder.iconLayout.setVisibility(View.GONE);
        holder.textLayout.setVisibility(View.GONE);
        holder.buttonLayout.setVisibility(View.GONE);
        holder.itemSize.setVisibility(View.GONE);

        // Hide group header for a header item or an empty name.
        if (item.type == 1
                || TextUtils.isEmpty(item.title)) {
            groupHeader.setVisibility(View.GONE);
            setHeaderVisible(false);
            holder.itemMore.setVisibility(View.GONE);
            holder.itemCheck.setVisibility(View.GONE);
            updateChildHighlight(stickyGroup, true);
            stickyGroup = -1;
            return;
        }

        // The group icon always resets to unchecked; the checked look comes from showing itemBack
        // instead of itemIcon.
        holder.iconLayout.setVisibility(View.VISIBLE);
        holder.itemIcon.setBgNorColor(0xFF000000);
        holder.itemIcon.setChecked(false, false);

        // With restore, a flip animation runs between itemIcon and itemBack. Otherwise the right
        // face is shown at scale 1 and the other made invisible. If no animator is returned, no
        // listener is added.
        if (restore) {
            Animator anim;
            if (checked) {
                anim = MainUtil.getFlipAnimator(holder.itemIcon, holder.itemBack);
            } else {
                anim = MainUtil.getFlipAnimator(holder.itemBack, holder.itemIcon);
            }
            if (anim != null) {
                anim.addListener(new MainListView$46(this));
            }
        } else {
            if (checked) {
                holder.itemIcon.setVisibility(View.INVISIBLE);
                holder.itemBack.setScaleX(1.0f);
                holder.itemBack.setVisibility(View.VISIBLE);
            } else {
                holder.itemBack.setVisibility(View.INVISIBLE);
                holder.itemIcon.setScaleX(1.0f);
                holder.itemIcon.setVisibility(View.VISIBLE);
            }
        }

        holder.textLayout.setVisibility(View.VISIBLE);
        holder.itemName.setText(item.title);
        holder.itemName.setSingleLine(PrefUtil.getSingle(listType));

        // Group text color.
        MainListAdapter adapter = listAdapter;
        // The group holding the adapter's focused item gets a highlight color only in fixed mode.
        if (groupPosition == adapter.getGroupIndex(adapter.focusPosition)) {
            if (PrefUtil.isFixedMode(listType)) {
                holder.itemName.setTextColor(0xFFF44336);
            } else {
                holder.itemName.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF000000);
            }
        } else {
            holder.itemName.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF000000);
        }

        // Group item count.
        if (PrefUtil.getDetail(listType)) {
            // Example: childCount 3 appends R.string.items, while childCount 1 or 0 appends
            // R.string.item, because only counts above 1 pick the plural.
            holder.itemSize.setText(
                    item.childCount + activity.getString(item.childCount > 1 ? R.string.items : R.string.item));
            holder.itemSize.setVisibility(View.VISIBLE);
        }

        // More and check buttons.
        boolean moreVisible = false;
        boolean selectVisible = false;
        MainListAdapter.ListMoreListener moreListener = adapter.moreListener;
        MainListAdapter.ListRectListener rectListener = adapter.rectListener;
        // The button area appears when either listener exists, and its touch listener gets the
        // current select state. More is offered only outside select mode and the check only inside
        // it, each tagged with the group position for its click handler.
        if (moreListener != null || rectListener != null) {
            boolean status = adapter.selectMode;
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.buttonLayout.setOnTouchListener(new MainListView$47(status));
            if (moreListener != null && !status) {
                moreVisible = true;
                holder.itemMore.setVisibility(View.VISIBLE);
                holder.itemMore.setTag(groupPosition);
                holder.itemMore.setOnClickListener(new MainListView$48(this));
            }
            if (rectListener != null && status) {
                selectVisible = true;
                holder.itemCheck.setVisibility(View.VISIBLE);
                holder.itemCheck.setChecked(checked, restore);
                holder.itemCheck.setTag(groupPosition);
                holder.itemCheck.setOnClickListener(new MainListView$49(this));
            }
        }

        // A button not enabled above is hidden, so the reused holder shows no buttons from a
        // previous group.
        if (!moreVisible) {
            holder.itemMore.setVisibility(View.GONE);
        }
        if (!selectVisible) {
            holder.itemCheck.setVisibility(View.GONE);
        }

        holder.textLayout.setOnClickListener(new MainListView$50(this, groupPosition));

        if (useLongClick) {
            holder.textLayout.setOnLongClickListener(new MainListView$51(this, groupPosition));
        }

        // Activated mirrors the check state; the early-return test above compares against it.
        holder.textLayout.setActivated(checked);

        groupHeader.setVisibility(View.VISIBLE);
        setHeaderVisible(true);
        updateChildHighlight(stickyGroup, false);

        // Create the top decorations if not yet created.
        if (topLeft == null && topRight == null
                && listLayout != null) {
            listLayout.post(new MainListView$52(this));
        }
    }

    /**
     * Update the theme of the top decoration views.
     */
    public final void updateBackground() {
        if (topLeft == null || topRight == null) {
            return;
        }

        if (MainApp.isDark) {
            topLeft.setBackgroundResource(R.drawable.round_top_left_b);
            topRight.setBackgroundResource(R.drawable.round_top_right_b);
        } else {
            topLeft.setBackgroundResource(R.drawable.round_top_left_g);
            topRight.setBackgroundResource(R.drawable.round_top_right_g);
        }
    }

    /**
     * Update the icons and colors according to the current theme.
     */
    public final void updateColors() {
        // Each header view is optional, so only those bound for the current list type are
        // restyled.
        if (expandView != null) {
            expandView.setBackColor(MainApp.isDark ? 0xFF212121 : 0xFFFFFFFF);
        }
        if (MainApp.isDark) {
            if (titleText != null) {
                titleText.setTextColor(0xFFFAFAFA);
            }
            if (countText != null) {
                countText.setTextColor(0xFFFAFAFA);
            }
            if (titleIcon != null) {
                titleIcon.setImageResource(R.drawable.outline_chevron_left_dark_24);
            }
            if (titleDown != null) {
                titleDown.setImageResource(R.drawable.outline_arrow_drop_down_dark_4_20);
            }
            if (bookButton != null) {
                bookButton.setImageResource(R.drawable.outline_star_list_dark_4_20);
            }
            if (addButton != null) {
                addButton.setImageResource(R.drawable.outline_add_dark_4_20);
            }
            if (deleteButton != null) {
                deleteButton.setImageResource(R.drawable.outline_delete_dark_4_20);
            }
            if (refreshButton != null) {
                refreshButton.setImageResource(R.drawable.outline_refresh_dark_4_20);
            }
            if (searchButton != null) {
                searchButton.setImageResource(R.drawable.outline_search_dark_4_20);
            }
            if (moreButton != null) {
                moreButton.setImageResource(R.drawable.outline_more_vert_dark_5_20);
            }
            if (helpButton != null) {
                helpButton.setImageResource(R.drawable.outline_help_dark_4_20);
            }
        } else {
            if (titleText != null) {
                titleText.setTextColor(0xFF000000);
            }
            if (countText != null) {
                countText.setTextColor(0xFF000000);
            }
            if (titleIcon != null) {
                titleIcon.setImageResource(R.drawable.outline_chevron_left_black_24);
            }
            if (titleDown != null) {
                titleDown.setImageResource(R.drawable.outline_arrow_drop_down_black_4_20);
            }
            if (bookButton != null) {
                bookButton.setImageResource(R.drawable.outline_star_list_black_4_20);
            }
            if (addButton != null) {
                addButton.setImageResource(R.drawable.outline_add_black_4_20);
            }
            if (deleteButton != null) {
                deleteButton.setImageResource(R.drawable.outline_delete_black_4_20);
            }
            if (refreshButton != null) {
                refreshButton.setImageResource(R.drawable.outline_refresh_black_4_20);
            }
            if (searchButton != null) {
                searchButton.setImageResource(R.drawable.outline_search_black_4_20);
            }
            if (moreButton != null) {
                moreButton.setImageResource(R.drawable.outline_more_vert_black_5_20);
            }
            if (helpButton != null) {
                helpButton.setImageResource(R.drawable.outline_help_black_4_20);
            }
        }
    }

    /**
     * Move the header view to the target position.
     *
     * @param target  the target translation
     * @param animate true to animate the header and the group header
     */
    public final void animateHeader(float target, boolean animate) {
        // A missing header also resets stickyGroup. Because useTranslation is false, target is
        // always forced to 0.
        if (headerView == null) {
            stickyGroup = -1;
            return;
        }
        if (!useTranslation) {
            target = 0.0f;
        }

        headerView.animate().cancel();
        if (animate) {
            headerView.animate()
                    .translationY(target).setDuration(300L).start();
            // The current translation is read just after the view animation starts and becomes the
            // ValueAnimator's start value.
            float currentPosition = headerView.getTranslationY();

            // headerView was checked above, so only the group header matters here. When no sticky
            // header is possible (find mode or view mode 0), it is hidden instead of animated.
            if (headerView == null || groupHeader == null) {
                stickyGroup = -1;
                return;
            }
            if (inFindMode || PrefUtil.getViewMode(listType) == 0) {
                groupHeader.setVisibility(View.GONE);
                setHeaderVisible(false);
                updateChildHighlight(stickyGroup, true);
                stickyGroup = -1;
                return;
            }
            if (headerAnimator != null) {
                headerAnimator.cancel();
                headerAnimator = null;
            }
            // Both animations last 300 ms, so the sticky header follows the header over the same
            // interval.
            headerAnimator = ValueAnimator.ofFloat(currentPosition, target);
            headerAnimator.setDuration(300L);
            headerAnimator.addUpdateListener(new MainListView$44(this));
            headerAnimator.addListener(new MainListView$45(this));
            headerAnimator.start();
        } else {
            // A non-animated move applies the translation and recomputes the sticky header at
            // once, with initial false, so a running header animator is cancelled.
            headerView.setTranslationY(target);
            updateStickyHeader(target, animate);
        }
    }

    /**
     * Toggle check all / uncheck all in select mode.
     */
    public final void toggleCheckAll() {
        // Example: with 4 of 4 checked, isAllChecked is true and everything is unchecked; with 2
        // of 4 checked, everything is checked.
        if (isBusy()) {
            return;
        }
        if (listAdapter == null || !listAdapter.selectMode) {
            return;
        }

        boolean checkAll = !listAdapter.isAllChecked();
        listAdapter.setAllChecked(checkAll);
        updateCountText();
        refreshMenuState();
    }

    /**
     * Attach the cast icon and control views to the list layout.
     */
    public final void setCastViews(WebCastView castView, MediaRouteButton castButton, View castCtrlView) {
        // With casting off or secret mode on, any attached cast views are cleared instead.
        // Otherwise it attaches only when all three views are given, none is attached yet and
        // rootLayout still exists.
        if (!PrefMain.castOn || PrefSync.secretMode) {
            clearCastViews();
            return;
        }
        if (castView == null || castButton == null || castCtrlView == null
                || this.castView != null || rootLayout == null) {
            return;
        }
        this.castView = castView;
        this.castButton = castButton;
        this.castCtrlView = castCtrlView;
        try {
            // Each view is first removed from its old parent, because Android refuses to add a
            // view that still has one. Any failure while attaching is undone through
            // clearCastViews.
            MainUtil.removeFromParent(castView);
            this.castView.setMovable(false);
            castIconFrame = rootLayout.findViewById(R.id.cast_frame_icon);
            // The icon is sized buttonSize by headerHeight; the control view spans the full width
            // with its own height.
            castIconFrame.addView(this.castView, MainApp.buttonSize, MainApp.headerHeight);
            castIconFrame.setVisibility(View.VISIBLE);
            MainUtil.removeFromParent(this.castCtrlView);
            castCtrlFrame = rootLayout.findViewById(R.id.cast_frame_ctrl);
            castCtrlFrame.addView(this.castCtrlView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            castCtrlFrame.setVisibility(View.VISIBLE);
            updateCastTheme();
            if (this.castButton != null) {
                try {
                    // A failure in setting up the route button is logged and does not undo the
                    // attachment.
                    CastButtonFactory.setUpMediaRouteButton(context, this.castButton);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.castButton.post(new MainListView$43(this));
            }
            // All list dialogs are closed once the views are attached.
            dismissAllDialogs();
        } catch (Exception e) {
            e.printStackTrace();
            clearCastViews();
        }
    }

    /**
     * Restore the expand/collapse state of all groups after a data refresh.
     *
     * @param config the list task configuration with the saved expanded groups, or null
     */
    public final void restoreExpandState(ListTask.ListTaskConfig config) {
        // expandView must be set whenever the adapter has groups.
        MainListAdapter adapter = listAdapter;
        if (adapter == null) {
            return;
        }
        List<MainItem.GroupItem> groups = adapter.groupList;
        if (groups == null || groups.isEmpty()) {
            return;
        }

        // Expand all groups when groups are not used.
        if (inFindMode || PrefUtil.getViewMode(listType) == 0) {
            for (int i = 0, size = groups.size(); i < size; ++i) {
                expandView.expandGroup(i);
            }
            return;
        }

        // Without expansion support, every group is collapsed.
        if (!adapter.canExpand) {
            for (int i = 0, size = groups.size(); i < size; ++i) {
                expandView.collapseGroup(i);
            }
            return;
        }

        // With a config that holds both saved groups and a saved index, the saved groups are
        // expanded again. Otherwise only the focused item's group is expanded, and only when
        // needScrollRestore is set. Groups that match neither rule keep their current state.
        int restoreCount = 0;
        List<Integer> saveIndex = null;
        int saveGroup = -1;
        if (config != null) {
            saveIndex = config.expandGroups;
            saveGroup = config.index;
        }
        boolean restore = saveIndex != null && saveGroup != -1;

        int index = 0;
        for (MainItem.GroupItem item : groups) {
            // Skip header.
            if (item.type == 1) {
                // index still advances for skipped items, so it keeps matching expandView's group
                // positions.
                ++index;
                continue;
            }

            // Empty group simply collapse.
            if (item.childCount == 0) {
                expandView.collapseGroup(index);
                ++index;
                continue;
            }

            if (!restore) {
                if (needScrollRestore && restoreGroup == index
                        && restoreChild != -1) {
                    // Expand the group of the focused item.
                    expandView.expandGroup(index);
                }
            } else {
                // restoreCount stops the membership checks once every saved index has matched.
                // Example: saved [1, 4] expands groups 1 and 4; after 4 the count equals the size,
                // and later groups only test the focus rule.
                if (restoreCount < saveIndex.size()
                        && saveIndex.contains(index)) {
                    // Restore group expand state.
                    expandView.expandGroup(index);
                    ++restoreCount;
                } else if (needScrollRestore && restoreGroup == index
                        && restoreChild != -1) {
                    // Expand the group of the focused item.
                    expandView.expandGroup(index);
                }
            }
            ++index;
        }
    }

    /**
     * Show the header again when the list is scrolled near the top.
     */
    public final void updateHeaderPosition() {
        // Acts only when the header has been moved away, and brings it back within the first
        // headerHeight pixels of scroll. Example: with headerHeight 56, a scroll offset of 30
        // shows the header again and 80 does not.
        if (headerView == null) {
            return;
        }
        if (Float.compare(headerView.getTranslationY(), 0.0f) == 0) {
            return;
        }
        if (expandView.computeVerticalScrollOffset() < MainApp.headerHeight) {
            showHeader();
        }
    }

    /**
     * Show or hide the loading cover.
     *
     * @param currentSize value passed to the cover view
     * @param enable      true to show the cover and disable the list, false to hide it
     */
    public final void setCoverLoading(long currentSize, boolean enable) {
        // Enabling shows the cover with 1.0f and currentSize and disables the list; disabling
        // hides it and re-enables the list. Both paths clear the activated flag, so setLoadState
        // will not hide the cover again.
        if (enable) {
            if (coverView != null) {
                coverView.setActivated(false);
                coverView.showLoad(true, 1.0f, currentSize);
            }
            if (expandView != null) {
                expandView.setEnabled(false);
            }
        } else {
            if (coverView != null) {
                coverView.setActivated(false);
                coverView.hide(false);
            }
            if (expandView != null) {
                expandView.setEnabled(true);
            }
        }
    }

    /**
     * Enable the fifth bottom button when a single folder-type item is selected.
     */
    public final void updateSelectableState() {
        // Only ever enables bottomText5: it returns when the button is already enabled, outside
        // select mode, or unless exactly one item is checked. A checked item with fileType 3 or 5
        // passes, and an empty checked list leaves the button enabled.
        if (bottomLayout == null || listAdapter == null || !listAdapter.selectMode
                || bottomText5 == null || bottomText5.isEnabled()) {
            return;
        }
        if (listAdapter.checkedCount != 1) {
            return;
        }

        boolean isEnable = true;
        List<MainItem.ChildItem> items = listAdapter.getCheckedItems();
        if (items != null && !items.isEmpty()) {
            MainItem.ChildItem item = items.get(0);
            if (item != null) {
                isEnable = item.fileType == 3
                        || item.fileType == 5;
            }
        }
        setButtonEnabled(bottomText5, isEnable);
    }

    /**
     * Update the shape of the child items of the given group.
     *
     * @param pos  the group position shown in the sticky header
     * @param init true to reset all child items
     */
    public final void updateChildHighlight(int pos, boolean init) {
        // Children of group pos lose their rounded shape while the sticky header covers that
        // group, and init rounds every child again. Example: pos 2 with init false makes group 2's
        // children useRound false and the others true. Only childType 0 rows with a MyListChild
        // are touched, and only when the value changes.
        if (pos == -1) {
            return;
        }
        if (listAdapter == null
                || listAdapter.listView == null) {
            return;
        }

        for (int i = 0, count = listAdapter.listView.getChildCount();
             i < count; ++i) {
            View view = listAdapter.listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }

            if (!(tag instanceof MainListAdapter.ChildHolder)) {
                continue;
            }
            MainListAdapter.ChildHolder holder = (MainListAdapter.ChildHolder) tag;
            if (holder.childType != 0) {
                continue;
            }

            MyListChild child = holder.listChild;
            if (child == null) {
                continue;
            }
            boolean round = init || holder.groupPosition != pos;
            if (child.useRound != round) {
                child.useRound = round;
                child.updateShape();
                child.invalidateOutline();
            }
        }
    }

    /**
     * Enable/disable the edit bar buttons based on the current selection state.
     */
    public final void updateBottomEnabled() {
        if (bottomLayout == null || listAdapter == null
                || !listAdapter.selectMode) {
            return;
        }

        // Example: 2 checked enables buttons 1, 2, 3, 7, and 6 except for types 32 and 33, and
        // disables 4 and 5. 1 checked enables all of them, with 5 depending on file type for type
        // 29. 0 checked disables all.
        boolean isEnable = listAdapter.checkedCount > 0;
        boolean isEnable1 = listAdapter.checkedCount == 1;

        // In list type 29, a single selection is only enabled for folder-type items.
        boolean isEnable2 = isEnable1;
        if (listType == 29
                && isEnable1) {
            List<MainItem.ChildItem> items =
                    listAdapter.getCheckedItems();
            if (items != null && !items.isEmpty()) {
                MainItem.ChildItem item = items.get(0);
                if (item != null) {
                    isEnable2 = item.fileType == 3
                            || item.fileType == 5;
                }
            }
        }

        setButtonEnabled(bottomText1, isEnable);
        setButtonEnabled(bottomText2, isEnable);
        setButtonEnabled(bottomText3, isEnable);
        setButtonEnabled(bottomText4, isEnable1);
        setButtonEnabled(bottomText5, isEnable2);
        setButtonEnabled(bottomText7, isEnable);
        if (listType == 32
                || listType == 33) {
            setButtonEnabled(bottomText6, isEnable1);
        } else {
            setButtonEnabled(bottomText6, isEnable);
        }
    }

    /**
     * Show the bottom bar.
     *
     * @param animate true to slide it in
     */
    public final void showBottomBar(boolean animate) {
        // Non-animated calls snap through updateBottomVisibility. A running show blocks a second
        // one, and a running hide is cancelled so the slide starts from the bar's current offset,
        // or from buttonSize + shadowHeight below when it was hidden. Example: buttonSize 48 and
        // shadow 6 slide from 54 to 0 in 200 ms, and a bar already at 0 returns at once.
        if (!animate) {
            updateBottomVisibility();
            return;
        }
        if (bottomLayout == null || bottomShowAnimator != null) {
            return;
        }

        if (bottomHideAnimator != null) {
            bottomHideAnimator.cancel();
            bottomHideAnimator = null;
        }
        int startY;
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            startY = Math.round(bottomLayout.getTranslationY());
            if (startY == 0) {
                return;
            }
        } else {
            startY = MainApp.buttonSize + MainApp.shadowHeight;
            bottomLayout.setTranslationY(startY);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        bottomShowAnimator = ValueAnimator.ofInt(startY, 0);
        bottomShowAnimator.setDuration(200L);
        bottomShowAnimator.addUpdateListener(new MainListView$32(this));
        bottomShowAnimator.addListener(new MainListView$33(this));
        bottomShowAnimator.start();
    }

    /**
     * Update the sticky group header, animating its appearance change.
     *
     * @param isCascade true to animate
     */
    public final void updateGroupHeaderVisibility(boolean isCascade) {
        // Compares visibility before and after recomputing the sticky header and animates only a
        // change. Appearing slides down from one header height above. Disappearing makes the
        // header visible again and slides it up by one header height, with an end listener
        // attached.
        if (headerView == null
                || groupHeader == null) {
            return;
        }
        if (!isCascade) {
            updateStickyHeader(headerView.getTranslationY(), false);
            return;
        }

        boolean before = groupHeader.getVisibility() == View.VISIBLE;
        updateStickyHeader(headerView.getTranslationY(), false);
        boolean after = groupHeader.getVisibility() == View.VISIBLE;
        if (before == after) {
            return;
        }

        float pos = groupHeader.getTranslationY();
        // barHeight excludes the shadow, as groupHeaderHeight returns it.
        float barHeight = groupHeaderHeight();
        if (after) {
            groupHeader.setTranslationY(pos - barHeight);
            groupHeader.animate()
                    .translationY(pos).setDuration(300L).setListener(null)
                    .start();
        } else {
            groupHeader.setVisibility(View.VISIBLE);
            setHeaderVisible(true);
            groupHeader.setTranslationY(pos);
            groupHeader.animate()
                    .translationY(pos - barHeight).setDuration(300L)
                    .setListener(new MainListView$53(this))
                    .start();
        }
    }

    /**
     * Show the edit search dialog.
     *
     * @param item the child item to edit, or null for a new search
     */
    public final void showSearchDialog(MainItem.ChildItem item) {
        // An item edits that entry with its own id, title, URL and color; null creates a new entry
        // with id 0 and the next color from MainConst.themeColors.
        if (activity == null || hasOpenDialog()) {
            return;
        }

        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
        long dialogId;
        String title;
        String url;
        int color;
        if (item != null) {
            dialogId = item.id;
            title = item.title;
            url = item.url;
            color = item.iconColor;
        } else {
            DbBookSearch dbBookSearch = DbBookSearch.instance;
            // Pick the next color of the list.
            int[] colors = MainConst.themeColors;
            int length = colors.length;
            // colorIndex advances by 3 for each new entry and wraps at the array length. Example
            // with 8 colors and colorIndex 6: color 6 is used and colorIndex becomes 9 % 8 = 1. A
            // negative remainder is clamped to 0.
            int index = DbBookSearch.colorIndex % length;
            if (index < 0) {
                index = 0;
            }
            color = colors[index];
            index += 3;
            DbBookSearch.colorIndex = index % length;
            title = null;
            url = null;
            dialogId = 0L;
        }
        searchDialog = new DialogEditSearch(activity,
                dialogId, title, url, color, new MainListView$99(this));
        searchDialog.setOnDismissListener(new MainListView$100(this));
    }

    /**
     * Rebind the sticky group header if it is shown.
     */
    public final void refreshGroupHeader(boolean restore) {
        // Skips when no group is stuck or the header is hidden; restore true lets
        // updateGroupHeader animate a check change.
        if (stickyGroup == -1) {
            return;
        }
        if (groupHeader != null && groupHeader.getVisibility() == View.VISIBLE) {
            updateGroupHeader(stickyGroup, restore);
        }
    }

    /**
     * Show the edit URL dialog for editing or adding a child item.
     *
     * @param item the child item to edit, or null for a new URL
     */
    public final void showPmsDialog(MainItem.ChildItem item) {
        // The item is passed through as given, including null.
        if (activity == null || hasOpenDialog()) {
            return;
        }
        pmsDialog = new DialogSetPms(activity, item, new MainListView$108(this));
        pmsDialog.setOnDismissListener(new MainListView$109(this));
    }

    /**
     * A null item becomes a new ChildItem with id -1 for adding. An existing item without a URL
     * shows an R.string.empty toast instead of the dialog.
     */
    public final void showUrlDialog(MainItem.ChildItem item) {
        if (activity == null || hasOpenDialog()) {
            return;
        }
        dismissUrlDialog();
        if (item == null) {
            item = new MainItem.ChildItem();
            item.id = -1L;
        } else if (TextUtils.isEmpty(item.url)) {
            MainUtil.showToast(activity, R.string.empty);
            return;
        }

        urlDialog = new DialogEditUrl(activity, listType,
                item, new MainListView$90(this));
        urlDialog.setOnDismissListener(new MainListView$91(this));
    }

    /**
     * Notify the scroll bar when a touch ends.
     *
     * @param event the touch event
     */
    public final void onTouchEnd(MotionEvent event) {
        // Only the end of a gesture (up or cancel) schedules the scroll bar to hide.
        if (event == null || scrollBar == null) {
            return;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollBar.hideDelayed();
                break;
        }
    }

    /**
     * Open the list book dialog.
     */
    public final void showBookDialog() {
        // The dialog shows a related list type: 1→14, 2→15, 3→16, and 23→24 with the user_filter
        // title. Any other type leaves config.type at 0, and no root layout is set in this config.
        if (activity == null || hasOpenDialog()) {
            return;
        }
        dismissListBook();
        ListViewConfig config = new ListViewConfig();
        if (listType == 1) {
            config.type = 14;
        } else if (listType == 2) {
            config.type = 15;
        } else if (listType == 3) {
            config.type = 16;
        } else if (listType == 23) {
            config.type = 24;
            config.titleRes = R.string.user_filter;
        }
        listBookDialog = new DialogListBook(activity,
                config, null, new MainListBookListListener(this));
        listBookDialog.setOnDismissListener(new MainListDialogDismissListener(this));
        listBookDialog.setUserShowListener(new MainListUserShowListener(this));
    }

    /**
     * Calculates the group header height without its shadow.
     *
     * @return Header height
     */
    public final int groupHeaderHeight() {
        // Before the first layout getHeight returns 0, so the header is measured with unspecified
        // specs through measure(0, 0). Example: 60 px high with shadowHeight 6 gives 54, and a
        // missing header gives 0.
        if (groupHeader == null) {
            return 0;
        }
        int barHeight = groupHeader.getHeight();
        if (barHeight == 0) {
            groupHeader.measure(0, 0);
            barHeight = groupHeader.getMeasuredHeight();
        }
        return barHeight - MainApp.shadowHeight;
    }

    /**
     * Open the set filter dialog.
     */
    public final void showFilterDialog(boolean hide) {
        // hide is passed on to the dialog unchanged.
        if (activity == null || hasOpenDialog()) {
            return;
        }
        dismissSetFilter();
        setFilterDialog = new DialogSetFilter(activity, hide, new MainListView$92(this));
        setFilterDialog.setOnDismissListener(new MainListView$93(this));
    }

    /**
     * Hide the bottom bar.
     *
     * @param isCascade true to slide it out
     */
    public final void animateBottomBar(boolean isCascade) {
        // Mirrors showBottomBar: non-cascade snaps, a running hide blocks another, and a running
        // show is cancelled. A bar that is not visible is left alone, and a bar already at the
        // hidden offset is just set GONE. Otherwise it slides from its current offset down to
        // buttonSize + shadowHeight in 200 ms.
        if (!isCascade) {
            updateBottomVisibility();
            return;
        }
        if (bottomLayout == null || bottomHideAnimator != null) {
            return;
        }

        if (bottomShowAnimator != null) {
            bottomShowAnimator.cancel();
            bottomShowAnimator = null;
        }

        if (bottomLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        int endY = Math.round(bottomLayout.getTranslationY());
        int startY = MainApp.buttonSize + MainApp.shadowHeight;
        if (endY == startY) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        bottomHideAnimator = ValueAnimator.ofInt(endY, startY);
        bottomHideAnimator.setDuration(200L);
        bottomHideAnimator.addUpdateListener(new MainListView$34(this));
        bottomHideAnimator.addListener(new MainListView$35(this));
        bottomHideAnimator.start();
    }

    /**
     * Show or hide the top decoration views.
     *
     * @param isShow true to show them
     */
    public final void setHeaderVisible(boolean isShow) {
        // Does nothing until both top decorations exist.
        if (topLeft == null || topRight == null) {
            return;
        }
        if (isShow) {
            topLeft.setVisibility(View.VISIBLE);
            topRight.setVisibility(View.VISIBLE);
        } else {
            topLeft.setVisibility(View.GONE);
            topRight.setVisibility(View.GONE);
        }
    }

    /**
     * Dismiss all list view dialogs.
     */
    public final void dismissAllDialogs() {
        // Goes through the dismiss helpers where they exist, so their side effects run too:
        // dismissDeleteDialog may call onDataChanged, and dismissFileDelete or dismissFileRename
        // may refresh the adapter.
        dismissListBook();
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        dismissFileDelete();
        dismissFileRename();
        dismissDeleteDialog();
        dismissUrlDialog();
        dismissSetFilter();
        if (seekFilterDialog != null) {
            seekFilterDialog.dismiss();
            seekFilterDialog = null;
        }
        if (updateFilterDialog != null) {
            updateFilterDialog.dismiss();
            updateFilterDialog = null;
        }
        if (webViewDialog != null) {
            webViewDialog.dismiss();
            webViewDialog = null;
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
        if (memoDialog != null) {
            memoDialog.dismiss();
            memoDialog = null;
        }
        if (downDialog != null) {
            downDialog.dismiss();
            downDialog = null;
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        dismissSetHistory();
        if (pmsDialog != null) {
            pmsDialog.dismiss();
            pmsDialog = null;
        }
    }

    /**
     * Show the loading cover for a moment.
     */
    public final void showCoverLoading() {
        // Activates and shows the cover, so setLoadState will hide it, and posts a task to run 400
        // ms later.
        if (coverView == null) {
            return;
        }

        coverView.setActivated(true);
        coverView.show(true);
        coverView.postDelayed(new MainListView$54(this), 400L);
    }

    /**
     * Dismiss the delete dialog if showing.
     */
    public final void dismissDeleteDialog() {
        // The notification depends on deleteHandled as it was before this call, so the flag is
        // read before the reset below.
        if (deleteHandled &&
                (listType == 32
                        || listType == 33)) {
            if (listener != null) {
                listener.onDataChanged();
            }
        }
        deleteHandled = false;
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Move the header back to its original position.
     */
    public final void showHeader() {
        if (headerView == null) {
            return;
        }
        if (Float.compare(headerView.getTranslationY(), 0.0f) != 0) {
            animateHeader(0.0f, true);
        }
    }

    /**
     * Dismiss the URL edit dialog.
     */
    public final void dismissUrlDialog() {
        if (urlDialog != null) {
            urlDialog.dismiss();
            urlDialog = null;
        }
    }

    /**
     * Dismiss the file delete dialog and reload the list if needed.
     */
    public final void dismissFileDelete() {
        // The adapter is told its data changed only when a delete is pending and not handled; both
        // flags are then reset for the next dialog.
        if (!fileDeleteHandled && fileDeletePending) {
            MainListAdapter adapter = listAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        fileDeletePending = false;
        fileDeleteHandled = false;
        if (fileDeleteDialog != null) {
            fileDeleteDialog.dismiss();
            fileDeleteDialog = null;
        }
    }

    /**
     * Dismiss the file rename dialog and reload the list if needed.
     */
    public final void dismissFileRename() {
        // A handled rename refreshes the adapter before the flag is reset and the dialog closed.
        if (renameHandled) {
            MainListAdapter adapter = listAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        renameHandled = false;
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
    }

    /**
     * Dismiss the list book dialog if active.
     */
    public final void dismissListBook() {
        if (listBookDialog != null) {
            listBookDialog.dismiss();
            listBookDialog = null;
        }
    }

    /**
     * Dismiss the set filter dialog if active.
     */
    public final void dismissSetFilter() {
        if (setFilterDialog != null) {
            setFilterDialog.dismiss();
            setFilterDialog = null;
        }
    }

    /**
     * Dismiss the history setting dialog if active.
     */
    public final void dismissSetHistory() {
        // historyShown is cleared even when no dialog is open.
        historyShown = false;
        if (historyDialog != null) {
            historyDialog.dismiss();
            historyDialog = null;
        }
    }

    /**
     * Hide the keyboard of the find edit text.
     */
    public final void hideKeyboard() {
        // Without the find edit there is no window token to hide the keyboard from.
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
        if (findEdit == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Dismiss the edit popup menu.
     */
    public final void dismissEditPopup() {
        if (editPopup != null) {
            editPopup.dismiss();
            editPopup = null;
        }
    }

    /**
     * Inflate the bottom edit bar if needed, otherwise show it.
     */
    public final void showBottomEdit(boolean isCascade) {
        // Inflation happens only once: without long click, without listLayout, or with an existing
        // bar, this just shows the bar. Otherwise bot_edit_layout is inflated asynchronously with
        // listLayout supplying its layout params, and isCascade is first stored in editPending.
        if (!useLongClick || listLayout == null || bottomLayout != null) {
            showBottomBar(isCascade);
            return;
        }
        editPending = isCascade;
        AsyncLayoutInflater inflater = new AsyncLayoutInflater(activity);
        inflater.inflate(R.layout.bot_edit_layout, listLayout, new MainListView$24(this));
    }
}
