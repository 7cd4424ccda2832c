/*
 * Shows the browser's tabs in a bottom sheet with two ViewPager pages, one for normal tabs and one
 * for secret tabs. Each page is a TabGrid whose WebTabAdapter is built on a background thread and
 * installed on the UI thread. The buttons, the pager and the tab strip all go through
 * setSecretMode, which records the page shown, and most actions then work on
 * getAdapter(secretMode). Changes are flagged per mode in normalChanged and secretChanged, and
 * reported to the ListTabListener only for the mode PrefSync.secretMode names; tabs of the other
 * mode are read from and written to DbBookTab directly. dismiss releases the views and nulls the
 * shared fields, so callbacks that run later check those fields for null first.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.setting.SettingSecret;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyLinearLayoutManager;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.view.MyViewPager;
import com.mycompany.app.web.WebNestFrame;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogTabMini extends MyDialogBottom {
    /**
     * When false the dialog is marked standalone; when true, closing a sub list turns
     * cancel-on-outside-touch back on, and lifting a touch that reaches onTouchEvent closes an
     * open sub list.
     */
    public final boolean fromWebView;
    public final boolean mirrored;
    /**
     * True only when the browser is in normal mode and a lock with a non-zero secure type is set.
     * While it holds, the secret page shows a lock cover and its add and delete actions stay
     * disabled, until handleResult clears it after a successful unlock.
     */
    public boolean secretAvailable;
    public boolean secretMode;
    /**
     * Width in pixels of the band at each side of the pager where a touch-down turns dragging off
     * while edge swipe is on; it is the sum of MainApp.edgeSize and MainApp.padX.
     */
    public final int touchSlop;

    public DialogTabMain.ListTabListener listener;
    public WebNestFrame frame;

    public MainActivity activity;
    public Context context;
    public MyDialogRelative titleLayout;
    public MyButtonImage moreButton;
    public MyButtonCheck selectAllCheck;
    public MyButtonRelative newTabButton;
    public MyButtonRelative secretTabButton;
    public TextView countText;
    public LinearLayout editLayout;

    public TabLayout tabLayout;
    public MyViewPager viewPager;
    public TabGrid normalGrid;
    public TabGrid secretGrid;
    public ImageView normalIcon;
    public ImageView secretIcon;
    /**
     * The browser's own list; loadList uses it as it is for the page of the browser's current
     * mode, and the other page loads its tabs from DbBookTab.
     */
    public List tabList;

    public MyScrollBar scrollBar;
    public MyLineLinear divider;
    public MyLineText newUrlText;
    public TextView deleteText;

    public int lastPos;
    /**
     * Set by updateGridSize and handed to each adapter through TabGrid.updateSize; both are 0 in
     * the grid style.
     */
    public int gridColumns;
    public int gridItemHeight;

    public MyFadeFrame fadeFrame;
    public MySnackbar snackbar;
    public PopupMenu normalMenu;
    public PopupMenu secretMenu;
    public PopupMenu editMenu;
    public MyDialogBottom deleteDialog;
    public MyDialogBottom editDialog;
    public DialogTabEdit renameDialog;
    public DialogTabFind findDialog;
    public TabSubView subView;
    public PopupWindow mWindow;
    public View dragView;
    public View dropView;

    public Handler mHandler;
    public long lastRefreshTime;
    public boolean firstShow;
    public boolean standalone;
    public boolean gridMode;
    public boolean isBusy;
    public boolean lastDarkTheme;
    /**
     * One flag per mode, set by setChanged or by a drag drop. notifyNewTab, notifySelectTab and
     * dismiss read only the flag of PrefSync.secretMode's mode, then clear both flags together.
     */
    public boolean normalChanged;
    public boolean secretChanged;
    /**
     * Set when a sub list is shown, so that dismissSub refreshes the shown adapter once after the
     * sub view closes.
     */
    public boolean adapterDirty;

    public float touchStartX;
    public float touchStartY;
    public float touchDelta;
    public boolean touchMoving;
    public int touchPointerId;
    public GestureDetector gestureDetector;
    public boolean swipeEnabled;

    public boolean deleteAllTabs;
    /**
     * Captured by showDeleteDialog so the confirm button deletes what was chosen when the sheet
     * opened; pendingIndex holds the number of tabs that will be deleted.
     */
    public WebTabAdapter pendingAdapter;
    public WebTabAdapter.WebTabItem pendingItem;
    public WebTabAdapter.WebTabItem dragItem;
    public WebTabAdapter.WebTabItem dropItem;
    public List pendingTabItem;
    public int pendingIndex;
    public int lastItemIndex;
    public int lastDragIndex;
    public int lastDragTo;
    public boolean deleteSingle;

    /**
     * Reads the saved mode and lock settings and picks the layout from the tab style. The view
     * fields are set only in the setBotView callback, which ends with show(), so many methods
     * start with null checks on those fields.
     */
    public DialogTabMini(MainActivity activity, WebNestFrame frame, int width, List tabList, boolean fromWebView, boolean mirrored, DialogTabMain.ListTabListener listener) {
        super(activity, width);

        applyStyle(MainApp.dialogStyle);

        this.activity = activity;
        this.context = getContext();
        this.listener = listener;
        this.frame = frame;
        this.tabList = tabList;
        this.fromWebView = fromWebView;
        this.mirrored = mirrored;
        secretMode = PrefSync.secretMode;
        // Example: browser in normal mode, lock enabled, typeSecure 2 gives true; with the browser
        // already in secret mode the result is false whatever the lock settings are.
        secretAvailable = !secretMode && PrefSecret.lockEnabled && PrefSecret.typeSecure != 0;
        lastDarkTheme = MainApp.isDark;
        touchSlop = MainApp.edgeSize + MainApp.padX;

        mHandler = new Handler(Looper.getMainLooper());
        if (!fromWebView) {
            standalone = true;
        }
        int layoutId;
        // Tab style 0 chooses the grid layout and sets gridMode; the type menu in showMoreMenu
        // compares the chosen type against gridMode.
        if (PrefZone.tabStyle == 0) {
            gridMode = true;
            layoutId = R.layout.dialog_tab_mini_grid;
        } else {
            layoutId = R.layout.dialog_tab_mini_list;
        }
        // Stays true until the views are wired, so postRefresh posts no resize before then.
        firstShow = true;

        setBotView(layoutId, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (context == null || view == null) {
                    return;
                }
                titleLayout = view.findViewById(R.id.title_layout);
                moreButton = view.findViewById(R.id.more_button);
                countText = view.findViewById(R.id.count_view);
                selectAllCheck = view.findViewById(R.id.select_all_check);
                editLayout = view.findViewById(R.id.edit_layout);
                newTabButton = view.findViewById(R.id.new_tab_button);
                normalIcon = view.findViewById(R.id.mode_normal);
                secretTabButton = view.findViewById(R.id.secret_tab_button);
                secretIcon = view.findViewById(R.id.mode_secret);
                tabLayout = view.findViewById(R.id.tab_view);
                viewPager = view.findViewById(R.id.view_pager);
                scrollBar = view.findViewById(R.id.scroll_bar);
                divider = view.findViewById(R.id.divider_view);
                newUrlText = view.findViewById(R.id.add_url_text);
                deleteText = view.findViewById(R.id.delete_view);

                // Both pages are built at once, and each starts its own background load; only the
                // secret one can get the lock cover.
                normalGrid = new TabGrid(null, false);
                secretGrid = new TabGrid(null, true);
                // the buttons do what DialogTabMain's do
                newTabButton.setOnClickListener(v -> setSecretMode(false, false));
                secretTabButton.setOnClickListener(v -> setSecretMode(true, false));
                // Enters edit mode on the page now shown; setEditMode returns at once if that
                // adapter is already editing.
                editLayout.setOnClickListener(v -> setEditMode(-1, true, secretMode));
                deleteText.setOnClickListener(v -> showDeleteDialog(DialogTabMini.this, null));
                moreButton.setOnClickListener(DialogTabMini.this::showMoreMenu);
                // The new state comes from the adapter, not from the box, so box and adapter stay
                // in step. Example: 3 of 5 tabs checked, so isAllChecked is false and all becomes
                // true; all 5 get checked and the count text is built from 5 and 5.
                selectAllCheck.setOnClickListener(v -> {
                    WebTabAdapter adapter = getAdapter(secretMode);
                    if (adapter == null || !adapter.editMode) {
                        return;
                    }
                    boolean all = !adapter.isAllChecked();
                    selectAllCheck.setChecked(all, true);
                    adapter.setAllChecked(all);
                    countText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
                    updateDelete();
                });
                // If the page shown is the browser's own mode and it has no tabs, the button only
                // closes the dialog. Otherwise DialogTabMain.addNewTab adds a tab, and on success
                // the change is flagged and reported with secretMode as the isAllTabs argument.
                newUrlText.setOnClickListener(v -> {
                    WebTabAdapter adapter = getAdapter(secretMode);
                    if (listener == null || adapter == null) {
                        return;
                    }
                    if (PrefSync.secretMode == secretMode && adapter.getTabCount() == 0) {
                        dismiss();
                    } else if (DialogTabMain.addNewTab(context, adapter, secretMode, listener)) {
                        setChanged();
                        notifyNewTab(DialogTabMini.this, secretMode);
                    }
                });
                viewPager.setAdapter(new ViewPagerAdapter());
                // the pager is turned with its pages, so the turned pages show the right way round
                if (mirrored) {
                    viewPager.setRotationY(180.0f);
                }
                // the strip follows the pager, and the page shown is the list the buttons act on
                tabLayout.setupWithViewPager(viewPager);
                // Page 1 means secret and page 0 means normal. setSecretMode returns early when
                // the mode already matches, so its own setCurrentItem call cannot bounce back into
                // another mode change.
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        setSecretMode(position == 1, false);
                    }
                });
                // updateView true forces icons, texts and pager page to match the starting mode,
                // even though secretMode already holds that value.
                setSecretMode(secretMode, true);
                // The layout holds the light colours: in dark mode updateConfig lays the dark ones
                // over it.
                if (MainApp.isDark) {
                    ((ImageView) editLayout.getChildAt(0)).setImageResource(R.drawable.outline_edit_dark_24);
                    // Setting this to false makes updateConfig see a theme change and apply the
                    // dark colours.
                    lastDarkTheme = false;
                    updateConfig();
                }
                firstShow = false;
                show();
            }
        });
    }

    /**
     * Does nothing until that page's adapter has loaded; the list view is then shown or set to
     * GONE.
     */
    public static void setListVisible(DialogTabMini dialog, boolean isSecret, boolean visible) {
        if (dialog.getAdapter(isSecret) == null) {
            return;
        }
        View view = dialog.getListView(isSecret);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports against the browser's current mode, not the page shown. If that mode's flag is set,
     * the adapter's list and curIndex are passed on; otherwise false, null and 0 are. Example:
     * browser in normal mode with only the secret page changed gives onTabsSecretChanged(false,
     * null, 0, isAllTabs), and both flags end up cleared.
     */
    public static void notifyNewTab(DialogTabMini dialog, boolean isAllTabs) {
        DialogTabMain.ListTabListener listener = dialog.listener;
        if (listener != null) {
            boolean isSecretTab;
            boolean isChanged;
            isSecretTab = PrefSync.secretMode;
            isChanged = isSecretTab ? dialog.secretChanged: dialog.normalChanged;
            dialog.normalChanged = false;
            dialog.secretChanged = false;

            WebTabAdapter adapter = isChanged ? dialog.getAdapter(isSecretTab) : null;
            if (adapter != null) {
                listener.onTabsSecretChanged(true, adapter.tabList, adapter.curIndex, isAllTabs);
            } else {
                listener.onTabsSecretChanged(false, null, 0, isAllTabs);
            }
        }
    }

    /**
     * Opens the confirm sheet for one parent item (item non-null), for the checked tabs in edit
     * mode, or for all tabs. It refuses while another sub dialog is open. Example: editing with 2
     * of 5 checked gives tabCount 2 and deleteAllTabs false; not editing with 5 tabs gives 5 and
     * true; a count of 0 returns without a sheet.
     */
    public static void showDeleteDialog(final DialogTabMini dialog, WebTabAdapter.WebTabItem item) {
        MainActivity activity = dialog.activity;
        if (activity == null) {
            return;
        }
        if (dialog.isDialogShown()) {
            return;
        }
        dialog.dismissDelete();

        WebTabAdapter adapter = dialog.getAdapter(dialog.secretMode);
        if (adapter == null) {
            return;
        }
        dialog.deleteSingle = item != null;

        int tabCount;
        if (item != null) {
            tabCount = 1;
        } else {
            if (adapter.editMode) {
                tabCount = adapter.getCheckedCount();
            } else {
                tabCount = adapter.getTabCount();
            }
        }
        if (tabCount == 0) {
            return;
        }
        dialog.deleteAllTabs = (tabCount == adapter.getTabCount());
        // Only bulk deletes hide the undo bar here; a single item comes from closeTab, which has
        // already hidden it for parent items.
        if (item == null) {
            dialog.hideSnackbar(false);
        }
        dialog.pendingItem = item;
        dialog.pendingAdapter = adapter;
        dialog.pendingIndex = tabCount;

        dialog.deleteDialog = new MyDialogBottom(activity);
        dialog.deleteDialog.setBotView(R.layout.dialog_delete_book, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (dialog.context == null || view == null) {
                    return;
                }
                View applyView = view.findViewById(R.id.apply_view);
                if (applyView == null) {
                    return;
                }
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebTabAdapter pendingAdapter = dialog.pendingAdapter;
                        if (pendingAdapter != null) {
                            // A copy taken before deleting, so after removeAll it holds just the
                            // removed tabs. Example: list A, B, C with B removed leaves gone as
                            // [B].
                            List gone = new ArrayList(pendingAdapter.tabList);
                            if (dialog.pendingItem != null) {
                                pendingAdapter.deleteItems(dialog.pendingItem, true);
                            } else if (pendingAdapter.editMode) {
                                pendingAdapter.removeChecked();
                            } else {
                                // Removing from the last index down keeps the lower indexes valid
                                // while the loop runs; the adapter is notified once at the end.
                                for (int i = pendingAdapter.getTabCount() - 1; i >= 0; i--) {
                                    pendingAdapter.removeTab(i, true);
                                }
                                pendingAdapter.notifyDataSetChanged();
                            }
                            // The other mode's tabs are not the browser's: they go from the saved list.
                            if (pendingAdapter.secret != PrefSync.secretMode) {
                                gone.removeAll(pendingAdapter.tabList);
                                DbBookTab.deleteTabs(dialog.context, gone);
                            }
                        }
                        dialog.setChanged();
                        dialog.updateDelete();
                        dialog.dismissDelete();
                    }
                });
                if (dialog.deleteDialog != null) {
                    dialog.deleteDialog.show();
                }
            }
        });
        // Clearing the field lets isDialogShown report false again, so another sheet can open.
        dialog.deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.deleteDialog != null) {
                    dialog.deleteDialog = null;
                }
            }
        });
    }

    /**
     * Works like notifyNewTab but calls onTabsChanged and passes count through unchanged;
     * onItemClick passes the tapped position as count.
     */
    public static void notifySelectTab(DialogTabMini dialog, int count, boolean isNoTab) {
        DialogTabMain.ListTabListener listener = dialog.listener;
        if (listener != null) {
            boolean isSecretTab = PrefSync.secretMode;
            boolean isTabCount = isSecretTab ? dialog.secretChanged: dialog.normalChanged;
            dialog.normalChanged = false;
            dialog.secretChanged = false;

            WebTabAdapter adapter = isTabCount ? dialog.getAdapter(isSecretTab) : null;
            if (adapter != null) {
                listener.onTabsChanged(true, adapter.tabList, count, isNoTab);
            } else {
                listener.onTabsChanged(false, null, count, isNoTab);
            }
        }
    }

    /**
     * Returns unless a sub view is open. It flags the change and adapterDirty so the list
     * refreshes when the sub view closes. An item with fewer than two sub tabs closes the sub view
     * instead of showing it.
     */
    public static void showSubList(DialogTabMini dialog, int position) {
        if (dialog.subView == null) {
            return;
        }
        WebTabAdapter adapter = dialog.getAdapter(dialog.secretMode);
        if (adapter == null) {
            return;
        }
        WebTabAdapter.WebTabItem item = adapter.getTabItem(position);
        List itemList = null;
        if (item != null) {
            itemList = item.subList;
        }
        dialog.setChanged();
        dialog.adapterDirty = true;
        if (itemList == null || itemList.size() < 2) {
            dialog.dismissSub();
        } else {
            dialog.subView.setTabList(itemList, adapter.viewMode, adapter.curIndex);
        }
    }

    /**
     * Commits the removals held for undo on both pages before hiding the bar, so hiding the bar
     * makes a pending close final; isDismissing is passed to the snackbar's hide.
     */
    public final void hideSnackbar(boolean isDismissing) {
        if (normalGrid != null) {
            normalGrid.clearRemoved();
        }
        if (secretGrid != null) {
            secretGrid.clearRemoved();
        }
        if (snackbar != null) {
            snackbar.hide(isDismissing);
            snackbar = null;
        }
    }

    /**
     * The ⋮ menu DialogTabMain shows. A new list type crossing the grid type opens the list again.
     */
    public final void showMoreMenu(View anchor) {
        WebTabAdapter adapter = getAdapter(secretMode);
        if (adapter == null || adapter.editMode || normalMenu != null) {
            return;
        }
        normalMenu = DialogTabMain.moreMenu(activity, anchor, id -> {
            if (id == 0 && secretMenu == null) {
                secretMenu = DialogTabMain.typeMenu(activity, anchor, type -> {
                    if ((type == 0) != gridMode) {
                        dismiss();
                    }
                });
                secretMenu.setOnDismissListener(menu -> secretMenu = null);
                anchor.post(() -> {
                    if (secretMenu != null) {
                        secretMenu.show();
                    }
                });
            } else if (id == 1) {
                dismiss();
            } else if (id == 2) {
                updateGridSize();
            }
        });
        normalMenu.setOnDismissListener(menu -> normalMenu = null);
        anchor.post(() -> {
            if (normalMenu != null) {
                normalMenu.show();
            }
        });
    }

    public final void closeFind() {
        if (findDialog != null) {
            findDialog.release();
            findDialog = null;
        }
    }

    /**
     * In the grid style both sizes are zeroed. Otherwise there is one column, and the item height
     * is 1.3 times the usable width. Example: list width 1080 and marginX 24 give 1032, so the
     * height is round(1341.6) = 1342. A list not yet laid out reports width 0, so the window width
     * is used instead.
     */
    public final void updateGridSize() {
        if (activity == null) {
            return;
        }
        if (PrefZone.tabStyle == 0) {
            gridColumns = 0;
            gridItemHeight = 0;
            return;
        }
        View view = getListView(secretMode);
        if (view == null) {
            return;
        }
        int maxGridWidth = view.getWidth();
        if (maxGridWidth == 0) {
            maxGridWidth = MainUtil.getWindowWidth(activity);
        }
        maxGridWidth -= (MainApp.marginX * 2);
        gridColumns = 1;
        gridItemHeight = Math.round((float) maxGridWidth * 1.3f);
        if (secretGrid != null) {
            secretGrid.updateSize();
        }
        if (normalGrid != null) {
            normalGrid.updateSize();
        }
    }

    /**
     * Changes the mode, updates icons, texts and page, then calls updateDelete. hideSnackbar(true)
     * commits and hides any undo bar left from the other page. The early return on a matching mode
     * is skipped when updateView is true.
     */
    public final void setSecretMode(boolean isSecret, boolean updateView) {
        if (normalIcon == null) {
            return;
        }
        if (!updateView && secretMode == isSecret) {
            return;
        }
        secretMode = isSecret;
        if (newUrlText != null) {
            // On the secret page while still locked, adding a tab is disabled and the text takes
            // the dim colour.
            if (isSecret && secretAvailable) {
                newUrlText.setEnabled(false);
                newUrlText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            } else {
                newUrlText.setEnabled(true);
                newUrlText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            }
        }
        if (secretMode) {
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
        updateDelete();
        hideSnackbar(true);
    }

    /**
     * Delete is enabled when the page is not the locked secret page and, in edit mode, at least
     * one tab is checked, or, otherwise, at least one tab exists. The call also refreshes the
     * empty image on both pages.
     */
    public final void updateDelete() {
        if (deleteText == null) {
            return;
        }
        if (normalGrid != null) {
            normalGrid.updateEmpty();
        }
        if (secretGrid != null) {
            secretGrid.updateEmpty();
        }
        if (secretMode && secretAvailable) {
            deleteText.setEnabled(false);
            deleteText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            return;
        }
        WebTabAdapter adapter = getAdapter(secretMode);
        if (adapter == null) return;
        if (adapter.editMode) {
            if (adapter.getCheckedCount() > 0) {
                deleteText.setEnabled(true);
                deleteText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            } else {
                deleteText.setEnabled(false);
                deleteText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            }
        } else {
            if (adapter.getTabCount() > 0) {
                deleteText.setEnabled(true);
                deleteText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
            } else {
                deleteText.setEnabled(false);
                deleteText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
            }
        }
    }

    /**
     * Does nothing unless the mode actually changes. Editing turns dragging off;
     * dispatchTouchEvent only turns it back on outside edit mode. updateDelete runs after
     * adapter.setEditMode so the delete state follows the checked count and not the tab count.
     */
    public final void setEditMode(int position, boolean isEditing, boolean isSecret) {
        WebTabAdapter adapter = getAdapter(isSecret);
        if (adapter == null || isEditing == adapter.editMode) {
            return;
        }
        TabDragHelper dragHelper = getDragHelper(isSecret);
        if (dragHelper != null) {
            dragHelper.enabled = !isEditing;
        }
        adapter.setEditMode(position, isEditing);
        if (viewPager != null) {
            viewPager.setEditMode(isEditing);
        }
        updateDelete();
        if (isEditing) {
            // In edit mode the add button is hidden and delete acts on the checked tabs; the tab
            // strip is hidden too.
            newUrlText.setVisibility(View.GONE);
            deleteText.setText(R.string.delete);
            if (countText != null) {
                countText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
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
            if (countText != null) {
                MainUtil.startIconAnim(context, countText, R.anim.ic_scale_in, false);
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
            if (countText != null) {
                MainUtil.startIconAnim(context, countText, R.anim.ic_scale_out, true);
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
     * Flags the mode of the page shown, which can differ from PrefSync.secretMode.
     */
    public final void setChanged() {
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
        // Uses the browser's current mode, whose page shows the browser's own tab list.
        WebTabAdapter adapter = getAdapter(PrefSync.secretMode);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped until the first setup is done. Posting to titleLayout runs updateGridSize after the
     * current pass on the UI thread.
     */
    public final void postRefresh() {
        if (firstShow) {
            return;
        }
        if (titleLayout == null) {
            return;
        }
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                updateGridSize();
            }
        });
    }

    /**
     * Used when instantiateItem fails; the dismiss is posted instead of run inside the pager's own
     * call.
     */
    public final void postDismiss() {
        if (titleLayout == null) {
            return;
        }
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Null until the TabGrid exists and its background load has installed an adapter, and again
     * after dismiss.
     */
    public final WebTabAdapter getAdapter(boolean isSecret) {
        if (isSecret) {
            if (secretGrid == null) {
                return null;
            }
            return secretGrid.adapter;
        } else {
            if (normalGrid == null) {
                return null;
            }
            return normalGrid.adapter;
        }
    }

    public final TabDragHelper getDragHelper(boolean isSecret) {
        if (isSecret) {
            if (secretGrid == null) {
                return null;
            }
            return secretGrid.dragHelper;
        } else {
            if (normalGrid == null) {
                return null;
            }
            return normalGrid.dragHelper;
        }
    }

    public final MyRecyclerView getListView(boolean isSecret) {
        if (isSecret) {
            if (secretGrid == null) {
                return null;
            }
            return secretGrid.gridView;
        } else {
            if (normalGrid == null) {
                return null;
            }
            return normalGrid.gridView;
        }
    }

    /**
     * Handles only request code 3, the code the unlock button starts SettingSecret with; other
     * codes return false so the caller can route them elsewhere. A result other than OK is
     * consumed with no change. On OK the lock is lifted, and with EXTRA_LOAD true the secret tabs
     * are emptied and a non-zero saved secretIndex is reset to 0.
     */
    public final boolean handleResult(int reqCode, int resCode, Intent intent) {
        if (reqCode != 3) {
            return false;
        }
        if (resCode != Activity.RESULT_OK) {
            return true;
        }
        secretAvailable = false;
        if (intent != null && intent.getBooleanExtra("EXTRA_LOAD", false)) {
            WebTabAdapter pendingAdapter = getAdapter(true);
            if (pendingAdapter != null) {
                if (pendingAdapter.getTabCount() != 0) {
                    if (PrefSync.secretIndex != 0) {
                        PrefSync.secretIndex = 0;
                        PrefSync.save(context, false);
                    }
                    pendingAdapter.setTabList(null, null, 0L, 0, 0);
                }
            }
        }
        if (newUrlText != null) {
            newUrlText.setEnabled(true);
            newUrlText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
        }
        // The secret page is now usable, so delete is recomputed and the lock cover is hidden.
        updateDelete();
        if (secretGrid != null) {
            View unlockView = secretGrid.lockView;
            if (unlockView != null) {
                unlockView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    public final void dismissEdit() {
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    public final void dismissDelete() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    public final void dismissRename() {
        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }
    }

    /**
     * Also called when a sub list has under two items, and from dismiss and updateConfig. It
     * refreshes the shown adapter once if a sub list had marked it dirty.
     */
    public final void dismissSub() {
        if (subView != null) {
            subView.release();
            subView = null;
        }
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        if (fromWebView) {
            setCanceledOnTouchOutside(true);
        }
        if (adapterDirty) {
            adapterDirty = false;
            RecyclerView.Adapter adapter = getAdapter(secretMode);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * showDeleteDialog uses this to open no sheet while the delete, edit or rename dialog or the
     * sub view is open.
     */
    public final boolean isDialogShown() {
        if (deleteDialog != null) {
            return true;
        }
        if (editDialog != null) {
            return true;
        }
        if (renameDialog != null) {
            return true;
        }
        return subView != null;
    }

    /**
     * Every configuration change closes the sub view, recomputes sizes and commits any pending
     * undo. Colours change only when the theme differs from lastDarkTheme, which is then updated.
     */
    public final void updateConfig() {
        dismissSub();

        updateGridSize();

        hideSnackbar(false);

        if (lastDarkTheme != MainApp.isDark) {
            lastDarkTheme = MainApp.isDark;
            if (titleLayout != null) {
                if (MainApp.isDark) {
                    titleLayout.setBackgroundColor(0xFF000000);
                    countText.setTextColor(0xFFFAFAFA);
                    moreButton.setImageResource(R.drawable.outline_more_vert_dark_24);
                    normalIcon.setImageResource(R.drawable.outline_mood_dark_24);
                    secretIcon.setImageResource(R.drawable.outline_secret_mode_dark_24);
                    tabLayout.setSelectedTabIndicatorColor(0xFFB0B0B0);
                    divider.setBackgroundColor(0xFF000000);
                    newUrlText.setBackgroundResource(R.drawable.selector_normal_dark);
                    deleteText.setBackgroundResource(R.drawable.selector_normal_dark);
                } else {
                    titleLayout.setBackgroundColor(0xFFF8F8F8);
                    countText.setTextColor(0xFF000000);
                    moreButton.setImageResource(R.drawable.outline_more_vert_black_24);
                    normalIcon.setImageResource(R.drawable.outline_mood_black_24);
                    secretIcon.setImageResource(R.drawable.outline_secret_mode_black_24);
                    tabLayout.setSelectedTabIndicatorColor(0xFFA6A9EA);
                    divider.setBackgroundColor(0xFFF8F8F8);
                    newUrlText.setBackgroundResource(R.drawable.selector_normal_gray);
                    deleteText.setBackgroundResource(R.drawable.selector_normal_gray);
                }
                // The new backgrounds are set first; updateDelete then resets the delete text
                // colour, and the add text colour follows its enabled state.
                updateDelete();
                if (newUrlText != null) {
                    if (newUrlText.isEnabled()) {
                        newUrlText.setTextColor(MainApp.isDark ? 0xFFFAFAFA : 0xFF1E66C8);
                    } else {
                        newUrlText.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
                    }
                }
                if (normalGrid != null) {
                    normalGrid.updateTheme();
                    RecyclerView.Adapter adapter = normalGrid.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (secretGrid != null) {
                    secretGrid.updateTheme();
                    RecyclerView.Adapter adapter = secretGrid.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (findDialog != null) {
                findDialog.updateTheme();
            }
        }
    }

    /**
     * Back is consumed by the innermost open layer: the sub view (leaving its edit mode first),
     * then the find list, then this dialog's edit mode. Only when none applies does it close the
     * dialog.
     */
    @Override
    public final void onBackPressed() {
        if (subView != null) {
            WebTabAdapter adapter = subView.tabAdapter;
            if (adapter != null && adapter.editMode) {
                subView.setEditMode(-1, false);
            } else {
                subView.closeView();
            }
            return;
        }
        if (findDialog != null) {
            MainListView findListView = findDialog.listView;
            if (findListView == null || !findListView.handleBackPress()) {
                closeFind();
            }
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
     * A repeated call finds context null and returns after clearing dialogShown. Otherwise the
     * order is: detach the adapter listener, unhook from the frame, hide the snackbar (committing
     * removals), report onTabClosed if the browser mode's flag was set, close menus and sub
     * dialogs, release views, null references, then super.dismiss.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;

        if (context == null) {
            return;
        }
        // Only the adapter of the browser's current mode has its listener cleared here.
        WebTabAdapter adapter = getAdapter(PrefSync.secretMode);
        if (adapter != null) {
            adapter.listener = null;
        }
        if (frame != null && !frame.isDestroyed) {
            frame.setTabDialog(null);
        }
        frame = null;
        hideSnackbar(false);

        if (listener != null) {
            boolean isSecretTab = PrefSync.secretMode;
            boolean isTabCount = isSecretTab ? secretChanged: normalChanged;
            normalChanged = false;
            secretChanged = false;

            if (isTabCount) {
                adapter = getAdapter(isSecretTab);
                if (adapter != null) {
                    listener.onTabClosed(adapter.curIndex, adapter.tabList);
                }
            }
        }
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
        dismissDelete();
        dismissEdit();
        dismissRename();
        dismissSub();
        closeFind();

        if (titleLayout != null) {
            titleLayout.release();
            titleLayout = null;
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
        if (divider != null) {
            divider.release();
            divider = null;
        }
        if (newUrlText != null) {
            newUrlText.release();
            newUrlText = null;
        }
        activity = null;
        context = null;
        listener = null;
        mHandler = null;
        tabList = null;
        countText = null;
        editLayout = null;
        normalIcon = null;
        secretIcon = null;
        tabLayout = null;
        viewPager = null;
        deleteText = null;
        gestureDetector = null;
        super.dismiss();
    }

    /**
     * Every event goes to the gesture detector and the find list. On touch-down with edge swipe
     * on, a touch near either pager edge turns dragging off so the edge gesture is not taken as a
     * drag. Example: touchSlop 40 and pager width 1080 make x below 40 or above 1040 count.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMoving = false;
                touchPointerId = -1;
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                touchDelta = 0;
                if (PrefZone.edgeSwipe) {
                    boolean isSwipe = false;
                    if (viewPager != null) {
                        isSwipe = touchStartX < touchSlop
                                || touchStartX > viewPager.getWidth() - touchSlop;
                    }
                    if (isSwipe) {
                        TabDragHelper dragHelper = getDragHelper(secretMode);
                        if (dragHelper != null) {
                            dragHelper.enabled = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchMoving) {
                    break;
                }
                // Tab style 0 measures the move vertically and the other styles horizontally.
                if (PrefZone.tabStyle == 0) {
                    touchDelta = ev.getY() - touchStartY;
                } else {
                    touchDelta = ev.getX() - touchStartX;
                }
                break;
            // On lift or cancel the pager is unblocked and the scroll bar is set to hide. Dragging
            // is turned back on only with edge swipe on and the page not in edit mode.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (viewPager != null) {
                    viewPager.setBlockTouch(false);
                }
                if (scrollBar != null) {
                    scrollBar.hideDelayed();
                }
                if (!PrefZone.edgeSwipe) {
                    break;
                }
                WebTabAdapter adapter = getAdapter(secretMode);
                if (adapter == null || adapter.editMode) {
                    break;
                }
                TabDragHelper dragHelper = getDragHelper(secretMode);
                if (dragHelper != null) {
                    dragHelper.enabled = true;
                }
                break;
        }

        if (findDialog != null) {
            MainListView findListView = findDialog.listView;
            if (findListView != null) {
                findListView.onTouchEnd(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gets only touches the dialog's views did not take; when opened from the web view, a lift or
     * cancel closes an open sub list.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (subView != null && fromWebView) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    subView.closeView();
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Exactly two fixed pages whose views are owned by the TabGrids; destroyItem leaves them
     * attached.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) { }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            View pageView;
            // Page 1 is the secret page and page 0 the normal one, matching onPageSelected.
            if (position == 1) {
                if (secretGrid == null) {
                    return null;
                }
                pageView = secretGrid.rootView;
            } else {
                if (normalGrid == null) {
                    return null;
                }
                pageView = normalGrid.rootView;
            }
            // addView can throw, for example for a view that still has a parent; the dialog is
            // then closed through postDismiss.
            try {
                viewGroup.addView(pageView);
            } catch (Exception e) {
                e.printStackTrace();
                postDismiss();
            }
            return pageView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so the view and the key are
            // compared directly.
            return view.equals(obj);
        }
    }

    /**
     * One pager page: its list, empty image, load cover and, for a locked secret page, a lock
     * cover. adapter and dragHelper stay null until loadList's UI step runs.
     */
    public class TabGrid {
        public final boolean isSecret;

        public View rootView;
        public MyRecyclerView gridView;
        public ImageView emptyView;
        public MyCoverView loadView;
        public MyLinearLayoutManager layoutManager;

        public WebTabAdapter adapter;
        public ArrayList itemList;
        public List tabs;
        public ItemTouchHelper itemTouchHelper;
        public TabDragHelper dragHelper;

        public MyRoundLinear lockView;
        public MyButtonText unlockButton;

        /**
         * Set in closeTab to whether the closed tab was the current one; an undo passes it back to
         * updateTabs.
         */
        public boolean isSelected;

        public long lastRefresh;
        public int savedPos;
        public int savedOffset;

        /**
         * A null normalView inflates a new page layout. The page is turned again when mirrored,
         * matching the turned pager.
         */
        public TabGrid(View normalView, boolean isSecretTab) {
            isSecret = isSecretTab;
            if (normalView != null) {
                rootView = normalView;
            } else {
                rootView = View.inflate(context, R.layout.dialog_tab_grid, null);
            }
            gridView = rootView.findViewById(R.id.grid_view);
            emptyView = rootView.findViewById(R.id.empty_view);
            loadView = rootView.findViewById(R.id.load_view);

            if (mirrored) {
                rootView.setRotationY(180.0f);
            }
            // Only the non-grid styles get the padding.
            if (PrefZone.tabStyle != 0) {
                gridView.setPadding(MainApp.padX, MainApp.padY, MainApp.padX, MainApp.padY);
            }
            // Only the secret page while locked gets the cover and button; otherwise lockView and
            // unlockButton stay null, which updateTheme checks.
            if (isSecretTab && secretAvailable) {
                lockView = rootView.findViewById(R.id.lock_view);
                unlockButton = rootView.findViewById(R.id.unlock_view);
                if (MainApp.isDark) {
                    unlockButton.setTextColor(0xFFFAFAFA);
                    unlockButton.setBgColor(0xFF181818, 0xFF3F3F3F);
                } else {
                    unlockButton.setTextColor(0xFF000000);
                    unlockButton.setBgColor(0xFFE0E0E0, 0xFFD0D0D0);
                }
                lockView.setRound(true, true);
                lockView.setColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
                lockView.setVisibility(View.VISIBLE);

                // consume clicks so the locked list below stays untouched
                lockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                });
                unlockButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity == null) {
                            return;
                        }
                        Intent intent = new Intent(context, SettingSecret.class);
                        // The result comes back through handleResult, which matches request code
                        // 3.
                        activity.startActivityForResult(intent, 3);
                    }
                });
            }
            gridView.setBackgroundColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
            // the grid type lays the tabs in a row, the other types down a column
            layoutManager = new MyLinearLayoutManager(context);
            layoutManager.setOrientation(PrefZone.tabStyle == 0 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
            gridView.setLayoutManager(layoutManager);
            loadList(false);
        }

        /**
         * Commits the removals this page holds for undo.
         */
        public final void clearRemoved() {
            if (adapter != null) {
                adapter.commitRemove();
            }
        }

        /**
         * The adapter is built off the UI thread and installed on it. If the dialog was released
         * meanwhile, gridView is null and the new adapter is dropped.
         */
        public final void loadList(final boolean update) {
            if (loadView == null) {
                return;
            }
            loadView.showLoad(true, 1.0f, 200L);
            new Thread() {
                @Override
                public void run() {
                    // A local copy, so the background work keeps a reference even if dismiss nulls
                    // the field while it runs.
                    final MainActivity mainActivity = activity;
                    if (mainActivity == null) {
                        return;
                    }
                    // the browser's list for its own mode; the other mode's tabs as saved
                    tabs = isSecret == PrefSync.secretMode ? tabList : DbBookTab.getTabList(mainActivity, isSecret);
                    final WebTabAdapter newAdapter = new WebTabAdapter(mainActivity, tabs, isSecret);
                    // The starting current index comes from the saved index of this page's mode.
                    newAdapter.curIndex = isSecret ? PrefSync.secretIndex : PrefSync.normalIndex;
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gridView == null) {
                                return;
                            }
                            adapter = newAdapter;
                            // A tap switches to the tab, its close button removes it.
                            adapter.listener = new WebTabAdapter.TabListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (adapter == null) {
                                        return;
                                    }
                                    // in edit mode the tap has checked the card: the count, the
                                    // select-all box and delete follow, as after select-all
                                    if (adapter.editMode) {
                                        selectAllCheck.setChecked(adapter.isAllChecked(), true);
                                        countText.setText(MainUtil.getCountText(adapter.getCheckedCount(), adapter.getTabCount()));
                                        updateDelete();
                                        return;
                                    }
                                    // A tab of the other mode switches the browser to that mode at the tab.
                                    if (isSecret != PrefSync.secretMode) {
                                        listener.onTabsSecretChanged(false, null, position, isSecret);
                                        return;
                                    }
                                    // A tab of the browser's own mode becomes current, the change
                                    // is flagged, and the position is reported as the count.
                                    adapter.curIndex = position;
                                    setChanged();
                                    notifySelectTab(DialogTabMini.this, position, false);
                                }

                                @Override
                                public void onItemClose(int position) {
                                    closeTab(position);
                                }
                            };
                            gridView.setAdapter(adapter);
                            // onMove swaps the two positions in the adapter's list as the card
                            // passes them. A drop flags this page's own mode, which can differ
                            // from the page shown.
                            dragHelper = new TabDragHelper(null, null, false, new TabDragHelper.TabDragListener() {
                                @Override
                                public void onStateChanged(int actionState) {
                                }

                                @Override
                                public boolean onMove(int fromPos, int toPos) {
                                    if (adapter == null || adapter.tabList == null) {
                                        return false;
                                    }
                                    java.util.Collections.swap(adapter.tabList, fromPos, toPos);
                                    adapter.notifyItemMoved(fromPos, toPos);
                                    return true;
                                }

                                @Override
                                public void onDrop(int fromPos, int toPos) {
                                    if (isSecret) {
                                        secretChanged = true;
                                    } else {
                                        normalChanged = true;
                                    }
                                }

                                @Override
                                public void onSwiped(int toPos) {
                                }

                                @Override
                                public void onSwiping(int fromPos) {
                                }
                            });
                            itemTouchHelper = new ItemTouchHelper(dragHelper);
                            itemTouchHelper.attachToRecyclerView(gridView);
                            // The sizes and empty state need the adapter, so they are applied only
                            // once it is set.
                            updateSize();
                            updateEmpty();
                            // the delete text takes its colour once the list it counts is here
                            updateDelete();
                            if (loadView != null) {
                                loadView.showLoad(false, 1.0f, 200L);
                            }
                            if (update) {
                                checkUpdate();
                            }
                        }
                    });
                }
            }.start();
        }

        /**
         * Nulls each field so later background loads and posted callbacks find gridView or adapter
         * null and stop.
         */
        public final void release() {
            if (gridView != null) {
                gridView.release();
                gridView = null;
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
            itemList = null;
            rootView = null;
            emptyView = null;
            layoutManager = null;
            itemTouchHelper = null;
        }

        /**
         * Runs only when loadList is called with update true and the adapter reports that it needs
         * an update; it then refreshes delete and flags the change.
         */
        public final void checkUpdate() {
            if (adapter == null) {
                return;
            }
            if (!adapter.needUpdate()) {
                return;
            }
            adapter.update();
            updateDelete();
            setChanged();
        }

        /**
         * The lock colours change only when the lock cover exists; the list background always
         * follows the theme.
         */
        public final void updateTheme() {
            TextView textView = unlockButton;
            if (textView != null) {
                if (MainApp.isDark) {
                    textView.setTextColor(0xFFFAFAFA);
                    unlockButton.setBgColor(0xFF181818, 0xFF3F3F3F);
                } else {
                    textView.setTextColor(0xFF000000);
                    unlockButton.setBgColor(0xFFE0E0E0, 0xFFD0D0D0);
                }
                lockView.setColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
            }
            if (gridView != null) {
                gridView.setBackgroundColor(MainApp.isDark ? 0xFF212121 : 0xFFFAFAFA);
            }
        }

        public final void updateEmpty() {
            if (adapter == null || emptyView == null) {
                return;
            }
            if (adapter.getTabCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Passes the list's current height, which is 0 before layout, with the sizes from
         * updateGridSize and the tab-fit setting.
         */
        public final void updateSize() {
            if (gridView == null) {
                return;
            }
            if (adapter == null) {
                return;
            }
            boolean isFit = PrefZtwo.tabFit;
            adapter.setGridSize(gridView.getHeight(), gridColumns, gridItemHeight, isFit);
        }

        /**
         * A parent item (one with a sub list) or the undelete setting makes the close dismissible
         * and hides the old undo bar; otherwise pending removals are committed and no bar follows.
         * Parent items go on to the delete sheet; an undo bar is shown only when undelete is on
         * and the item has no sub list.
         */
        public final void closeTab(int position) {
            if (adapter == null) {
                return;
            }
            WebTabAdapter.WebTabItem item = adapter.getTabItem(position);
            if (item == null) {
                return;
            }
            List itemList = item.subList;
            boolean isParent = itemList != null;
            boolean isDismissing = PrefZone.mTabUndelete || isParent;
            if (isDismissing) {
                hideSnackbar(false);
            } else {
                if (normalGrid != null) {
                    normalGrid.clearRemoved();
                }
                if (secretGrid != null) {
                    secretGrid.clearRemoved();
                }
            }
            // Read before removing, because removeTab can shift curIndex.
            isSelected = position == adapter.curIndex;
            if (!adapter.removeTab(position, isDismissing)) {
                return;
            }
            // A tab of the other mode lives only in DbBookTab, so it is deleted there at once; an
            // undo inserts it again.
            if (isSecret != PrefSync.secretMode) {
                DbBookTab.deleteItem(item.tabUid, context);
            }
            adapter.updateTabs(isDismissing, true);
            updateDelete();
            setChanged();
            if (isParent) {
                showDeleteDialog(DialogTabMini.this, item);
            } else {
                if (!isDismissing) {
                    return;
                }
                // The bar sits in the sheet at bottom_view beside the divider. Letting it go
                // commits the removal. Undo first nulls snackbar, so a later hideSnackbar does not
                // act on it, then passes isSelected back to updateTabs.
                snackbar = new MySnackbar(activity);
                snackbar.show((ViewGroup) mainView, R.id.bottom_view, divider, 0, R.string.undelete, 0,
                        new MySnackbar.SnackbarListener() {
                            @Override
                            public void onDismiss() {
                                if (adapter == null) {
                                    return;
                                }
                                // the bar went without undo: the close stands
                                adapter.commitRemove();
                                updateDelete();
                                setChanged();
                            }

                            @Override
                            public void onMainClick() {
                                if (adapter == null || snackbar == null) {
                                    return;
                                }
                                snackbar = null;
                                adapter.updateTabs(false, isSelected);
                                if (isSecret != PrefSync.secretMode) {
                                    DbBookTab.insertTab(context, item, isSecret);
                                }
                                updateDelete();
                                setChanged();
                            }
                        });
            }
        }
    }
}
