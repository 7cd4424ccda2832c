/*
 * Shows a bottom sheet of touch-gesture settings for one page. It toggles the global gesture
 * preference and adds or removes block entries for the page's host and path. Each block toggle
 * starts a DialogTask that updates the in-memory gesture book and its database table off the UI
 * thread, and locks the dialog's touch until the task ends. The list entry opens the block list
 * dialog, and when that closes, refresh re-reads the stored state so the rows match. On dismiss,
 * the listener hears whether the overall blocked state differs from what it was when the dialog
 * opened.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookGesture;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.setting.SettingGesture;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.util.ArrayList;

public class DialogSetGesture extends MyDialogBottom {
    public static final int DEFAULT_INDEX = 0;

    public com.mycompany.app.main.MainActivity activity;
    public android.content.Context context;

    /**
     * Normalized key of the opened URL from MainUtil.getUrlKey; siteHost is derived from this key,
     * not from the raw path.
     */
    public String pagePath;
    public String siteHost;

    /**
     * Snapshot taken when the layout is built: true if gestures are off globally or the host or
     * page is blocked. dismiss compares it with the final state to decide whether to notify the
     * listener.
     */
    public boolean blockAny;
    public boolean blockGesture;
    /**
     * Kept so refresh can rebuild row 0 with the same description text.
     */
    public String useGestureInfo;
    public boolean blockSite;
    public boolean blockPage;

    public com.mycompany.app.view.MyDialogLinear mainLayout;
    public com.mycompany.app.view.MyButtonImage settingButton;
    public com.mycompany.app.view.MyRecyclerView listView;
    public com.mycompany.app.setting.SettingListAdapter adapter;
    /**
     * The latest block toggle's task; starting a new one marks the previous one cancelled.
     */
    public DialogTask task;
    public DialogListBook bookListDialog;
    public DialogSetDesk.SetDeskListener listener;

    /**
     * Applies one add or remove of a block entry in the background, holding the dialog only weakly
     * so a dismissed dialog can be collected while the task is pending.
     */
    public static class DialogTask extends com.mycompany.app.async.MyAsyncTask {
        public final java.lang.ref.WeakReference<DialogSetGesture> gestureRef;
        public String path;
        public boolean enable;

        /**
         * Locks the dialog as soon as the task is created: outside taps no longer cancel it and
         * the main layout ignores touches until onPostExecute or onCancelled unlocks it.
         */
        public DialogTask(DialogSetGesture gesture, String path, boolean enable) {
            gestureRef = new java.lang.ref.WeakReference<>(gesture);
            DialogSetGesture dialogGesture = gestureRef.get();
            if (dialogGesture == null) {
                return;
            }

            this.path = path;
            this.enable = enable;

            if (dialogGesture.mainLayout != null) {
                dialogGesture.setCanceledOnTouchOutside(false);
                dialogGesture.mainLayout.setBlockTouch(true);
            }
        }

        @Override
        public final void doInBackground() {
            if (gestureRef == null) {
                return;
            }

            DialogSetGesture gesture = gestureRef.get();
            if (gesture == null || cancelled) {
                return;
            }

            // Enabling writes the entry to both the in-memory book and the DbBookGesture store;
            // disabling removes it from memory first, then deletes matching _path rows.
            if (enable) {
                com.mycompany.app.data.book.DataBookGesture.getInstance().addEntry(path);
                com.mycompany.app.db.book.DbBookGesture.saveItem(gesture.context, path);
            } else {
                com.mycompany.app.data.book.DataBookGesture.getInstance().removeEntry(path);
                // Remove the stored entry from the gesture block table
                Context context = gesture.context;
                // With an empty path or a cleared context, the in-memory entry is still removed
                // but the database row stays.
                if (context != null && !TextUtils.isEmpty(path)) {
                    String[] args = {path};
                    DbUtil.delete(DbBookGesture.getInstance(context).getWritableDatabase(), "DbBookGesture_table", "_path=?", args);
                }
            }
        }

        @Override
        public final void onCancelled() {
            if (gestureRef == null) {
                return;
            }

            DialogSetGesture gesture = gestureRef.get();
            if (gesture == null) {
                return;
            }

            // Unlocks the dialog the same way onPostExecute does, so a cancelled task does not
            // leave it untouchable.
            gesture.task = null;
            if (gesture.mainLayout != null) {
                gesture.setCanceledOnTouchOutside(true);
                gesture.mainLayout.setBlockTouch(false);
            }
        }

        @Override
        public final void onPostExecute() {
            if (gestureRef == null) {
                return;
            }

            DialogSetGesture gesture = gestureRef.get();
            if (gesture == null) {
                return;
            }

            gesture.task = null;
            if (gesture.mainLayout != null) {
                gesture.setCanceledOnTouchOutside(true);
                gesture.mainLayout.setBlockTouch(false);
            }
        }
    }

    /**
     * Derives the page key and host, then builds the list inside the bottom-view callback; the
     * dialog is shown only from that callback.
     */
    public DialogSetGesture(com.mycompany.app.main.MainActivity activity, String path, DialogSetDesk.SetDeskListener listener) {
        super(activity);

        this.activity = activity;
        context = getContext();
        this.listener = listener;

        pagePath = com.mycompany.app.main.MainUtil.getUrlKey(path);
        siteHost = com.mycompany.app.main.MainUtil.getHostName(pagePath, true);

        setBotView(R.layout.dialog_set_option, (BotViewListener)view -> {
            // With no inflated view nothing is bound and show is never called.
            if (view == null) {
                return;
            }

            mainLayout = view.findViewById(R.id.main_layout);
            settingButton = view.findViewById(R.id.icon_setting);
            listView = view.findViewById(R.id.list_view);
            if (com.mycompany.app.main.MainApp.isDark) {
                listView.setBackgroundColor(0xFF000000);
                settingButton.setImageResource(R.drawable.outline_settings_dark_20);
                settingButton.setBgPreColor(0xFF3F3F3F);
            } else {
                listView.setBackgroundColor(0xFFF8F8F8);
                settingButton.setImageResource(R.drawable.outline_settings_black_20);
                settingButton.setBgPreColor(0x21000000);
            }

            // Worked case: with gestures enabled, the host blocked and the page not blocked,
            // blockGesture is false, blockSite is true and blockPage is false, so blockAny is
            // true.
            blockGesture = !com.mycompany.app.pref.PrefZone.useTouchGesture;
            blockSite = com.mycompany.app.data.book.DataBookGesture.getInstance().hasEntry(siteHost);
            blockPage = com.mycompany.app.data.book.DataBookGesture.getInstance().hasEntryForPath(pagePath);
            blockAny = !com.mycompany.app.pref.PrefZone.useTouchGesture || blockSite || blockPage;

            // The row description is two strings joined by a newline.
            StringBuilder infoBuilder = new StringBuilder();
            UiHelpers.appendWithSeparator(context, R.string.gesture_block_info_2, infoBuilder, "\n");
            useGestureInfo = UiHelpers.appendAndBuild(context, R.string.gesture_block_info_3, infoBuilder);

            ArrayList<com.mycompany.app.setting.SettingListAdapter.SettingItem> tempList = new ArrayList<>();
            // The switch shows PrefZone.useTouchGesture, the inverse of blockGesture: it is on when
            // blocking is off.
            tempList.add(new SettingListAdapter.SettingItem(0, R.string.use_gesture,
                    useGestureInfo, !blockGesture, 2, 0));
            tempList.add(new SettingListAdapter.SettingItem(1, true));
            // Item ids 2, 3 and 4 are the keys the listener's switch below dispatches on.
            tempList.add(new SettingListAdapter.SettingItem(2, R.string.gesture_block_site,
                    0, 1, blockSite, true));
            tempList.add(new SettingListAdapter.SettingItem(3, R.string.gesture_block_page,
                    0, 0, blockPage, true));
            tempList.add(new SettingListAdapter.SettingItem(4, R.string.gesture_block_list, 0, 0, 0));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(tempList, true, layoutManager, new SettingListAdapter.SettingListener() {
                @Override
                public void onSettingChanged(SettingListAdapter.ViewHolder holder, int id, boolean value, int subValue) {
                    // Ids follow the rows built above: 0 is the global gesture switch, 2 the host
                    // block, 3 the page block, 4 the block list.
                    switch (id) {
                        case 0:
                            blockGesture = !value;
                            com.mycompany.app.pref.PrefZone.useTouchGesture = value;
                            // Saved under "mUseTouchGesture" so the in-memory preference survives
                            // restarts.
                            com.mycompany.app.pref.PrefSet.saveBoolean(15, context, "mUseTouchGesture", value);
                            break;
                        case 2:
                            blockSite = value;
                            // Rapid toggling, such as on then off, leaves the first task flagged;
                            // if its background step has not started it does nothing, and only the
                            // newest write takes effect.
                            if (task != null) {
                                task.cancelled = true;
                            }
                            task = null;
                            task = new DialogTask(DialogSetGesture.this, siteHost, value);
                            task.execute();
                            break;
                        case 3:
                            blockPage = value;
                            if (task != null) {
                                task.cancelled = true;
                            }
                            task = null;
                            task = new DialogTask(DialogSetGesture.this, pagePath, value);
                            task.execute();
                            break;
                        case 4:
                            // activity is cleared in dismiss, so a late click after dismissal does
                            // nothing.
                            if (DialogSetGesture.this.activity == null) {
                                break;
                            }

                            if (bookListDialog == null) {
                                if (bookListDialog != null) {
                                    bookListDialog.dismiss();
                                    bookListDialog = null;
                                }
                                MainListView.ListViewConfig config = new MainListView.ListViewConfig();
                                // Type 25 with an add button and the block list title selects the
                                // gesture block list in DialogListBook.
                                config.type = 25;
                                config.showAddButton = true;
                                config.titleRes = R.string.gesture_block_list;
                                bookListDialog = new DialogListBook(DialogSetGesture.this.activity, config, pagePath, null);
                                // Entries may be added or removed inside the list, so on close the
                                // reference is cleared and the rows are re-read from
                                // DataBookGesture.
                                bookListDialog.setOnDismissListener(dialog -> {
                                    if (bookListDialog != null) {
                                        bookListDialog.dismiss();
                                        bookListDialog = null;
                                    }
                                    refresh(false);
                                });
                            }
                            break;
                    }
                }
            });
            listView.setDividerMode(true, false);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);

            // Opens the full gesture settings screen, passing the page key as EXTRA_PATH.
            settingButton.setOnClickListener(view1 -> {
                if (DialogSetGesture.this.activity == null) {
                    return;
                }

                Intent intent = new Intent(context, SettingGesture.class);
                intent.putExtra("EXTRA_PATH", pagePath);
                DialogSetGesture.this.activity.startActivity(intent);
            });
            show();
        });
    }

    @Override
    public final void dismiss() {
        // Cleanup below clears context, so a repeat call returns at the next check without
        // releasing anything twice.
        dialogShown = false;

        if (context == null) {
            return;
        }

        // Flags any pending task so it skips its write if it has not begun; the dialog's fields
        // are released just after.
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
        if (bookListDialog != null) {
            bookListDialog.dismiss();
            bookListDialog = null;
        }
        if (listener != null) {
            // Worked case: blockAny was false at open and the user turned on the page block, so
            // newAny is true, they differ, and onChanged(true) is called. Toggling on and back off
            // gives no call.
            boolean newAny = !com.mycompany.app.pref.PrefZone.useTouchGesture || blockSite || blockPage;
            if (blockAny != newAny) {
                listener.onChanged(newAny);
            }
            listener = null;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (settingButton != null) {
            settingButton.release();
            settingButton = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        // References are dropped after the views are released so nothing tied to the activity
        // outlives the dialog.
        activity = null;
        context = null;

        pagePath = null;
        siteHost = null;
        useGestureInfo = null;

        super.dismiss();
    }

    /**
     * Re-reads the preference and both block entries, and rebuilds only the rows whose value
     * changed, so unchanged rows are not redrawn.
     */
    public final void refresh(boolean deleteMode) {
        if (adapter == null) {
            return;
        }

        boolean newSite = com.mycompany.app.data.book.DataBookGesture.getInstance().hasEntry(siteHost);
        boolean newPage = com.mycompany.app.data.book.DataBookGesture.getInstance().hasEntryForPath(pagePath);
        boolean newBlockGesture = !com.mycompany.app.pref.PrefZone.useTouchGesture;

        if (blockGesture != newBlockGesture) {
            blockGesture = newBlockGesture;
            adapter.updateItem(new SettingListAdapter.SettingItem(0, R.string.use_gesture,
                    useGestureInfo, !newBlockGesture, 2, 0));
        }
        if (blockSite != newSite) {
            blockSite = newSite;
            adapter.updateItem(new SettingListAdapter.SettingItem(2, R.string.gesture_block_site,
                    0, 1, newSite, true));
        }
        if (blockPage != newPage) {
            blockPage = newPage;
            adapter.updateItem(new SettingListAdapter.SettingItem(3, R.string.gesture_block_page,
                    0, 0, newPage, true));
        }

        // deleteMode is passed on to the block list dialog when it is open; the dismiss handler
        // above always passes false.
        if (bookListDialog != null) {
            bookListDialog.setDeleteMode(deleteMode);
        }
    }
}
