/*
 * Shows a full-screen dialog that browses Google Drive folders and hands the path of a chosen .dat
 * file to a PathChangeListener. The constructor inflates the layout through setBotView, wires the
 * title, refresh, options and list callbacks, then loads the root folder. loadPath starts a
 * ListTask that queries the Drive API off the UI thread, turns the answer into ChildItem rows and
 * swaps them into the GdriveAdapter. SortTask reorders a copy of the shown rows in the same way.
 * The listTask and sortTask fields double as busy flags the buttons check, and dismiss flags both
 * tasks cancelled, closes child windows and releases the views before the base dismiss.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.gdrive.DataGdrive;
import com.mycompany.app.gdrive.GdriveAdapter;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.setting.SettingBackup;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyStatusRelative;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes a SettingBackup screen as its owner and keeps it as activity, which supplies the themed
 * popup context, the delete and sort dialogs, and the screen-on view registration.
 */
public class DialogListGdrive extends MyDialogNormal
{
    public MainActivity activity;
    public Context context;
    /**
     * Set to false first thing in dismiss; dispatchTouchEvent then drops every touch, so taps that
     * arrive while the dialog is being torn down reach no view.
     */
    public boolean alive = true;

    /**
     * Receives the chosen Drive path through onNameEntered; only paths with the dat extension
     * reach it, and the dialog closes right after the call.
     */
    public DialogPrintPage.PathChangeListener pathListener;
    public GdriveManager gdriveManager;

    public MyStatusRelative statusView;
    public MyButtonImage titleIcon;
    public TextView titleText;
    public MyButtonImage refreshButton;
    public MyButtonImage moreButton;
    public MyRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MyScrollBar scrollBar;
    public MyFadeImage emptyView;
    public MyCoverView loadView;

    public GdriveAdapter adapter;
    /**
     * The folder whose rows are on screen, written only when a ListTask finishes, e.g. "/backup".
     * Refresh and back navigation both start from it, so they use the last folder loaded, not one
     * still loading.
     */
    public String currentPath;

    public PopupMenu popupMenu;
    public DialogSetSort sortDialog;
    public MyDialogBottom bottomDialog;

    /**
     * Non-null while a listing is running; the refresh and options buttons ignore taps until
     * onPostExecute or onCancelled clears it.
     */
    public ListTask listTask;
    public SortTask sortTask;
    /**
     * The same value is passed to DialogSetSort and to the PrefUtil detail and single getters and
     * setters, so all of them work with one shared key.
     */
    public final int sortFlags = 40;

