/*
 * Shows the browser's tabs in a full-screen dialog with two pager pages: one grid of normal tabs
 * and one of secret tabs. On these pages the user switches to, adds, closes and bulk-deletes tabs.
 * The views are bound in the constructor's setBotView callback; dismiss releases them and clears
 * context, after which most methods return early. Each change marks the shown page as changed.
 * notifyCurrentTab, notifyTabAt, deletePending and dismiss report only the page that matches
 * PrefSync.secretMode to ListTabListener, then clear both flags, while tabs of the other mode are
 * written straight to DbBookTab. A single close can wait behind an undo snackbar until
 * hideSnackbar commits it.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.view.MyStatusRelative;
import com.mycompany.app.view.MyViewPager;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Extends DialogCast; every view field below is null before the layout callback runs and again
 * after dismiss.
 */
public class DialogTabMain extends DialogCast {
    /**
     * Tab list styles in menu order. A style is also the index into TAB_MODE_LABELS, and typeMenu
     * uses the position as the menu item id. Style 0 is the grid, which updateGridSize sizes in
     * columns; the other styles get one column and list padding.
     */
    public static final int[] DEFAULT_TAB_VALUES = {0, 1, 2};
    public static final int[] TAB_MODE_LABELS = {R.string.grid_mode, R.string.list_mode, R.string.simple_mode};

    public MainActivity activity;
    public Context context;
    public ListTabListener listener;
    /**
     * The browser's list for its current mode, handed to the grid of that mode; the other mode's
     * grid loads its own list from DbBookTab. Nulled on dismiss.
     */
    public List tabList;
    public final boolean fromWebView;
    /**
     * The page shown, false for page 0 and true for page 1. It can differ from
     * PrefSync.secretMode, the browser's own mode, and many branches compare the two to decide
     * whether a change goes to the listener or to DbBookTab.
     */
    public boolean secretMode;
    /**
     * When true the secret page is locked: its grid gets the lock cover, and new tab and delete
     * are disabled while that page is shown. handleResult clears it after a successful unlock.
     */
    public boolean secretAvailable;

    public MyStatusRelative statusBar;
    public MyButtonImage backButton;
    public MyButtonImage moreButton;
    public TextView titleText;
    public MyButtonCheck selectAllCheck;
    public LinearLayout editLayout;
    public MyButtonRelative newTabButton;
    public MyButtonRelative secretTabButton;
    public ImageView normalIcon;
    public ImageView secretIcon;
    public View darkTheme;
    public View leftView;
    public TabLayout tabLayout;
    public MyViewPager viewPager;
    public View divider;
    public MyLineText newUrlText;
    public MyScrollBar scrollBar;
    public TextView deleteText;
    public MyFadeFrame fadeFrame;
    public MySnackbar snackbar;
    public DialogTabFind findDialog;
    public DialogTabEdit tabEditDialog;
    public MyDialogBottom editDialog;
    public MyDialogBottom deleteDialog;
    public PopupMenu normalMenu;
    public PopupMenu secretMenu;
    public PopupMenu editMenu;
    public TabGrid normalGrid;
    public TabGrid secretGrid;

    /**
     * True until the layout callback has shown the dialog; postRefresh does nothing meanwhile.
     */
    public boolean firstShow;
    /**
     * Set by updateGridSize and 0 until then, which is why TabGrid clamps its span count to at
     * least 1.
     */
    public int gridColumns;
    public int gridItemHeight;
    /**
     * Widest a grid card may be, read from resources; updateGridSize adds columns until a card
     * fits.
     */
    public final int maxGridWidth;

    /**
     * Set by markChanged for the shown page. notifyCurrentTab, notifyTabAt, deletePending and
     * dismiss read only the flag of the browser's own mode and then clear both.
     */
    public boolean normalChanged;
    public boolean secretChanged;

    /**
     * Theme applied last; applyTheme only repaints when MainApp.isDark differs from it.
     */
    public boolean lastDarkTheme;

    /**
     * Width of the strips at each side of the pager where a touch down turns off dragging, for
     * swipe-to-close.
     */
    public final int touchSlop;
    public Handler mainHandler;
    public boolean dismissing;

    /**
     * Set by showDeleteDialog: whether the delete is for a single item.
     */
    public boolean pendingTabDelete;
    /**
     * Set by showDeleteDialog: whether the delete takes every tab of the page.
     */
    public boolean pendingUndo;
    /**
     * Strip of grouped tabs added to the status bar. While it is set, hasOpenDialog is true and
     * the back key closes it first.
     */
    public TabSubView subView;
    public WebTabAdapter.WebTabItem lastItem;
    public WebTabAdapter.WebTabItem selectedItem;

    /**
     * Kept by showDeleteDialog for deletePending: the single item (null for a bulk delete), its
     * adapter, and the count shown in the dialog.
     */
    public WebTabAdapter.WebTabItem pendingItem;
    public WebTabAdapter pendingAdapter;
    public int pendingIndex;

    public boolean touchMoving;
    public int touchPointerId;
    public float touchStartX;
    public float touchDeltaX;
    public boolean swipeEnabled;
    public GestureDetector gestureDetector;

    public boolean adapterDirty;

    public int cachedWidth;
    public int cachedHeight;
    public int cachedCount;
    public int cachedFlags;
    public long cachedTime;
    public List cachedTabs;