    /**
     * Stores the owner, listener and Drive manager, then builds the view through setBotView. The
     * dialog is shown and the root folder loaded only inside onViewCreated, so nothing is listed
     * before the layout exists.
     */
    public DialogListGdrive(SettingBackup backup, GdriveManager manager, DialogPrintPage.PathChangeListener listener)
    {
        super(backup, R.style.DialogFullTheme);

        // Window preferences are applied only when PrefPdf reports they were set; otherwise the
        // theme's defaults stay.
        if (PrefPdf.mWindowSet) {
            MainUtil.applyWindowPref(getWindow(), PrefPdf.mWindowMode, PrefPdf.mWindowSet);
        }
        this.activity = backup;
        context = getContext();

        this.pathListener = listener;

        this.gdriveManager = manager;

        // 다이얼로그 레이아웃
        setBotView(R.layout.dialog_list_gdrive, new MyDialogBottom.BotViewListener()
        {
            @Override
            public void onViewCreated(View dialogView)
            {
                // A null view leaves all view fields null, which the null checks in dismiss and
                // the callbacks tolerate.
                if (dialogView == null) {
                    return;
                }

                // 상단 바
                statusView = (MyStatusRelative) dialogView;
                titleIcon = statusView.findViewById(R.id.title_icon);
                titleText = statusView.findViewById(R.id.title_text);
                refreshButton = statusView.findViewById(R.id.icon_refresh);
                moreButton = statusView.findViewById(R.id.icon_more);
                recyclerView = statusView.findViewById(R.id.list_view);
                scrollBar = statusView.findViewById(R.id.scroll_bar);
                emptyView = statusView.findViewById(R.id.empty_view);
                loadView = statusView.findViewById(R.id.load_view);
                // Both branches set the same views; only the drawables and colors differ between
                // the dark and light themes.
                if (MainApp.isDark) {
                    statusView.setBackgroundColor(-16777216);
                    titleIcon.setImageResource(R.drawable.outline_chevron_left_dark_24);
                    titleText.setTextColor(-328966);
                    refreshButton.setImageResource(R.drawable.outline_refresh_dark_4_20);
                    refreshButton.setBgPreColor(-12632257);
                    moreButton.setImageResource(R.drawable.outline_more_vert_dark_5_20);
                    moreButton.setBgPreColor(-12632257);
                    recyclerView.setBackgroundColor(-14606047);
                } else {
                    titleIcon.setImageResource(R.drawable.outline_chevron_left_black_24);
                    titleText.setTextColor(-16777216);
                    refreshButton.setImageResource(R.drawable.outline_refresh_black_4_20);
                    refreshButton.setBgPreColor(-2039584);
                    moreButton.setImageResource(R.drawable.outline_more_vert_black_5_20);
                    moreButton.setBgPreColor(-2039584);
                    recyclerView.setBackgroundColor(-1);
                }
                // The status layout gets the dialog window, and the activity is told about the
                // view; dismiss reverses the activity side with swapScreenOnView(null, false).
                statusView.setWindow(getWindow());
                activity.swapScreenOnView(statusView, true);

                // 타이틀바
                titleText.setText("Google Drive");

                // 뒤로가기 버튼
                titleIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });

                // 새로고침 버튼
                refreshButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Ignored while a listing or a sort is running, so a refresh never
                        // competes with a pending result; otherwise the folder last shown is
                        // listed again.
                        if (listTask != null || sortTask != null) {
                            return;
                        }
                        loadPath(currentPath);
                    }
                });

                // 옵션 버튼
                moreButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View anchorView)
                    {
                        // The menu opens only when nothing is loading and no popup is already up;
                        // its dismiss listener nulls popupMenu, which lets the next tap build a
                        // fresh one.
                        if (listTask != null || sortTask != null) {
                            return;
                        }
                        if (activity == null) {
                            return;
                        }
                        if (popupMenu != null) {
                            return;
                        }
                        if (popupMenu != null) {
                            popupMenu.dismiss();
                            popupMenu = null;
                        }
                        if (anchorView == null) {
                            return;
                        }

                        // The themed wrapper gives the popup the checkable menu style matching the
                        // current dark or light mode.
                        if (MainApp.isDark) {
                            popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.CheckMenuThemeDark), anchorView);
                        } else {
                            popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.CheckMenuTheme), anchorView);
                        }

                        // Item ids 0, 1 and 2 are the switch cases below: open the sort dialog,
                        // toggle detail, toggle single. The two toggles start checked from the
                        // values PrefUtil has stored under sortFlags.
                        Menu menu = popupMenu.getMenu();
                        menu.add(Menu.NONE, 0, Menu.NONE, R.string.sort);
                        MenuItem detailItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.show_detail);
                        detailItem.setCheckable(true);
                        detailItem.setChecked(PrefUtil.getDetail(sortFlags));
                        MenuItem singleItem = menu.add(Menu.NONE, 2, Menu.NONE, R.string.show_single);
                        singleItem.setCheckable(true);
                        singleItem.setChecked(PrefUtil.getSingle(sortFlags));
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                        {
                            public boolean onMenuItemClick(MenuItem item)
                            {
                                switch (item.getItemId())
                                {
                                    case 0:
                                        if (activity == null) {
                                            break;
                                        }
                                        // Only one of the sort dialog and the delete confirmation
                                        // may be open at a time; a tap while either is up does
                                        // nothing.
                                        if (sortDialog != null || bottomDialog != null) {
                                            break;
                                        }
                                        if (sortDialog != null) {
                                            sortDialog.dismiss();
                                            sortDialog = null;
                                        }
                                        // When the sort dialog is applied, the adapter's current
                                        // rows are reordered by a SortTask, which reads
                                        // PrefList.sortType and sortOrder when it runs; an empty
                                        // or missing list is left alone.
                                        sortDialog = new DialogSetSort(activity, sortFlags,
                                                new DialogSetFull.DialogApplyListener()
                                        {
                                            @Override
                                            public void onApply()
                                            {
                                                if (adapter == null) {
                                                    return;
                                                }

                                                // 리스트 정렬
                                                List<MainItem.ChildItem> items = adapter.items;
                                                // SortTask receives a copy of the adapter's list
                                                // and reorders it off the UI thread; an earlier
                                                // sort is flagged cancelled and replaced rather
                                                // than left running.
                                                if (items != null && !items.isEmpty()) {
                                                    if (sortTask != null) {
                                                        sortTask.cancelled = true;
                                                    }
                                                    sortTask = null;
                                                    sortTask = new SortTask(DialogListGdrive.this, new ArrayList<>(items));
                                                    sortTask.execute();
                                                }
                                            }
                                        });
                                        // Nulling sortDialog on close is what lets a later sort
                                        // tap or delete open a new dialog.
                                        sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                                        {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (sortDialog != null) {
                                                    sortDialog.dismiss();
                                                    sortDialog = null;
                                                }
                                            }
                                        });
                                        break;
                                    case 1:
                                        if (adapter == null) {
                                            break;
                                        }
                                        // isChecked still holds the state before the tap, so its
                                        // negation is the new setting; e.g. tapping a checked
                                        // detail item stores false. The adapter is then redrawn so
                                        // rows pick up the change.
                                        PrefUtil.setDetail(sortFlags, context, !item.isChecked());
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        if (adapter == null) {
                                            break;
                                        }
                                        // Same pattern as the detail toggle: the inverted old
                                        // check state is stored and the list redrawn.
                                        PrefUtil.setSingle(sortFlags, context, !item.isChecked());
                                        adapter.notifyDataSetChanged();
                                        break;
                                }
                                // Every id returns true, so the click counts as handled even when
                                // a case breaks early.
                                return true;
                            }
                        });
                        // Clearing popupMenu on any dismissal, including outside taps, reopens the
                        // way for the options button.
                        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener()
                        {
                            public void onDismiss(PopupMenu gPopupMenu) {
                                if (popupMenu != null) {
                                    popupMenu.dismiss();
                                    popupMenu = null;
                                }
                            }
                        });
                        // The popup is shown on a later frame of mainView; the runnable checks
                        // popupMenu again because a dismiss in between nulls it. With no mainView
                        // the popup is built but never shown.
                        if (mainView != null) {
                            mainView.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (popupMenu != null) {
                                        popupMenu.show();
                                    }
                                }
                            });
                        }
                    }
                });

                // 리사이클러뷰 설정
                layoutManager = new LinearLayoutManager(context);
                // Row callbacks from the adapter: onItemClick passes a path and whether the row is
                // a folder, onItemDelete passes the row position and the item itself.
                adapter = new GdriveAdapter(new GdriveAdapter.GdriveListener()
                {
                    @Override
                    public void onItemClick(String path, boolean isDir)
                    {
                        if (recyclerView == null || pathListener == null) {
                            return;
                        }
                        // Folder rows, including the ".." row whose path is the parent folder,
                        // open through loadPath instead of returning a result.
                        if (isDir) {
                            loadPath(path);
                            return;
                        }
                        // A non-folder row with no path only scrolls the list back to the top; the
                        // scroll bar refresh is posted so it measures the list after the scroll
                        // has taken effect.
                        if (TextUtils.isEmpty(path)) {
                            recyclerView.scrollToPosition(0);
                            recyclerView.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (scrollBar != null) {
                                        scrollBar.refresh();
                                    }
                                }
                            });
                            return;
                        }

                        // dat 파일만 선택 가능
                        if (!"dat".equals(MainUtil.getFileExtension(path))) {
                            MainUtil.showToast(context, R.string.invalid_file);
                            return;
                        }
                        // The listener gets the Drive-side path, e.g. "/backup/a.dat", and the
                        // dialog closes immediately after.
                        pathListener.onNameEntered(path);
                        dismiss();
                    }

                    // Asks for confirmation in a bottom dialog showing the row's icon and name,
                    // deletes on a worker thread when applied, and then updates the list on the UI
                    // thread.
                    @Override
                    public void onItemDelete(final int position, final MainItem.ChildItem childItem)
                    {
                        if (activity == null) {
                            return;
                        }
                        if (sortDialog != null || bottomDialog != null) {
                            return;
                        }
                        dismissBottomDialog();

                        bottomDialog = new MyDialogBottom(activity);
                        bottomDialog.setBotView(R.layout.dialog_delete_book, new MyDialogBottom.BotViewListener()
                        {
                            @Override
                            public void onViewCreated(View dialogView)
                            {
                                // The bottom dialog may already have been closed and nulled by the
                                // time its view is ready; nothing is set up then.
                                if (bottomDialog == null) {
                                    return;
                                }
                                if (dialogView == null) {
                                    return;
                                }

                                final MyDialogLinear linear = dialogView.findViewById(R.id.main_layout);
                                MyRoundImage iconView = dialogView.findViewById(R.id.icon_view);
                                TextView nameView = dialogView.findViewById(R.id.name_view);
                                final MyLineText applyView = dialogView.findViewById(R.id.apply_view);
                                if (MainApp.isDark) {
                                    nameView.setTextColor(-328966);
                                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                                    applyView.setTextColor(-328966);
                                } else {
                                    nameView.setTextColor(-16777216);
                                    applyView.setBackgroundResource(R.drawable.selector_normal);
                                    applyView.setTextColor(-14784824);
                                }

                                iconView.setColorAndIcon(childItem.iconColor, childItem.iconRes);
                                nameView.setText(childItem.name);
                                applyView.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        if (gdriveManager == null) {
                                            return;
                                        }
                                        // The progress indicator stays on until the bottom dialog
                                        // is closed after the result is posted back.
                                        linear.setProgressVisible(true);
                                        // The Drive delete is network I/O, so it runs on a plain
                                        // thread; the fields are read again inside because dismiss
                                        // can null them while the thread runs.
                                        new Thread()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                GdriveManager manager = gdriveManager;
                                                if (manager == null) {
                                                    return;
                                                }
                                                // Blocks this thread until the manager reports
                                                // whether the file at the row's path was removed.
                                                final boolean success = manager.deleteFile(childItem.path);
                                                // If dismiss already released the list, the result
                                                // is dropped and nothing is posted back.
                                                View listView = recyclerView;
                                                if (listView == null) {
                                                    return;
                                                }
                                                listView.post(new Runnable()
                                                {
                                                    @Override
                                                    public void run() {
                                                        if (adapter == null) {
                                                            return;
                                                        }
                                                        if (success) {
                                                            // The row is removed by the position captured when
                                                            // delete was tapped; the bounds check skips the
                                                            // removal when that position no longer fits the
                                                            // current list.
                                                            if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                                                                MainItem.ChildItem deleteItem = adapter.items.remove(position);
                                                                if (deleteItem != null) {
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                            // After a successful delete the empty view follows
                                                            // the row count, e.g. removing the last file at the
                                                            // root leaves an empty list and shows it.
                                                            if (adapter.items == null || adapter.items.isEmpty()) {
                                                                emptyView.setVisibility(View.VISIBLE);
                                                            } else {
                                                                emptyView.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            MainUtil.showToast(context, R.string.fail);
                                                        }
                                                        // The confirmation closes whether or not the delete
                                                        // worked; a failure only adds a toast.
                                                        dismissBottomDialog();
                                                    }
                                                });
                                            }
                                        }.start();
                                    }
                                });

                                // 다이얼로그 보여줌
                                bottomDialog.show();
                            }
                        });
                        // Closing the confirmation in any way, including back or outside taps,
                        // clears bottomDialog so another delete can start.
                        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                dismissBottomDialog();
                            }
                        });
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                // On each scroll the divider and scroll bar are updated from the list's current
                // vertical offset.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy)
                    {
                        if (recyclerView == null || layoutManager == null) {
                            return;
                        }
                        int scrollY = recyclerView.computeVerticalScrollOffset();

                        // 스크롤 위치에 따라 리스트 상태 변경
                        if (scrollY > 0) {
                            recyclerView.showDivider();
                        } else {
                            recyclerView.hideDivider();
                        }

                        // 스크롤 바 위치와 크기 최신화
                        scrollBar.refresh();
                    }
                });

                // 스크롤 바 이벤트 처리
                scrollBar.setListener(new MyScrollBar.ScrollBarListener()
                {
                    @Override
                    public int getScrollOffset()
                    {
                        if (recyclerView == null) {
                            return 0;
                        }
                        return recyclerView.computeVerticalScrollOffset();
                    }

                    @Override
                    public int getScrollRange()
                    {
                        if (recyclerView == null) {
                            return 0;
                        }
                        return recyclerView.computeVerticalScrollRange();
                    }

                    @Override
                    public int getScrollExtent()
                    {
                        if (recyclerView == null) {
                            return 0;
                        }
                        return recyclerView.computeVerticalScrollExtent();
                    }

                    // The offset the scroll bar reports is used as an adapter position and
                    // scrolled to the top edge.
                    @Override
                    public void onScrollTo(int offset)
                    {
                        if (layoutManager == null) {
                            return;
                        }
                        layoutManager.scrollToPositionWithOffset(offset, 0);
                    }

                    @Override
                    public void onScrollEnd(int offset, int posY) {
                    }
                });

                // Outside touches do not close the dialog; it is shown only now, after the layout
                // and all listeners are in place.
                setCanceledOnTouchOutside(false);
                show();

                // 기본 첫 폴더
                currentPath = "/";
                loadPath(currentPath);
            }
        });
    }

    /**
     * Tears down in a fixed order: marks the dialog not alive, flags both tasks cancelled, closes
     * the sort, delete and popup windows, releases the views, detaches the adapter, then clears
     * references before the base dismiss. A second call finds context null and returns before the
     * base dismiss.
     */
    @Override
    public final void dismiss()
    {
        alive = false;
        if (context == null) {
            return;
        }

        // 탐색 중단
        if (listTask != null) {
            listTask.cancelled = true;
        }
        listTask = null;
        if (sortTask != null) {
            sortTask.cancelled = true;
        }
        sortTask = null;

        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        dismissBottomDialog();

        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }

        if (titleIcon != null) {
            titleIcon.release();
            titleIcon = null;
        }
        if (refreshButton != null) {
            refreshButton.release();
            refreshButton = null;
        }
        if (moreButton != null) {
            moreButton.release();
            moreButton = null;
        }

        if (recyclerView != null) {
            recyclerView.release();
            recyclerView = null;
        }
        // Clearing the adapter's items and listener drops the rows and the callback that points
        // back into this dialog.
        if (adapter != null) {
            adapter.items = null;
            adapter.listener = null;
            adapter = null;
        }
        if (scrollBar != null) {
            scrollBar.release();
            scrollBar = null;
        }
        if (emptyView != null) {
            emptyView.release();
            emptyView = null;
        }
        if (loadView != null) {
            loadView.release();
            loadView = null;
        }

        // Undoes the registration made in onViewCreated before the activity reference is dropped.
        if (activity != null) {
            activity.swapScreenOnView(null, false);
            activity = null;
        }
        context = null;
        pathListener = null;
        gdriveManager = null;

        statusView = null;
        titleText = null;
        layoutManager = null;
        currentPath = null;
        super.dismiss();
    }

    /**
     * Once dismiss has begun every touch is refused; any exception thrown by the view tree is
     * printed and the touch reported unhandled instead of crashing.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        if (!alive) {
            return false;
        }
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Back moves up one folder using MainUtil's parent of currentPath and closes the dialog only
     * at the root "/" or when no folder has loaded yet.
     */
    @Override
    public final void onBackPressed()
    {
        if (!TextUtils.isEmpty(currentPath) && !"/".equals(currentPath)) {
            loadPath(MainUtil.getParentPath(null, currentPath));
        } else {
            dismiss();
        }
    }

    /**
     * Starts listing the given folder; an older ListTask is only flagged cancelled, and its
     * background loop checks that flag between rows. The loading cover appears as soon as the new
     * task is built.
     */
    public final void loadPath(String path)
    {
        if (listTask != null) {
            listTask.cancelled = true;
        }
        listTask = null;
        listTask = new ListTask(this, path);
        listTask.execute();
    }

    /**
     * Lists one Drive folder. The constructor shows the loading cover, doInBackground queries the
     * folder and builds the rows, and onPostExecute installs them and records the path. The owner
     * is held weakly so a pending task does not keep a closed dialog reachable.
     */
    public static class ListTask extends MyAsyncTask
    {
        public final WeakReference<DialogListGdrive> ownerRef;
        public String path;
        /**
         * Built in doInBackground and given to the adapter as is, with no copy, in onPostExecute.
         */
        public ArrayList<MainItem.ChildItem> items;

        public ListTask(DialogListGdrive dialog, String path) {
            ownerRef = new WeakReference<>(dialog);

            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null) {
                return;
            }
            this.path = path;
            if (gOwner.loadView != null) {
                gOwner.loadView.show(true);
            }
        }

        @Override
        public final void doInBackground() {
            if (ownerRef == null) {
                return;
            }
            DialogListGdrive gOwner = ownerRef.get();
            // Returning here leaves items null, which onPostExecute treats as an empty folder.
            if (gOwner == null || cancelled) {
                return;
            }

            // 루트 폴더
            path = MainUtil.trimPath(path);
            if (TextUtils.isEmpty(path)) {
                path = "/";
            } else {
                path = "/" + path;
            }

            // 현재 폴더 전체 항목 만들기
            items = new ArrayList<>();
            GdriveManager manager = gOwner.gdriveManager;
            if (manager == null) {
                return;
            }
            // Resolves the slash path to a Drive folder id; with no id or no drive client the
            // query is skipped and the folder lists as empty apart from the ".." row.
            String folderId = manager.getFolderId(path, true);
            List<File> serverItems = null;
            if (!TextUtils.isEmpty(folderId) && manager.drive != null) {
                try {
                    // Asks Drive for the folder's direct children that are not in the trash,
                    // limited to the named fields. The single execute call returns one page of
                    // results, and any error is printed and treated as no results.
                    FileList result = manager.drive.files().list()
                            .setQ("'" + folderId + "' in parents and trashed=false")
                            .setFields("nextPageToken, files(id, name, thumbnailLink, modifiedTime, size, mimeType)")
                            .execute();
                    serverItems = result.getFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<GdriveManager.ServerFile> fileList = null;
            if (serverItems != null && !serverItems.isEmpty()) {
                fileList = new ArrayList<>();
                for (File file : serverItems) {
                    GdriveManager.ServerFile serverFile = new GdriveManager.ServerFile();
                    // Drive marks folders by their mime type, which is what sets isDir.
                    serverFile.isDir = file == null ? false : "application/vnd.google-apps.folder".equals(file.getMimeType());
                    serverFile.id = file.getId();
                    serverFile.name = file.getName();
                    file.getThumbnailLink();

                    // 파일 크기
                    Long fileSize = file.getSize();
                    if (fileSize != null) {
                        serverFile.size = fileSize;
                    }

                    // 파일 시간
                    DateTime fileTime = file.getModifiedTime();
                    if (fileTime != null) {
                        // DateTime.getValue gives milliseconds since the epoch, the form
                        // getTimeText receives.
                        serverFile.time = fileTime.getValue();
                    }
                    fileList.add(serverFile);
                }
            }

            if (fileList != null && !fileList.isEmpty()) {
                for (GdriveManager.ServerFile serverFile : fileList) {
                    // Checked once per row, so a task replaced by a newer loadPath stops building
                    // early.
                    if (cancelled) {
                        return;
                    }
                    String name = serverFile.name;
                    // Rows whose name is empty are skipped entirely.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    MainItem.ChildItem nameItem = new MainItem.ChildItem();

                    // 경로 만들기
                    String fullPath = path;
                    if (TextUtils.isEmpty(fullPath) && TextUtils.isEmpty(name)) {
                        fullPath = null;
                    } else {
                        if (!TextUtils.isEmpty(fullPath) && !fullPath.endsWith("/")) {
                            fullPath += "/";
                        }
                        String subName = name;
                        if (!TextUtils.isEmpty(subName) && subName.startsWith("/")) {
                            subName = subName.substring(1);
                        }
                        if (TextUtils.isEmpty(fullPath)) {
                            fullPath = subName;
                        } else if (!TextUtils.isEmpty(subName)) {
                            fullPath += subName;
                        }
                    }
                    nameItem.path = fullPath;
                    nameItem.name = name;
                    nameItem.time = serverFile.time;
                    nameItem.size = serverFile.size;
                    nameItem.isDir = serverFile.isDir;
                    nameItem.timeText = MainUtil.getTimeText(nameItem.time);

                    // 변수 생성
                    String nameTemp = nameItem.name.toLowerCase(Locale.US);
                    int dotIdx = -1;
                    // Folders show the folder label and sort by their whole name. Files show their
                    // size and split at the last dot, e.g. "Notes.v2.DAT" gives sortTitle
                    // "notes.v2" and sortKey "dat"; a name without a dot has no sortKey. The key
                    // also picks the file icon.
                    if (nameItem.isDir) {
                        nameItem.displayUrl = gOwner.context.getString(R.string.folder_dir);
                        nameItem.sortTitle = nameTemp;
                        nameItem.sortKey = null;
                    } else {
                        nameItem.displayUrl = MainUtil.getSizeText(nameItem.size);
                        dotIdx = nameTemp.lastIndexOf(".");
                        if (dotIdx != -1) {
                            nameItem.sortTitle = nameTemp.substring(0, dotIdx);
                            nameItem.sortKey = nameTemp.substring(dotIdx + 1);
                        } else {
                            nameItem.sortTitle = nameTemp;
                            nameItem.sortKey = null;
                        }
                    }
                    MainUtil.setFileIcon(nameItem, nameItem.sortKey);
                    items.add(nameItem);

                    // 서버 파일 경로 추가
                    DataGdrive.getInstance().putId(nameItem.path, serverFile.id);
                }

                // 기본 정렬
                if (items != null && !items.isEmpty()) {
                    MainUtil.sortList(items,
                            MainUtil.getComparator(0, PrefList.sortType, PrefList.sortOrder));
                }
            }

            // 상위
            if (!"/".equals(path)) {
                MainItem.ChildItem nameItem = new MainItem.ChildItem();
                nameItem.type = 1;
                nameItem.isDir = true;
                nameItem.name = "..";
                nameItem.path = MainUtil.getParentPath(null, path);
                items.add(0, nameItem);
            }

            // 푸터
            if (items != null && items.size() > 10) {
                MainItem.ChildItem nameItem = new MainItem.ChildItem();
                nameItem.type = 2;
                items.add(nameItem);
            }
        }

        @Override
        public final void onPostExecute() {
            if (ownerRef == null) {
                return;
            }
            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null) {
                return;
            }
            // Clearing listTask frees the refresh and options buttons, and the path this task
            // normalized becomes currentPath.
            gOwner.listTask = null;
            gOwner.currentPath = path;

            // 새로운 폴더 목록 적용
            if (gOwner.adapter != null) {
                gOwner.adapter.items = items;
                gOwner.adapter.notifyDataSetChanged();
            }

            // After dismiss loadView is null, so the cover and empty view are left untouched.
            if (gOwner.loadView == null) {
                return;
            }
            gOwner.loadView.hide(true);
            if (items != null && !items.isEmpty()) {
                gOwner.emptyView.setVisibility(View.GONE);
            } else {
                gOwner.emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onCancelled() {
            if (ownerRef == null) {
                return;
            }
            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null) {
                return;
            }
            if (gOwner.listTask == this) {
                gOwner.listTask = null;
            }
        }
    }

    /**
     * Closes and forgets the delete confirmation, doing nothing when none is open; used by the
     * delete flow, the confirmation's own dismiss listener and dismiss.
     */
    public final void dismissBottomDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    /**
     * Re-sorts a copy of the shown rows off the UI thread, keeping the ".." row first and the
     * footer last, then installs the copy as the adapter's list. Like ListTask it holds the owner
     * weakly.
     */
    public static class SortTask extends MyAsyncTask
    {
        public final WeakReference<DialogListGdrive> ownerRef;
        /**
         * A copy made by the caller, so sorting in the background never reorders the list the
         * adapter is drawing.
         */
        public List<MainItem.ChildItem> items;

        public SortTask(DialogListGdrive dialog, List<MainItem.ChildItem> items) {
            ownerRef = new WeakReference<>(dialog);

            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null) {
                return;
            }
            this.items = items;
            if (gOwner.loadView != null) {
                gOwner.loadView.show(true);
            }
        }

        @Override
        public final void doInBackground() {
            if (ownerRef == null) {
                return;
            }
            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null || cancelled) {
                return;
            }

            // 리스트 정렬
            if (items != null && !items.isEmpty()) {

                // 상위 아이템 분류
                MainItem.ChildItem upperItem = null;
                if (!items.isEmpty()) {
                    // The ".." row is recognized by type 1 at index 0 and lifted out so the
                    // comparator never moves it.
                    MainItem.ChildItem viewItem = items.get(0);
                    if (viewItem != null && viewItem.type == 1) {
                        upperItem = items.remove(0);
                    }
                }

                // 하단 아이템 분류
                MainItem.ChildItem footerItem = null;
                if (!items.isEmpty()) {
                    // The footer is recognized by type 2 in the last slot, checked after ".." is
                    // removed; e.g. with a name-ascending sort, [.., b, a, footer] sorts [b, a] to
                    // [a, b] and comes back as [.., a, b, footer].
                    int lastPos = items.size() - 1;
                    MainItem.ChildItem viewItem = items.get(lastPos);
                    if (viewItem != null && viewItem.type == 2) {
                        footerItem = items.remove(lastPos);
                    }
                }

                // 기본 아이템 정렬
                if (!items.isEmpty()) {
                    // Uses the same comparator as ListTask, built from PrefList.sortType and
                    // sortOrder as they stand when this runs.
                    MainUtil.sortList(items,
                            MainUtil.getComparator(0, PrefList.sortType, PrefList.sortOrder));
                }

                // 인덱스 아이템 추가
                if (upperItem != null) {
                    items.add(0, upperItem);
                }
                if (footerItem != null) {
                    items.add(footerItem);
                }
            }
        }

        @Override
        public final void onPostExecute() {
            if (ownerRef == null) {
                return;
            }
            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null) {
                return;
            }
            // Clearing sortTask frees the buttons; the sorted copy then replaces the adapter's
            // list.
            gOwner.sortTask = null;

            // 새로운 파일 목록 적용
            if (gOwner.adapter != null) {
                gOwner.adapter.items = items;
                gOwner.adapter.notifyDataSetChanged();
            }

            if (gOwner.loadView == null) {
                return;
            }
            gOwner.loadView.hide(true);
            if (items != null && !items.isEmpty()) {
                gOwner.emptyView.setVisibility(View.GONE);
            } else {
                gOwner.emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onCancelled() {
            if (ownerRef == null) {
                return;
            }
            DialogListGdrive gOwner = ownerRef.get();
            if (gOwner == null) {
                return;
            }
            // Releases the busy flag so the refresh and options buttons accept taps again.
            gOwner.sortTask = null;
        }
    }
}