    /**
     * Constructs the tab list dialog.
     *
     * @param activity source activity
     * @param tabList tab item list
     * @param fromWebView true to mirror the grid pages
     * @param listener callback interface
     */
    public DialogTabMain(MainActivity activity, List tabList,
                         boolean fromWebView, ListTabListener listener) {
        super(activity, R.style.DialogFullTheme);
        // The window follows the PDF viewer's window preference only when one has been set.
        if (PrefPdf.mWindowSet) {
            MainUtil.applyWindowPref(getWindow(), PrefPdf.mWindowMode, PrefPdf.mWindowSet);
        }
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        this.tabList = tabList;
        this.fromWebView = fromWebView;
        secretMode = PrefSync.secretMode;
        // Locked only when the browser is not already in secret mode, a lock is enabled and its
        // type is non-zero; for instance, normal mode with the lock on and type 2 gives true.
        secretAvailable = !secretMode && PrefSecret.lockEnabled && PrefSecret.typeSecure != 0;
        lastDarkTheme = MainApp.isDark;
        // Example: an edge size of 24 plus padX of 16 gives strips 40 px wide.
        touchSlop = MainApp.edgeSize + MainApp.padX;
        // Used by TabGrid.showLoading to return to the main thread; dismiss nulls it, so a late
        // loader does nothing.
        mainHandler = new Handler(Looper.getMainLooper());
        maxGridWidth = context.getResources().getDimensionPixelSize(R.dimen.tab_grid_max);
        firstShow = true;

        // The views exist only inside this callback, so every listener and the first layout are
        // set up here and show() is called at its end. The null checks drop the callback when
        // dismiss has already run and cleared context.
        setBotView(R.layout.dialog_tab_main, view -> {
            if (context == null || view == null) {
                return;
            }
            statusBar = view.findViewById(R.id.status_bar);
            backButton = view.findViewById(R.id.button_back);
            titleText = view.findViewById(R.id.title_text);
            moreButton = view.findViewById(R.id.button_more);
            editLayout = view.findViewById(R.id.edit_layout);
            selectAllCheck = view.findViewById(R.id.check_view);
            newTabButton = view.findViewById(R.id.menu_new);
            secretTabButton = view.findViewById(R.id.menu_secret);
            normalIcon = view.findViewById(R.id.normal_icon);
            secretIcon = view.findViewById(R.id.secret_icon);
            tabLayout = view.findViewById(R.id.tab_layout);
            viewPager = view.findViewById(R.id.view_pager);
            divider = view.findViewById(R.id.divider_view);
            newUrlText = view.findViewById(R.id.new_text);
            scrollBar = view.findViewById(R.id.scroll_bar);
            deleteText = view.findViewById(R.id.delete_text);

            // Both grids are built before the pager adapter is set, because instantiateItem hands
            // out their root views and returns null for a missing grid.
            normalGrid = new TabGrid(null, false);
            secretGrid = new TabGrid(null, true);

            backButton.setOnClickListener(v -> dismiss());
            newTabButton.setOnClickListener(v -> {
                // The page buttons and the edit button do nothing while the delete, edit or tab
                // edit dialog or the sub view is open.
                if (hasOpenDialog()) return;
                setSecretMode(false, false);
            });
            secretTabButton.setOnClickListener(v -> {
                if (hasOpenDialog()) return;
                setSecretMode(true, false);
            });
            editLayout.setOnClickListener(v -> {
                if (hasOpenDialog()) return;
                setEditMode(-1, true, secretMode);
            });
            // With no item, the delete covers the checked tabs in edit mode, or otherwise every
            // tab of the page.
            deleteText.setOnClickListener(v -> showDeleteDialog(this, null));
            moreButton.setOnClickListener(this::showMoreMenu);
            selectAllCheck.setOnClickListener(v -> {
                // Select-all works only in edit mode: it checks every tab, or none when all are
                // checked, and the title shows checked over total.
                WebTabAdapter adapter = getAdapter(secretMode);
                if (adapter == null || !adapter.editMode) return;
                boolean all = !adapter.isAllChecked();
                selectAllCheck.setChecked(all, true);
                adapter.setAllChecked(all);
                titleText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
                updateDeleteButton();
            });
            newUrlText.setOnClickListener(v -> addNewTab());

            // The pager is turned with its pages, so the turned pages show the right way round.
            if (fromWebView) {
                viewPager.setRotationY(180.0f);
            }
            viewPager.setAdapter(new ViewPagerAdapter());
            tabLayout.setupWithViewPager(viewPager);
            // A swipe of the pager changes the shown partition. setSecretMode's setCurrentItem
            // comes back here with the same value, and its equality check ends that round trip.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setSecretMode(position == 1, false);
                }
            });

            // Sizes both grids before the first page is chosen.
            updateGridSize();
            // Forced, since secretMode already holds this value: it moves the pager to the page,
            // sets the new tab text and state, and updates the delete button.
            setSecretMode(secretMode, true);
            // The layout holds the light colours: in dark mode applyTheme lays the dark ones over
            // it, on a page of its status bar's black.
            if (MainApp.isDark) {
                statusBar.setBackgroundColor(0xFF000000);
                ((ImageView) editLayout.getChildAt(0)).setImageResource(R.drawable.outline_edit_dark_24);
                // Preset to false so that applyTheme sees a change and runs its dark branch.
                lastDarkTheme = false;
                applyTheme();
            }
            // From here on postRefresh may act.
            firstShow = false;
            show();
        });
    }

    /**
     * "Open in new tab" / "Secret tab": a start page tab is added at the end of the shown
     * partition, and the listener switches to it, changing mode when the partition is not the
     * browser's. With no tab in the browser's own partition the dialog only closes.
     */
    public final void addNewTab() {
        WebTabAdapter adapter = getAdapter(secretMode);
        // dismissing is never reset, so later taps are ignored.
        if (listener == null || dismissing || adapter == null) {
            return;
        }
        dismissing = true;
        if (PrefSync.secretMode == secretMode && adapter.getTabCount() == 0) {
            dismiss();
            return;
        }
        // markChanged runs before notifyCurrentTab so the notice carries the grown list. It only
        // applies when the new tab joined the browser's own list, which is then also the shown
        // page.
        if (addNewTab(context, adapter, secretMode, listener)) {
            markChanged();
            notifyCurrentTab(this, secretMode);
        }
    }

    /**
     * Adds the start page tab for addNewTab and DialogTabMini: true when it joined the browser's
     * own list, which the dialog then reports; a tab of the other mode is reported here.
     */
    public static boolean addNewTab(Context context, WebTabAdapter adapter, boolean secret, ListTabListener listener) {
        boolean current = PrefSync.secretMode == secret;
        // The browser's mode uses the adapter's list; the other mode's list is read from
        // DbBookTab, and a null list counts as empty.
        List list = current ? adapter.tabList : DbBookTab.getTabList(context, secret);
        int count = list != null ? list.size() : 0;
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        // The id and order are derived by DbBookTab from the existing tabs. The uid is the
        // creation time in milliseconds, which onItemDeleteClick later uses to delete the saved
        // row.
        item.id = DbBookTab.getNewId(list);
        item.tabId = (int) item.id;
        item.tabUid = System.currentTimeMillis();
        item.tabOrder = DbBookTab.getNewOrder(count, list);
        // Appended at the end: with 3 tabs the new one gets position 3 and, in the browser's own
        // mode, becomes current index 3.
        item.position = count;
        item.url = WebViewActivity.SHORTCUT_URL;
        item.tabPath = WebViewActivity.getTabPath(context, item);
        item.tabOption = PrefWeb.tabOption;
        // Saved before any list changes, for either mode.
        DbBookTab.insertTab(context, item, secret);
        if (current) {
            adapter.tabList.add(item);
            adapter.curIndex = count;
        } else {
            if (secret) {
                PrefSync.secretIndex = count;
            } else {
                PrefSync.normalIndex = count;
            }
            listener.onTabsSecretChanged(false, null, count, secret);
        }
        return current;
    }

    /**
     * The ⋮ menu: list type, mini mode, tabs at the bottom, swipe to close and undo of a close.
     * Each toggle is saved at once.
     */
    public final void showMoreMenu(View anchor) {
        WebTabAdapter adapter = getAdapter(secretMode);
        // Not offered in edit mode; a set normalMenu means the menu is already open.
        if (adapter == null || adapter.editMode || normalMenu != null) {
            return;
        }
        // Ids 3 and 4 need nothing more here, because moreMenu has already saved the toggle.
        normalMenu = moreMenu(activity, anchor, id -> {
            if (id == 0) {
                showTypeMenu();
            } else if (id == 1) {
                // Mini mode closes the dialog: the next tab list opens as DialogTabMini.
                dismiss();
            } else if (id == 2) {
                // The at-bottom setting is passed to setGridSize, so both grids are laid out
                // again.
                updateGridSize();
            }
        });
        // Cleared on dismiss so the menu can open again.
        normalMenu.setOnDismissListener(menu1 -> normalMenu = null);
        // Shown on a later pass of the anchor's queue; if dismiss has cleared normalMenu by then,
        // nothing is shown.
        anchor.post(() -> {
            if (normalMenu != null) {
                normalMenu.show();
            }
        });
    }

    /**
     * Builds the ⋮ menu of this list and of DialogTabMini: a toggle is saved, then picked hears
     * the item.
     */
    public static PopupMenu moreMenu(Context context, View anchor, IntConsumer picked) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(context, MainApp.isDark ? R.style.CheckMenuThemeDark : R.style.CheckMenuTheme), anchor);
        Menu menu = popup.getMenu();
        // Item ids 0 to 4 are what picked receives. Id 0 opens the type list and is not a toggle,
        // so nothing is saved for it.
        menu.add(0, 0, 0, R.string.type);
        menu.add(0, 1, 0, R.string.mini_mode).setCheckable(true).setChecked(PrefZone.mTabViewType == 2);
        menu.add(0, 2, 0, R.string.at_bottom).setCheckable(true).setChecked(PrefZtwo.tabFit);
        menu.add(0, 3, 0, R.string.swipe_delete).setCheckable(true).setChecked(PrefZone.tabSwipe);
        menu.add(0, 4, 0, R.string.undelete).setCheckable(true).setChecked(PrefZone.mTabUndelete);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    // Mini mode flips the view type: 2 becomes 0, and 0 or any other value becomes
                    // 2.
                    PrefZone.mTabViewType = PrefZone.mTabViewType == 2 ? 0 : 2;
                    PrefSet.saveInt(context, 15, PrefZone.mTabViewType, "mTabViewType");
                    break;
                case 2:
                    PrefZtwo.tabFit = !PrefZtwo.tabFit;
                    PrefSet.saveBoolean(16, context, "mTabFit", PrefZtwo.tabFit);
                    break;
                case 3:
                    PrefZone.tabSwipe = !PrefZone.tabSwipe;
                    PrefSet.saveBoolean(15, context, "mTabSwipe", PrefZone.tabSwipe);
                    break;
                case 4:
                    PrefZone.mTabUndelete = !PrefZone.mTabUndelete;
                    PrefSet.saveBoolean(15, context, "mTabUndelete", PrefZone.mTabUndelete);
                    break;
            }
            // picked hears every id, toggles included, after the save.
            picked.accept(item.getItemId());
            return true;
        });
        return popup;
    }

    /**
     * The list types (grid, list, simple), anchored to the ⋮ button. A new type lays both grids out
     * again.
     */
    public final void showTypeMenu() {
        // secretMenu holds the open type menu; a second call while it is open, or after dismiss
        // cleared moreButton, does nothing.
        if (secretMenu != null || moreButton == null) {
            return;
        }
        secretMenu = typeMenu(activity, moreButton, type -> {
            // applyTheme always recomputes the grid size and drops the sub view and snackbar, even
            // when the dark setting is unchanged, which is what a new style needs; switching to
            // list, for example, gives one column.
            applyTheme();
            // Modes other than grid get padding around the list, as TabGrid sets it.
            int pad = type != 0 ? MainApp.padX : 0;
            int padY = type != 0 ? MainApp.padY : 0;
            for (MyRecyclerView view : new MyRecyclerView[]{getRecyclerView(this, false), getRecyclerView(this, true)}) {
                if (view != null) {
                    view.setPadding(pad, padY, pad, padY);
                }
            }
        });
        secretMenu.setOnDismissListener(menu -> secretMenu = null);
        moreButton.post(() -> {
            if (secretMenu != null) {
                secretMenu.show();
            }
        });
    }

    /**
     * Builds the list type menu of this list and of DialogTabMini: a new type is saved, then
     * changed hears it.
     */
    public static PopupMenu typeMenu(Context context, View anchor, IntConsumer changed) {
        PopupMenu popup = MainApp.isDark ? new PopupMenu(new ContextThemeWrapper(context, R.style.MenuThemeDark), anchor)
                : new PopupMenu(context, anchor);
        // The item id is the position in DEFAULT_TAB_VALUES, the label is looked up by the style,
        // and the style now in use is checked.
        for (int i = 0; i < DEFAULT_TAB_VALUES.length; i++) {
            int type = DEFAULT_TAB_VALUES[i];
            popup.getMenu().add(0, i, 0, TAB_MODE_LABELS[type]).setCheckable(true).setChecked(PrefZone.tabStyle == type);
        }
        popup.setOnMenuItemClickListener(item -> {
            int type = DEFAULT_TAB_VALUES[item.getItemId()];
            // Picking the style already in use saves nothing, and changed is not called.
            if (PrefZone.tabStyle != type) {
                PrefZone.tabStyle = type;
                PrefSet.saveInt(context, 15, type, "mTabStyle");
                changed.accept(type);
            }
            return true;
        });
        return popup;
    }

    /**
     * Reports the current tab of the changed partition to the listener.
     */
    public static void notifyCurrentTab(DialogTabMain main, boolean flag) {
        // The partition comes from PrefSync.secretMode, not from the page shown. Both change flags
        // are cleared on every call, so a change in the other partition is not reported by a later
        // call. Without a change the listener is still called, with false and no list.
        if (main.listener != null) {
            boolean secret = PrefSync.secretMode;
            boolean changed = secret ? main.secretChanged : main.normalChanged;
            main.normalChanged = false;
            main.secretChanged = false;
            WebTabAdapter adapter;
            // Example: with the browser in normal mode and normalChanged set, the call reports
            // true, the normal adapter's list and its curIndex. With only secretChanged set, it
            // reports false, no list and 0; the flag is passed through in both cases.
            if (changed) {
                adapter = main.getAdapter(secret);
            } else {
                adapter = null;
            }
            if (adapter != null) {
                main.listener.onTabsSecretChanged(true, adapter.tabList, adapter.curIndex, flag);
            } else {
                main.listener.onTabsSecretChanged(false, null, 0, flag);
            }
        }
    }

    /**
     * Opens the delete confirmation for one item, or for the checked or all tabs when item is null.
     */
    public static void showDeleteDialog(DialogTabMain main, WebTabAdapter.WebTabItem item) {
        // Nothing happens after dismiss has cleared activity, or while another dialog or the sub
        // view is open.
        if (main.activity != null && !main.hasOpenDialog()) {
            // A delete dialog that is still open is replaced.
            main.dismissDeleteDialog();
            WebTabAdapter adapter = main.getAdapter(main.secretMode);
            if (adapter != null) {
                // pendingTabDelete records whether this is a single-item delete.
                main.pendingTabDelete = item != null;
                int count;
                if (item != null) {
                    count = 1;
                } else if (adapter.editMode) {
                    count = adapter.getCheckedCount();
                } else {
                    count = adapter.getTabCount();
                }
                // A count of 0, such as edit mode with nothing checked, opens no dialog.
                if (count != 0) {
                    // pendingUndo records whether the delete takes every tab of the page.
                    main.pendingUndo = count == adapter.getTabCount();
                    if (item == null) {
                        // A bulk delete first hides the undo snackbar, which also commits the
                        // removals still waiting for undo in both grids.
                        main.hideSnackbar(false);
                    }
                    main.pendingItem = item;
                    main.pendingAdapter = adapter;
                    main.pendingIndex = count;
                    main.deleteDialog = new MyDialogBottom(main.activity);
                    // The text and the delete button are bound when the layout callback runs; if
                    // deleteDialog was cleared by then, the dialog is not shown.
                    main.deleteDialog.setBotView(R.layout.dialog_delete_book, view -> {
                        if (main.deleteDialog != null) {
                            TextView nameView = view.findViewById(R.id.name_view);
                            TextView applyView = view.findViewById(R.id.apply_view);
                            // Example: a bulk delete of 3 shows the number followed by the plural
                            // tab label, and a single item shows its title.
                            nameView.setText(item != null ? item.title : count + main.context.getString(
                                    count == 1 ? R.string.tab_item : R.string.tab_items));
                            applyView.setText(R.string.delete);
                            applyView.setOnClickListener(v -> main.deletePending());
                            main.deleteDialog.show();
                        }
                    });
                    // Any close of this dialog clears deleteDialog, so hasOpenDialog is false
                    // again; pendingItem and pendingAdapter stay until deletePending takes them.
                    main.deleteDialog.setOnDismissListener(dialog -> main.dismissDeleteDialog());
                }
            }
        }
    }

    /**
     * The delete was confirmed: the pending tab, or the checked tabs, or every tab goes, and the
     * listener gets the tabs left.
     */
    public final void deletePending() {
        // The pending values are read before being cleared, so a repeated confirm finds nothing to
        // do.
        WebTabAdapter adapter = pendingAdapter;
        WebTabAdapter.WebTabItem item = pendingItem;
        dismissDeleteDialog();
        pendingAdapter = null;
        pendingItem = null;
        if (adapter == null || adapter.tabList == null) {
            return;
        }
        // Snapshot of the tabs before the delete, used below to find which tabs went.
        List gone = new ArrayList(adapter.tabList);
        if (item != null) {
            adapter.deleteItems(item, true);
        } else if (adapter.editMode) {
            adapter.removeChecked();
        } else {
            // Removes from the end backwards so each removal leaves the indices still to come in
            // place: with 3 tabs it removes 2, then 1, then 0. A single notifyDataSetChanged
            // follows for all of them.
            for (int i = adapter.getTabCount() - 1; i >= 0; i--) {
                adapter.removeTab(i, true);
            }
            adapter.notifyDataSetChanged();
        }
        // Makes the removals final, whichever branch ran.
        adapter.commitRemove();
        updateDeleteButton();
        markChanged();
        // The other mode's tabs are not the browser's: they go from the saved list.
        if (adapter.secret != PrefSync.secretMode) {
            // What is left after removeAll is the removed tabs: with A, B and C and B deleted,
            // only B remains and is deleted from the saved list.
            gone.removeAll(adapter.tabList);
            DbBookTab.deleteTabs(context, gone);
        } else if (listener != null) {
            // Both flags are cleared because onTabClosed already hands over the new list, so
            // dismiss reports nothing more for this mode.
            secretChanged = false;
            normalChanged = false;
            listener.onTabClosed(adapter.curIndex, adapter.tabList);
        }
    }

    /**
     * Reports the tab at the given position of the changed partition to the listener.
     */
    public static void notifyTabAt(DialogTabMain main, int position, boolean flag) {
        // Same pattern as notifyCurrentTab, but it calls onTabsChanged and passes the caller's
        // position instead of curIndex; the position goes out even when nothing changed.
        if (main.listener != null) {
            boolean secret = PrefSync.secretMode;
            boolean changed = secret ? main.secretChanged : main.normalChanged;
            main.normalChanged = false;
            main.secretChanged = false;
            WebTabAdapter adapter;
            if (changed) {
                adapter = main.getAdapter(secret);
            } else {
                adapter = null;
            }
            if (adapter != null) {
                main.listener.onTabsChanged(true, adapter.tabList, position, flag);
            } else {
                main.listener.onTabsChanged(false, null, position, flag);
            }
        }
    }

    /**
     * Fills the sub view with the grouped tabs of the item, or removes it when there are fewer than two.
     */
    public static void showSubView(DialogTabMain main, int position) {
        // Does nothing when no sub view is attached.
        if (main.subView != null) {
            WebTabAdapter adapter = main.getAdapter(main.secretMode);
            if (adapter != null) {
                WebTabAdapter.WebTabItem item = adapter.getTabItem(position);
                List subTabs;
                if (item != null) {
                    subTabs = item.subList;
                } else {
                    subTabs = null;
                }
                main.markChanged();
                // adapterDirty makes removeSubView refresh the page's grid when the strip goes,
                // including the immediate removal below.
                main.adapterDirty = true;
                // Example: a group of 2 or more sub tabs fills the strip with the page's view mode
                // and current index, while 0 or 1 sub tabs, or no group, closes the strip.
                if (subTabs != null && subTabs.size() >= 2) {
                    main.subView.setTabList(subTabs, adapter.viewMode, adapter.curIndex);
                } else {
                    main.removeSubView();
                }
            }
        }
    }

    /**
     * Returns the recycler view of the secret or normal grid, or null.
     */
    public static MyRecyclerView getRecyclerView(DialogTabMain main, boolean secret) {
        MyRecyclerView view = null;
        if (secret) {
            if (main.secretGrid != null) {
                view = main.secretGrid.recyclerView;
            }
        } else {
            if (main.normalGrid != null) {
                view = main.normalGrid.recyclerView;
            }
        }
        return view;
    }

    /**
     * Marks the current partition as changed.
     */
    public final void markChanged() {
        // Marks the shown page, not the browser's mode; the notifiers report the change only when
        // the two agree.
        if (secretMode) {
            secretChanged = true;
        } else {
            normalChanged = true;
        }
    }

    /**
     * A tab's thumbnail was saved: the shown tab cards load their pictures again.
     */
    public final void refreshThumb() {
        WebTabAdapter adapter = getAdapter(secretMode);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a refresh of the status bar layout.
     */
    public final void postRefresh() {
        if (firstShow) {
            return;
        }
        if (statusBar == null) {
            return;
        }
        // Three chained posts request a layout on three successive passes of the main queue. Each
        // one checks statusBar, which dismiss clears.
        statusBar.post(() -> {
            if (statusBar == null) {
                return;
            }
            statusBar.requestLayout();
            statusBar.post(() -> {
                if (statusBar == null) {
                    return;
                }
                statusBar.requestLayout();
                statusBar.post(() -> {
                    if (statusBar == null) {
                        return;
                    }
                    statusBar.requestLayout();
                });
            });
        });
    }

    /**
     * Dismisses the dialog and notifies listener of tab changes.
     */
    @Override
    public final void dismiss() {
        // dialogShown belongs to DialogCast and is cleared first, even on a repeated call.
        dialogShown = false;
        // context is nulled at the end of this method, so a second dismiss returns here without
        // calling super.dismiss again.
        if (context == null) {
            return;
        }
        // Hiding the snackbar commits the removals still waiting for undo, so the list reported
        // below is final.
        hideSnackbar(false);
        // The listener hears about the closed tabs before the grids are released, because
        // getAdapter needs them. Only the partition in PrefSync.secretMode is reported, and only if
        // it changed.
        if (listener != null) {
            boolean secret = PrefSync.secretMode;
            boolean changed = secret ? secretChanged : normalChanged;
            normalChanged = false;
            secretChanged = false;
            if (changed) {
                WebTabAdapter adapter = getAdapter(secret);
                if (adapter != null) {
                    listener.onTabClosed(adapter.curIndex, adapter.tabList);
                }
            }
        }
        // The popups, then the dialogs and sub view, are closed before their anchors and the grids
        // are released.
        if (normalMenu != null) {
            normalMenu.dismiss();
            normalMenu = null;
        }
        if (secretMenu != null) {
            secretMenu.dismiss();
            secretMenu = null;
        }
        if (editMenu != null) {
            editMenu.dismiss();
            editMenu = null;
        }
        dismissDeleteDialog();
        dismissEditDialog();
        dismissTabEditDialog();
        removeSubView();
        dismissFindDialog();
        if (statusBar != null) {
            statusBar.statusListener = null;
            statusBar = null;
        }
        if (backButton != null) {
            backButton.release();
            backButton = null;
        }
        if (moreButton != null) {
            moreButton.release();
            moreButton = null;
        }
        if (selectAllCheck != null) {
            selectAllCheck.release();
            selectAllCheck = null;
        }
        if (newTabButton != null) {
            newTabButton.release();
            newTabButton = null;
        }
        if (secretTabButton != null) {
            secretTabButton.release();
            secretTabButton = null;
        }
        // Releasing a grid also releases its adapter and drag helper; once the grid field is null,
        // getAdapter and getDragHelper return null.
        if (normalGrid != null) {
            normalGrid.release();
            normalGrid = null;
        }
        if (secretGrid != null) {
            secretGrid.release();
            secretGrid = null;
        }
        if (scrollBar != null) {
            scrollBar.release();
            scrollBar = null;
        }
        if (newUrlText != null) {
            newUrlText.release();
            newUrlText = null;
        }
        if (activity != null) {
            activity.swapScreenOnView(null, false);
            activity = null;
        }
        context = null;
        listener = null;
        mainHandler = null;
        tabList = null;
        titleText = null;
        editLayout = null;
        normalIcon = null;
        secretIcon = null;
        tabLayout = null;
        viewPager = null;
        divider = null;
        deleteText = null;
        gestureDetector = null;
        super.dismiss();
    }

    /**
     * Handles touch events for edge swipes and passes them on to the find dialog.
     *
     * @param event the touch event
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture detector, when set, sees every event before the switch below.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Every gesture starts with fresh tracking state; the start x is kept for
                // ACTION_MOVE.
                touchMoving = false;
                touchPointerId = -1;
                touchStartX = event.getX();
                touchDeltaX = 0.0f;
                if (!PrefZone.tabSwipe) {
                    break;
                }
                if (viewPager == null) {
                    break;
                }
                // Example: touchSlop 40 on a 1080 px pager makes x below 40 or above 1040 an edge
                // touch, and there the shown grid's drag helper is turned off for this gesture.
                int slopThreshold = touchSlop;
                boolean inEdge = touchStartX < slopThreshold
                        || touchStartX > viewPager.getWidth() - slopThreshold;
                if (!inEdge) {
                    break;
                }
                TabDragHelper dragHelper = getDragHelper(secretMode);
                if (dragHelper != null) {
                    dragHelper.enabled = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchMoving) {
                    touchDeltaX = event.getX() - touchStartX;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (viewPager != null) {
                    // At the end of a gesture the pager's touch block is lifted and the scroll bar
                    // is set to hide after a delay.
                    viewPager.setBlockTouch(false);
                }
                if (scrollBar != null) {
                    scrollBar.hideDelayed();
                }
                if (!PrefZone.tabSwipe) {
                    break;
                }
                WebTabAdapter adapter = getAdapter(secretMode);
                if (adapter == null) {
                    break;
                }
                // Dragging stays off in edit mode, where setEditMode turned it off; otherwise it
                // is turned back on, whether or not the gesture began at an edge.
                if (adapter.editMode) {
                    break;
                }
                TabDragHelper dragHelper = getDragHelper(secretMode);
                if (dragHelper != null) {
                    dragHelper.enabled = true;
                }
                break;
            }
        }
        // The find dialog's list sees every event too, so it can end its own touch handling; the
        // event is then dispatched as usual.
        if (findDialog != null) {
            final MainListView listView = findDialog.listView;
            if (listView != null) {
                listView.onTouchEnd(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Gets the adapter for the normal or secret tab partition.
     *
     * @param secret true for secret tabs, false for normal
     * @return the WebTabAdapter instance (may be null)
     */
    public final WebTabAdapter getAdapter(boolean secret) {
        // Returns null before the grids exist and after dismiss, which most callers check.
        if (secret) {
            if (secretGrid == null) {
                return null;
            }
            return secretGrid.adapter;
        }
        if (normalGrid == null) {
            return null;
        }
        return normalGrid.adapter;
    }

    /**
     * Returns the drag helper for secret or normal mode, or null.
     *
     * @param secret select secret or normal
     * @return the TabDragHelper instance (may be null)
     */
    public final TabDragHelper getDragHelper(boolean secret) {
        if (secret) {
            if (secretGrid == null) {
                return null;
            }
            return secretGrid.dragHelper;
        }
        if (normalGrid == null) {
            return null;
        }
        return normalGrid.dragHelper;
    }

    /**
     * Handles an activity result; a successful result for request code 3 unlocks the secret tabs.
     *
     * @return true if the request code was handled
     */
    public final boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            // -1 is Activity.RESULT_OK; any other result for code 3 is still consumed, but without
            // unlocking.
            if (resultCode != -1) {
                return true;
            }
            // Unlocks the secret page for the rest of this dialog.
            secretAvailable = false;
            // With EXTRA_LOAD set, the secret list is emptied and its current index reset to 0,
            // which is saved only if it was not already 0.
            if (data != null && data.getBooleanExtra("EXTRA_LOAD", false)) {
                WebTabAdapter adapter = getAdapter(true);
                if (adapter != null && adapter.getTabCount() != 0) {
                    if (PrefSync.secretIndex != 0) {
                        PrefSync.secretIndex = 0;
                        PrefSync.save(context, false);
                    }
                    adapter.setTabList(null, null, 0L, 0, 0);
                }
            }
            // Re-enables new tab, refreshes the delete button and lifts the lock cover, matching
            // what setSecretMode and updateDeleteButton now derive from the cleared
            // secretAvailable.
            if (newUrlText != null) {
                newUrlText.setEnabled(true);
                newUrlText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            }
            updateDeleteButton();
            if (secretGrid != null) {
                View lockView = secretGrid.lockView;
                if (lockView != null) {
                    lockView.setVisibility(View.GONE);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Dismisses the edit dialog.
     */
    public final void dismissEditDialog() {
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    /** Handles back press events, closing sub-view or dismissing dialog. */
    @Override
    public final void onBackPressed() {
        // Back is handled in this order: sub view edit mode, then the sub view, then the find
        // dialog (whose list may consume it), then grid edit mode; only after all of those does
        // the dialog close.
        if (subView != null) {
            WebTabAdapter adapter = subView.tabAdapter;
            if (adapter != null && adapter.editMode) {
                subView.setEditMode(-1, false);
                return;
            }
            subView.closeView();
            return;
        }
        if (findDialog != null) {
            boolean consumed = false;
            final MainListView listView = findDialog.listView;
            if (listView != null && listView.handleBackPress()) {
                consumed = true;
            }
            if (consumed) {
                return;
            }
            dismissFindDialog();
            return;
        }
        WebTabAdapter adapter = getAdapter(secretMode);
        if (adapter != null && adapter.editMode) {
            setEditMode(-1, false, secretMode);
            return;
        }
        dismiss();
    }

    /**
     * Dismisses the delete dialog.
     */
    public final void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Dismisses the tab edit dialog.
     */
    public final void dismissTabEditDialog() {
        if (tabEditDialog != null) {
            tabEditDialog.dismiss();
            tabEditDialog = null;
        }
    }

    /**
     * Removes the sub-list view from the status bar.
     */
    public final void removeSubView() {
        if (subView != null) {
            subView.release();
            if (statusBar != null) {
                statusBar.removeView(subView);
            }
            subView = null;
        }
        // Refreshes the shown page once after showSubView has changed its items.
        if (adapterDirty) {
            adapterDirty = false;
            RecyclerView.Adapter<?> adapter = getAdapter(secretMode);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks if any dialog (delete, edit, tab edit, sub-view) is currently shown.
     *
     * @return true if an overlay dialog is open
     */
    public final boolean hasOpenDialog() {
        // The find dialog and the popup menus are not counted.
        if (deleteDialog != null) return true;
        if (editDialog != null) return true;
        if (tabEditDialog != null) return true;
        return subView != null;
    }

    /**
     * Applies the current dark/light theme to all views.
     */
    public final void applyTheme() {
        // These three steps run on every call, so applyTheme also serves as a relayout after a
        // style change.
        removeSubView();
        updateGridSize();
        hideSnackbar(false);
        // Nothing to repaint when the theme has not changed since the last call.
        if (lastDarkTheme == MainApp.isDark) {
            return;
        }
        lastDarkTheme = MainApp.isDark;
        // statusBar stands for the bound views: it is null before the layout callback and after
        // dismiss, when the view fields used below are null too.
        if (statusBar != null) {
            if (MainApp.isDark) {
                statusBar.setWindowColor(getWindow(), 0xFF000000);
                backButton.setImageResource(R.drawable.outline_chevron_left_dark_24);
                titleText.setTextColor(0xFFFAFAFA);
                moreButton.setImageResource(R.drawable.outline_more_vert_dark_5_20);
                normalIcon.setImageResource(R.drawable.outline_mood_dark_4_20);
                secretIcon.setImageResource(R.drawable.outline_secret_mode_dark_4_20);
                tabLayout.setSelectedTabIndicatorColor(0xFFB0B0B0);
                divider.setBackgroundColor(0xFF000000);
                newUrlText.setBackgroundResource(R.drawable.selector_normal_dark);
                deleteText.setBackgroundResource(R.drawable.selector_normal_dark);
            } else {
                statusBar.setWindowColor(getWindow(), 0xFFF8F8F8);
                backButton.setImageResource(R.drawable.outline_chevron_left_black_24);
                titleText.setTextColor(0xFF000000);
                moreButton.setImageResource(R.drawable.outline_more_vert_black_5_20);
                normalIcon.setImageResource(R.drawable.outline_mood_black_4_20);
                secretIcon.setImageResource(R.drawable.outline_secret_mode_black_4_20);
                tabLayout.setSelectedTabIndicatorColor(0xFFA6A9EA);
                divider.setBackgroundColor(0xFFF8F8F8);
                newUrlText.setBackgroundResource(R.drawable.selector_normal_gray);
                deleteText.setBackgroundResource(R.drawable.selector_normal_gray);
            }
            updateDeleteButton();
            if (newUrlText != null) {
                // Keeps the disabled grey on new tab while the secret page is locked.
                if (newUrlText.isEnabled()) {
                    newUrlText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
                } else {
                    newUrlText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
                }
            }
            if (normalGrid != null) {
                normalGrid.updateColors();
                WebTabAdapter adapter = normalGrid.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (secretGrid != null) {
                secretGrid.updateColors();
                WebTabAdapter adapter = secretGrid.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (findDialog != null) {
            findDialog.updateTheme();
        }
    }

    /**
     * Dismisses the undo Snackbar, optionally with animation.
     *
     * @param animate true to animate hide
     */
    public final void hideSnackbar(boolean animate) {
        // Both grids commit the removals held for undo before the bar goes, so after this call an
        // earlier close can no longer be undone.
        if (normalGrid != null) {
            normalGrid.refreshAdapter();
        }
        if (secretGrid != null) {
            secretGrid.refreshAdapter();
        }
        if (snackbar != null) {
            snackbar.hide(animate);
            snackbar = null;
        }
    }

    /**
     * Dismisses the find dialog.
     */
    public final void dismissFindDialog() {
        if (findDialog != null) {
            findDialog.release();
            findDialog = null;
        }
    }

    /**
     * Recalculates grid column count and item height based on screen width.
     */
    public final void updateGridSize() {
        if (activity == null) {
            return;
        }
        int screenWidth = MainUtil.getWindowWidth(activity);
        // The margins on both sides are left out.
        screenWidth = screenWidth - (MainApp.marginX * 2);
        int columns = 1;
        // Only the grid style (0) uses columns: starting from 2, one more is added while a card
        // would be wider than maxGridWidth. Example: 1040 px with a maximum of 400 gives 520 for 2
        // columns, then 346 for 3, so 3 columns.
        if (PrefZone.tabStyle == 0) {
            columns = 2;
            int itemWidth = screenWidth / columns;
            while (itemWidth > maxGridWidth) {
                columns++;
                itemWidth = screenWidth / columns;
            }
            screenWidth = itemWidth;
        }
        gridColumns = columns;
        // Cards are 1.3 times as tall as wide: a 346 px card gives 450, and a single list column
        // of 1040 gives 1352.
        gridItemHeight = Math.round(screenWidth * 1.3f);
        if (secretGrid != null) {
            secretGrid.updateGridLayout();
        }
        if (normalGrid != null) {
            normalGrid.updateGridLayout();
        }
    }

    /**
     * Toggles secret mode display, updating icons and layout.
     *
     * @param secret true to enter secret mode
     * @param force force update even if unchanged
     */
    public final void setSecretMode(boolean secret, boolean force) {
        // A null normalIcon means the views are not bound yet or already released.
        if (normalIcon == null) {
            return;
        }
        // Without force an unchanged value is ignored, which also ends the round trip through
        // onPageSelected.
        if (!force && secretMode == secret) {
            return;
        }
        secretMode = secret;
        if (newUrlText != null) {
            // New tab is greyed and disabled only on the locked secret page.
            if (secret && secretAvailable) {
                newUrlText.setEnabled(false);
                newUrlText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            } else {
                newUrlText.setEnabled(true);
                newUrlText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            }
        }
        if (secretMode) {
            // The icon of the inactive page is dimmed to 0.4 alpha.
            normalIcon.setAlpha(0.4f);
            secretIcon.setAlpha(1.0f);
            if (newUrlText != null) {
                newUrlText.setText(R.string.secret_tab);
            }
            viewPager.setCurrentItem(1);
        } else {
            normalIcon.setAlpha(1.0f);
            secretIcon.setAlpha(0.4f);
            if (newUrlText != null) {
                newUrlText.setText(R.string.new_url);
            }
            viewPager.setCurrentItem(0);
        }
        updateDeleteButton();
        // Hiding with animation also commits the removals held for undo in both grids.
        hideSnackbar(true);
    }

    /**
     * Updates the delete button's enabled state and color based on the current selection mode.
     */
    public final void updateDeleteButton() {
        if (deleteText == null) {
            return;
        }
        // The empty views of both pages are refreshed even when the button state does not change.
        if (normalGrid != null) {
            normalGrid.updateEmptyView();
        }
        if (secretGrid != null) {
            secretGrid.updateEmptyView();
        }
        // The locked secret page offers nothing to delete.
        if (secretMode && secretAvailable) {
            deleteText.setEnabled(false);
            deleteText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            return;
        }
        WebTabAdapter adapter = getAdapter(secretMode);
        if (adapter == null) {
            return;
        }
        // Example: edit mode with 2 of 5 tabs checked enables the button, and 0 checked disables
        // it. Outside edit mode, any tab at all enables delete all.
        if (adapter.editMode) {
            int selectedCount = adapter.getCheckedCount();
            if (selectedCount > 0) {
                deleteText.setEnabled(true);
                deleteText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            } else {
                deleteText.setEnabled(false);
                deleteText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            }
        } else {
            int totalCount = adapter.getTabCount();
            if (totalCount > 0) {
                deleteText.setEnabled(true);
                deleteText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            } else {
                deleteText.setEnabled(false);
                deleteText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            }
        }
    }

    /**
     * Enters or exits selection (edit) mode for tabs.
     *
     * @param flag initial selection flag
     * @param enable true to enable edit mode
     * @param secret target partition
     */
    public final void setEditMode(int flag, boolean enable, boolean secret) {
        WebTabAdapter adapter = getAdapter(secret);
        if (adapter == null) {
            return;
        }
        // Only a real change goes on, so a repeated enable or disable does nothing.
        if (enable == adapter.editMode) {
            return;
        }
        TabDragHelper dragHelper = getDragHelper(secret);
        if (dragHelper != null) {
            // Dragging is off while cards are being checked, and dispatchTouchEvent leaves it off
            // in edit mode.
            dragHelper.enabled = !enable;
        }
        adapter.setEditMode(flag, enable);
        if (viewPager != null) {
            viewPager.setEditMode(enable);
        }
        updateDeleteButton();
        // Entering hides new tab and the tab bar, shows checked over all tabs in the title, and
        // swaps the edit and more buttons for the title and select-all with animations. Leaving
        // reverses each of these and restores delete all.
        if (enable) {
            newUrlText.setVisibility(View.GONE);
            deleteText.setText(R.string.delete);
            if (titleText != null) {
                titleText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
            }
            if (selectAllCheck != null) {
                selectAllCheck.setChecked(adapter.isAllChecked(), true);
            }
            if (editLayout != null) {
                MainUtil.startIconAnim(context, editLayout, R.anim.ic_scale_out, true);
            }
            if (moreButton != null) {
                MainUtil.startIconAnim(context, moreButton, R.anim.ic_rotate_out, true);
            }
            if (titleText != null) {
                MainUtil.startIconAnim(context, titleText, R.anim.ic_scale_in, false);
            }
            if (selectAllCheck != null) {
                MainUtil.startIconAnim(context, selectAllCheck, R.anim.ic_rotate_in, false);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            newUrlText.setVisibility(View.VISIBLE);
            deleteText.setText(R.string.delete_all);
            if (editLayout != null) {
                MainUtil.startIconAnim(context, editLayout, R.anim.ic_scale_in, false);
            }
            if (moreButton != null) {
                MainUtil.startIconAnim(context, moreButton, R.anim.ic_rotate_in, false);
            }
            if (titleText != null) {
                MainUtil.startIconAnim(context, titleText, R.anim.ic_scale_out, true);
            }
            if (selectAllCheck != null) {
                MainUtil.startIconAnim(context, selectAllCheck, R.anim.ic_rotate_out, true);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One page of the pager: the tab grid of the normal or the secret partition.
     */
    public class TabGrid {
        public List tabs;
        public ArrayList selectedTabs;
        public long lastUpdate;
        public int itemCount;
        public int columnCount;
        public WebTabAdapter adapter;
        public GridLayoutManager layoutManager;
        public TabDragHelper dragHelper;
        public ItemTouchHelper touchHelper;
        public boolean selectedFlag;
        public final boolean secretOnly;
        public View rootView;
        public MyRecyclerView recyclerView;
        public ImageView emptyView;
        public MyCoverView loadView;
        public TextView titleView;
        public ImageView iconView;
        public MyRoundLinear lockView;
        public MyButtonText unlockButton;

        public TabGrid(View view, boolean secretOnly) {
            this.secretOnly = secretOnly;
            if (view != null) {
                rootView = view;
            } else {
                // Without a given view, the page layout is inflated fresh.
                rootView = View.inflate(context, R.layout.dialog_tab_grid, null);
            }

            recyclerView = (MyRecyclerView) rootView.findViewById(R.id.grid_view);
            emptyView = rootView.findViewById(R.id.empty_view);
            loadView = rootView.findViewById(R.id.load_view);

            if (fromWebView) {
                rootView.setRotationY(180.0f);
            }
            // Non-grid styles get list padding; showTypeMenu updates it when the style changes
            // later.
            if (PrefZone.tabStyle != 0) {
                recyclerView.setPadding(MainApp.padX, MainApp.padY, MainApp.padX, MainApp.padY);
            }
            // The lock cover is built only on the secret page while it is locked; its views stay
            // null otherwise, which updateColors checks through unlockButton.
            if (secretOnly && secretAvailable) {
                titleView = rootView.findViewById(R.id.title_view);
                iconView = rootView.findViewById(R.id.image_view);
                lockView = rootView.findViewById(R.id.lock_view);
                unlockButton = rootView.findViewById(R.id.unlock_view);
                titleView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.title_pad).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.image_pad).setVisibility(View.VISIBLE);

                if (MainApp.isDark) {
                    titleView.setTextColor(0xFFFAFAFA);
                    iconView.setBackgroundResource(R.drawable.outline_lock_dark_84);
                    unlockButton.setTextColor(0xFFFAFAFA);
                    unlockButton.setBgColor(0xFF181818, 0xFF3F3F3F);
                } else {
                    titleView.setTextColor(0xFF000000);
                    iconView.setBackgroundResource(R.drawable.outline_lock_black_84);
                    unlockButton.setTextColor(0xFF000000);
                    unlockButton.setBgColor(0xFFE0E0E0, 0xFFD0D0D0);
                }
                lockView.setRound(true, true);
                lockView.setColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
                lockView.setVisibility(View.VISIBLE);
                // Consumes touches so the locked grid below stays unreachable
                lockView.setOnClickListener(v -> {
                });
                // Unlocking is handed to the listener's onTabsCleared.
                unlockButton.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTabsCleared();
                    }
                });
            }

            // The tabs of the partition: a tap switches to the tab, its close button removes it.
            layoutManager = new GridLayoutManager(context, Math.max(1, gridColumns));
            recyclerView.setLayoutManager(layoutManager);
            // The browser's list for its own mode; the other mode's tabs as saved.
            adapter = new WebTabAdapter(activity, secretOnly == PrefSync.secretMode ? tabList
                    : DbBookTab.getTabList(context, secretOnly), secretOnly);
            // the mode's current tab, as the browser saved it when it opened the list
            adapter.curIndex = secretOnly ? PrefSync.secretIndex : PrefSync.normalIndex;
            adapter.listener = new WebTabAdapter.TabListener() {
                @Override
                public void onItemClick(int position) {
                    if (adapter == null) {
                        return;
                    }
                    // in edit mode the tap has checked the card: the count, the select-all box
                    // and delete follow, as after select-all
                    if (adapter.editMode) {
                        selectAllCheck.setChecked(adapter.isAllChecked(), true);
                        titleText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
                        updateDeleteButton();
                        return;
                    }
                    // A tab of the other mode switches the browser to that mode at the tab.
                    if (secretOnly != PrefSync.secretMode) {
                        listener.onTabsSecretChanged(false, null, position, secretOnly);
                        return;
                    }
                    // A tab of the browser's own mode becomes current and is reported at once with
                    // its position.
                    adapter.curIndex = position;
                    markChanged();
                    notifyTabAt(DialogTabMain.this, position, false);
                }

                @Override
                public void onItemClose(int position) {
                    // The card's close button takes the same path as onItemDeleteClick.
                    onItemDeleteClick(position);
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
            showLoading(false);
        }

        /**
         * Commits the removals the adapter holds back for undo.
         */
        public final void refreshAdapter() {
            if (adapter != null) {
                adapter.commitRemove();
            }
        }

        /**
         * Shows the load cover, then hides it from a background thread that only posts back to the
         * main handler, so the cover goes away on a later pass of the main queue; with reload, the
         * grid is laid out again first. After dismiss, mainHandler is null and nothing is posted.
         */
        public final void showLoading(boolean reload) {
            if (loadView == null) {
                return;
            }
            loadView.showLoad(true, 1.0f, 200L);
            new Thread() {
                @Override
                public void run() {
                    Handler handler = mainHandler;
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> {
                        if (reload) {
                            updateGridLayout();
                        }
                        if (loadView != null) {
                            loadView.setVisibility(View.GONE);
                        }
                    });
                }
            }.start();
        }

        /**
         * Drops the views, adapter and drag helper; getAdapter and getDragHelper return null only
         * once the dialog also nulls this grid.
         */
        public final void release() {
            if (recyclerView != null) {
                recyclerView.release();
                recyclerView = null;
            }
            if (loadView != null) {
                loadView.release();
                loadView = null;
            }
            if (lockView != null) {
                lockView.release();
                lockView = null;
            }
            if (unlockButton != null) {
                unlockButton.release();
                unlockButton = null;
            }
            if (adapter != null) {
                adapter.release();
                adapter = null;
            }
            if (dragHelper != null) {
                dragHelper.release();
                dragHelper = null;
            }
            tabs = null;
            selectedTabs = null;
            rootView = null;
            emptyView = null;
            titleView = null;
            iconView = null;
            layoutManager = null;
            touchHelper = null;
        }

        /**
         * Removes the checked tabs when any are checked, then updates the delete button and marks
         * the page changed.
         */
        public final void deleteSelectedItems() {
            if (adapter == null) {
                return;
            }
            if (!adapter.hasChecked()) {
                return;
            }
            adapter.removeChecked();
            updateDeleteButton();
            markChanged();
        }

        /**
         * The lock part runs only when the lock cover was built, as a non-null unlockButton shows.
         */
        public final void updateColors() {
            if (unlockButton != null) {
                if (MainApp.isDark) {
                    titleView.setTextColor(0xFFFAFAFA);
                    iconView.setBackgroundResource(R.drawable.outline_secret_mode_dark_4_20);
                    unlockButton.setTextColor(0xFFFAFAFA);
                    unlockButton.setBgColor(0xFF181818, 0xFF3F3F3F);
                } else {
                    titleView.setTextColor(0xFF000000);
                    iconView.setBackgroundResource(R.drawable.outline_secret_mode_black_4_20);
                    unlockButton.setTextColor(0xFF000000);
                    unlockButton.setBgColor(0xFFE0E0E0, 0xFFD0D0D0);
                }
                lockView.setColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
            }
            if (recyclerView != null) {
                recyclerView.setBackgroundColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
            }
        }

        /**
         * Shows the empty picture only when the page has no tabs.
         */
        public final void updateEmptyView() {
            if (adapter == null) {
                return;
            }
            if (emptyView == null) {
                return;
            }
            if (adapter.getTabCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The span count changes only when it differs; the adapter then gets the grid's current
         * height, the columns, the card height and the at-bottom setting.
         */
        public final void updateGridLayout() {
            if (recyclerView == null) {
                return;
            }
            if (adapter == null) {
                return;
            }
            if (layoutManager.getSpanCount() != gridColumns) {
                layoutManager.setSpanCount(gridColumns);
            }
            adapter.setGridSize(recyclerView.getHeight(), gridColumns, gridItemHeight, PrefZtwo.tabFit);
        }

        public final void onItemDeleteClick(int position) {
            if (adapter == null) {
                return;
            }
            WebTabAdapter.WebTabItem item = adapter.getTabItem(position);
            if (item == null) {
                return;
            }
            // A grouped tab (one with a sub list), or the undo setting being on, takes the first
            // path, where hiding the old snackbar commits earlier removals.
            boolean hasSubTabs = item.subList != null;
            boolean allowDirectDelete = PrefZone.mTabUndelete || hasSubTabs;
            if (allowDirectDelete) {
                hideSnackbar(false);
            } else {
                // Otherwise the earlier removals are committed, but the snackbar stays.
                if (DialogTabMain.this.normalGrid != null) {
                    DialogTabMain.this.normalGrid.refreshAdapter();
                }
                if (DialogTabMain.this.secretGrid != null) {
                    DialogTabMain.this.secretGrid.refreshAdapter();
                }
            }
            // Records whether the current tab is being closed; undo passes this to updateTabs.
            selectedFlag = position == adapter.curIndex;
            if (!adapter.removeTab(position, allowDirectDelete)) {
                return;
            }
            // A tab of the other mode is deleted from the saved list right away by its uid; the
            // browser's own tabs are reported through the listener later.
            if (secretOnly != PrefSync.secretMode) {
                DbBookTab.deleteItem(item.tabUid, context);
            }
            adapter.updateTabs(allowDirectDelete, true);
            updateDeleteButton();
            markChanged();
            // A group asks for confirmation through the delete dialog for that item.
            if (hasSubTabs) {
                showDeleteDialog(DialogTabMain.this, item);
                return;
            }
            if (!allowDirectDelete) {
                return;
            }
            // The undo action puts the tab back through updateTabs and, for the other mode, writes
            // its row back to the saved list; the page is then marked changed again.
            snackbar = new MySnackbar(activity);
            snackbar.show(statusBar, R.id.bottom_view, divider, 0, R.string.undelete, 0, () -> {
                snackbar = null;
                if (adapter == null) {
                    return;
                }
                adapter.updateTabs(false, selectedFlag);
                if (secretOnly != PrefSync.secretMode) {
                    DbBookTab.insertTab(context, item, secretOnly);
                }
                selectedFlag = false;
                updateDeleteButton();
                markChanged();
            });
        }
    }

    /**
     * onTabClosed gets the current index and list after deletes and on dismiss. onTabsChanged
     * comes from notifyTabAt, and onTabsSecretChanged from notifyCurrentTab, addNewTab and taps on
     * the other mode's tabs. onTabsCleared comes from the unlock button.
     */
    public interface ListTabListener {
        void onTabClosed(int position, List items);

        void onTabsChanged(boolean changed, List items, int position, boolean flag);

        void onTabsSecretChanged(boolean changed, List items, int position, boolean flag);

        void onTabsCleared();
    }

    /**
     * Two fixed pages: 0 holds the normal grid's root view and 1 the secret one, and each root
     * view is also the key that isViewFromObject compares against.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object obj) {
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 1) {
                // null when the grid is gone after dismiss.
                if (secretGrid == null) {
                    return null;
                }
                view = secretGrid.rootView;
            } else {
                if (normalGrid == null) {
                    return null;
                }
                view = normalGrid.rootView;
            }
            // A failed addView is logged and a status bar layout is requested on its queue; the
            // view is returned either way.
            try {
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
                if (statusBar != null) {
                    statusBar.post(() -> {
                        if (statusBar != null) {
                            statusBar.requestLayout();
                        }
                    });
                }
            }
            return view;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view.equals(obj);
        }
    }
}
