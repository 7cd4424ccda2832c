/*
 * Shows a bottom-sheet dialog that deletes a list of items after the user confirms, with live
 * progress and a summary when any deletion failed. The constructor picks a placeholder icon from
 * the data type and fills the layout. Pressing the apply button creates a DialogTask. Its
 * background loop deletes each path, removes the stored record, updates counters held on the
 * dialog and posts messages to an EventHandler on the main looper, which redraws the progress
 * rows. When the run ends or is cancelled, the task and handler are cleared and the
 * FileDeleteListener is told. dismiss releases the views and nulls the fields, so each callback
 * checks for null before touching them.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.DataUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.compress.Compress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogFileDelete extends MyDialogBottom {

    //region dialog
    public Context context;
    /**
     * Chooses the placeholder icon in the constructor and is passed to DataUtil.deleteData with
     * each path that was removed.
     */
    public int dataType;
    /**
     * The caller's list; a new DialogTask takes this reference and copies it when the background
     * work starts.
     */
    public List<MainItem.ChildItem> items;
    /**
     * Gets onDeleteStart when a DialogTask is built and onDeleteEnd when the run finishes or is
     * cancelled.
     */
    public FileDeleteListener listener;
    //region iconView
    public MyRoundImage iconView;
    /**
     * Placeholder back color and icon set by dataType, used for the multi-item header and when the
     * shown path changes.
     */
    public int backColor;
    public int iconRes;
    //endregion
    //endregion

    //region dialog
    public MyDialogLinear mainLayout;
    /**
     * Shows the header title, which is the single item's title or an item count.
     */
    public TextView nameView;
    //region progressView
    public MyEditText editText;
    /**
     * Progress rows, shown when the run starts; they are swapped for resultView only when some
     * deletion failed.
     */
    public MyLineFrame progressView;
    public TextView progressCurrentText;
    public MyProgressBar progressCurrentSeek;
    public TextView progressTotalText;
    public MyProgressBar progressTotalSeek;
    public TextView progressFailText;
    public TextView progressTimeText;
    //endregion
    //region resultView
    public MyLineFrame resultView;
    public TextView resultTotalText;
    public TextView resultFailText;
    public TextView resultSuccessText;
    //endregion
    public MyLineText applyView;
    /**
     * Set between a click and the posted runnable, so a second tap in that gap does not start a
     * second run.
     */
    public boolean applying;
    //endregion

    //region task
    public DialogTask task;
    /**
     * Built fresh by each DialogTask and set to null when the run ends; the loop stops counting
     * when it is null.
     */
    public EventHandler handler;
    /**
     * Counters written by the background loop and read by the handler when it redraws.
     */
    public int totalCount;
    public int doneCount;
    public int failCount;
    /**
     * Set equal to totalCount in doInBackground and used as the item total in the remaining-time
     * estimate.
     */
    public long totalWork;
    public long startTime;
    /**
     * Last path drawn by message 0, so repeated messages for the same path do not redraw the
     * header.
     */
    public String currentPath;
    //endregion

    //region icon
    public String iconPath;
    /**
     * Set once a single-item header has been drawn; after that neither updateItem nor message 0
     * changes the icon.
     */
    public boolean iconFixed;
    /**
     * Summary of the list built once from its first entry and reused by later updateItem calls.
     */
    public MainItem.ChildItem headItem;
    //endregion

    //region dialog
    public static final int initialMode = 0;
    //endregion

    //region EventHandler
    public static class EventHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep a dismissed dialog reachable; a cleared
         * reference drops the message.
         */
        public final WeakReference<DialogFileDelete> dialogRef;

        public EventHandler(DialogFileDelete dialog) {
            // Bound to the main looper so handleMessage can touch views even though the messages
            // come from the background loop.
            super(Looper.getMainLooper());
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void handleMessage(Message msg) {
            DialogFileDelete dialog = dialogRef.get();
            if (dialog == null) return;
            // What 0 means an item is about to be deleted; what 1 means the counters changed.
            switch (msg.what) {
                case 0:
                    if (dialog.task == null || dialog.iconView == null) return;
                    if (msg.obj == null) return;
                    CopyInfo msgItem = (CopyInfo) msg.obj;
                    if (msgItem == null) return;
                    String path = msgItem.path;
                    if (TextUtils.isEmpty(path)) return;
                    String title = msgItem.label;
                    // The label is redrawn only when the path differs from the last one, and the
                    // icon is left alone once fixed or when the path is the thumbnail's.
                    if (!path.equals(dialog.currentPath)) {
                        dialog.currentPath = path;
                        if (!dialog.iconFixed && !path.equals(dialog.iconPath)) {
                            dialog.iconView.setColorAndIcon(dialog.backColor, dialog.iconRes);
                            dialog.nameView.setText(title);
                        }
                    }
                    dialog.progressTotalSeek.setProgress(dialog.doneCount);
                    if (dialog.doneCount > 0) {
                        // estimate the remaining time from the average time per item
                        long spentTime = System.currentTimeMillis() - dialog.startTime;
                        long left = dialog.totalWork - dialog.doneCount;
                        // Example: 3 of 10 items done after 6000 ms gives left 7 and remainTime 7
                        // * 6000 / 3 = 14000 ms.
                        long remainTime = left * spentTime / dialog.doneCount;
                        // Estimates from 1 to 999 ms are shown as 1000; zero, negative and larger
                        // values pass through unchanged.
                        if (remainTime <= 0 || remainTime >= 1000) {
                            dialog.progressTimeText.setText(MainUtil.getTimeText(remainTime, remainTime));
                        } else {
                            dialog.progressTimeText.setText(MainUtil.getTimeText(1000, 1000));
                        }
                    }
                    break;
                case 1:
                    if (dialog.task == null || dialog.progressTotalText == null) return;
                    // Clamps the counters so the displayed count never exceeds the total.
                    if (dialog.doneCount > dialog.totalCount) {
                        dialog.doneCount = dialog.totalCount;
                    }
                    if (dialog.failCount > dialog.totalCount) {
                        dialog.failCount = dialog.totalCount;
                    }
                    dialog.progressTotalText.setText(
                            MainUtil.getCountText(dialog.doneCount, dialog.totalCount));
                    // The max is reset here because the total is only known once doInBackground
                    // has run.
                    dialog.progressTotalSeek.setMax(dialog.totalCount);
                    dialog.progressTotalSeek.setProgress(dialog.doneCount);
                    if (dialog.doneCount > 0) {
                        long spentTime = System.currentTimeMillis() - dialog.startTime;
                        long left = dialog.totalWork - dialog.doneCount;
                        long remainTime = left * spentTime / dialog.doneCount;
                        if (remainTime <= 0 || remainTime >= 1000) {
                            dialog.progressTimeText.setText(MainUtil.getTimeText(remainTime, remainTime));
                        } else {
                            dialog.progressTimeText.setText(MainUtil.getTimeText(1000, 1000));
                        }
                    }
                    dialog.progressFailText.setText(dialog.failCount + "");
                    if (dialog.failCount > 0) {
                        dialog.progressFailText.setTextColor(-769226);
                    }
                    // Outside touches stay blocked while the run is going.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.progressView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    //endregion

    //region DialogTask
    public static class DialogTask extends MyAsyncTask {

        public final WeakReference<DialogFileDelete> dialogRef;
        /**
         * Replaced by a copy in doInBackground, so later changes to the caller's list do not
         * affect the loop.
         */
        public List<MainItem.ChildItem> items;

        /**
         * Runs when the apply click starts a run: it resets the counters and start time, makes a
         * new handler and reports onDeleteStart before execute is called.
         */
        public DialogTask(DialogFileDelete dialog) {
            dialogRef = new WeakReference<>(dialog);
            DialogFileDelete fileDialog = dialogRef.get();
            if (fileDialog == null) return;

            items = fileDialog.items;
            fileDialog.handler = new EventHandler(fileDialog);
            fileDialog.totalCount = 0;
            fileDialog.doneCount = 0;
            fileDialog.failCount = 0;
            fileDialog.totalWork = 0;
            fileDialog.startTime = System.currentTimeMillis();
            fileDialog.currentPath = null;

            if (fileDialog.listener != null) {
                fileDialog.listener.onDeleteStart();
            }
        }

        @Override
        public final void doInBackground() {
            if (dialogRef == null) return;
            final DialogFileDelete dialog = dialogRef.get();
            // cancelled is set by cancelOrDismiss, dismiss or a newer run; an empty or null list
            // ends the run with nothing done.
            if (dialog == null || cancelled) return;
            if (items == null || items.size() == 0) return;
            List<MainItem.ChildItem> list = new ArrayList<>(items);
            items = list;
            dialog.totalWork = dialog.totalCount = list.size();
            // Message 1 goes out first so the total and the bar maximum are drawn before the first
            // item.
            if (dialog.handler != null) dialog.handler.sendEmptyMessage(1);
            for (MainItem.ChildItem item : items) {
                // Cancellation is checked once per item; a deletion already under way completes
                // first.
                if (cancelled) return;
                // Items with an empty path are skipped without touching doneCount or failCount.
                if (TextUtils.isEmpty(item.path)) continue;
                String path = item.path;
                String title = item.title;
                // Message 0 is sent before the deletion so the header shows the item being worked
                // on.
                if (dialog.handler != null) {
                    CopyInfo msgItem = new CopyInfo();
                    msgItem.path = path;
                    msgItem.label = title;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = msgItem;
                    dialog.handler.sendMessage(msg);
                }
                boolean success = MainUtil.deleteFile(dialog.context, item.path);
                if (!success) {
                    // a file that no longer exists counts as deleted
                    success = !MainUri.isExist(dialog.context, item.path);
                }
                // Only items that are gone from storage lose their stored record.
                if (success) {
                    DataUtil.deleteData(dialog.context, dialog.dataType, item.path);
                }
                // A null handler means the run was ended elsewhere, so the counters are left as
                // they are.
                if (dialog.handler == null) continue;
                // Drops a pending redraw that has not run yet; the handler reads the counters from
                // the dialog when it runs, so the new message shows the latest values.
                dialog.handler.removeMessages(1);
                dialog.doneCount++;
                if (!success) ++dialog.failCount;
                dialog.handler.sendEmptyMessage(1);
            }
        }

        @Override
        public final void onPostExecute() {
            if (dialogRef == null) return;
            DialogFileDelete dialog = dialogRef.get();
            if (dialog == null) return;
            // Clearing the task and pending messages keeps a late progress message from redrawing
            // over the final state.
            dialog.task = null;
            if (dialog.handler != null) {
                dialog.handler.removeMessages(0);
                dialog.handler.removeMessages(1);
                dialog.handler = null;
            }
            dialog.progressTimeText.setText("0:00:00");
            // The run counts as successful only with zero failures; skipped empty paths do not
            // count as failures.
            boolean result = dialog.failCount == 0;
            if (dialog.listener != null) {
                dialog.listener.onDeleteEnd(result);
            }
            // On full success, a toast is shown and the dialog's views are left as they are.
            if (result) {
                MainUtil.showToast(dialog.context, R.string.deleted);
                return;
            }
            // A null layout means the dialog was already dismissed, so no views are touched.
            if (dialog.mainLayout == null) return;
            // Passing null redraws the header from the stored headItem without rebuilding it.
            dialog.updateItem(null);
            if (dialog.failCount > dialog.totalCount) {
                dialog.failCount = dialog.totalCount;
            }
            // Successes are derived from the total, so skipped paths count as successes. Example:
            // 5 items, 1 empty path and 1 failure give a loop count of 3, while this line gives 5
            // - 1 = 4.
            dialog.doneCount = dialog.totalCount - dialog.failCount;
            dialog.resultTotalText.setText(dialog.totalCount + "");
            dialog.resultFailText.setText(dialog.failCount + "");
            dialog.resultSuccessText.setText(dialog.doneCount + "");
            if (dialog.failCount > 0) {
                dialog.resultFailText.setTextColor(-769226);
            } else {
                dialog.resultFailText.setTextColor(
                        MainApp.isDark ? -328966 : -16777216);
            }
            // Switches to the summary; the button stays activated, so a press goes to
            // cancelOrDismiss, which dismisses because task is null.
            dialog.setCanceledOnTouchOutside(true);
            dialog.progressView.setVisibility(View.GONE);
            dialog.resultView.setVisibility(View.VISIBLE);
            dialog.applyView.setEnabled(true);
            dialog.applyView.setActivated(true);
            dialog.applyView.setText(R.string.ok);
            dialog.applyView.setTextColor(MainApp.isDark ?
                    -328966 : -14784824);
            dialog.applyView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onCancelled() {
            if (dialogRef == null) return;
            DialogFileDelete dialog = dialogRef.get();
            if (dialog == null) return;
            // Same teardown as onPostExecute, but it reports true to the listener and shows no
            // summary.
            dialog.task = null;
            if (dialog.handler != null) {
                dialog.handler.removeMessages(0);
                dialog.handler.removeMessages(1);
                dialog.handler = null;
            }
            if (dialog.listener != null) {
                dialog.listener.onDeleteEnd(true);
            }
        }
    }
    //endregion

    //region FileDeleteListener
    public interface FileDeleteListener {
        /**
         * Called on the thread that creates the DialogTask, before the run is executed.
         */
        void onDeleteStart();
        /**
         * success is true only when no item failed, or when the run was cancelled.
         */
        void onDeleteEnd(boolean success);
    }
    //endregion

    //region CopyInfo
    public static class CopyInfo {
        /**
         * Payload of message 0: the path about to be deleted and its title for the header.
         */
        public String path;
        public String label;
    }
    //endregion

    public DialogFileDelete(MainActivity activity, int type, List<MainItem.ChildItem> itemList,
                            FileDeleteListener listener) {
        // With a null or empty list, the constructor returns before context or the layout is set,
        // so the dialog is never shown and dismiss returns early.
        super(activity);
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        context = getContext();
        dataType = type;
        items = itemList;
        this.listener = listener;

        //region iconView
        if (dataType == 1) {
            backColor = -460552;
            iconRes = R.drawable.outline_local_library_black_24;
        } else if (dataType == 2) {
            backColor = -460552;
            iconRes = R.drawable.outline_note_pdf_black_24;
        } else if (dataType == 3) {
            backColor = -460552;
            iconRes = R.drawable.outline_note_zip_black_24;
        } else {
            backColor = -460552;
            iconRes = R.drawable.outline_note_black_24;
        }
        //endregion

        setBotView(R.layout.dialog_edit_file, view -> {
            if (view == null) return;
            mainLayout = view.findViewById(R.id.main_layout);
            iconView = view.findViewById(R.id.icon_view);
            nameView = view.findViewById(R.id.name_view);
            editText = view.findViewById(R.id.edit_text);
            progressView = view.findViewById(R.id.progress_view);
            progressCurrentText = view.findViewById(R.id.progress_current_text);
            progressCurrentSeek = view.findViewById(R.id.progress_current_seek);
            progressTotalText = view.findViewById(R.id.progress_total_text);
            progressTotalSeek = view.findViewById(R.id.progress_total_seek);
            progressFailText = view.findViewById(R.id.progress_fail_text);
            progressTimeText = view.findViewById(R.id.progress_time_text);
            resultView = view.findViewById(R.id.result_view);
            resultTotalText = view.findViewById(R.id.result_total_text);
            resultFailText = view.findViewById(R.id.result_fail_text);
            resultSuccessText = view.findViewById(R.id.result_success_text);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                ((TextView) view.findViewById(R.id.progress_current_title))
                        .setTextColor(-328966);
                ((TextView) view.findViewById(R.id.progress_total_title))
                        .setTextColor(-328966);
                ((TextView) view.findViewById(R.id.progress_fail_title))
                        .setTextColor(-328966);
                ((TextView) view.findViewById(R.id.progress_time_title))
                        .setTextColor(-328966);
                ((TextView) view.findViewById(R.id.result_total_title))
                        .setTextColor(-328966);
                ((TextView) view.findViewById(R.id.result_fail_title))
                        .setTextColor(-328966);
                ((TextView) view.findViewById(R.id.result_success_title))
                        .setTextColor(-328966);
                nameView.setTextColor(-328966);
                editText.setTextColor(-328966);
                progressCurrentText.setTextColor(-328966);
                progressTotalText.setTextColor(-328966);
                progressFailText.setTextColor(-328966);
                progressTimeText.setTextColor(-328966);
                resultTotalText.setTextColor(-328966);
                resultFailText.setTextColor(-328966);
                resultSuccessText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            // The per-file progress row and bar are hidden because each delete reports no progress
            // of its own.
            view.findViewById(R.id.progress_current_view).setVisibility(View.GONE);
            progressCurrentSeek.setVisibility(View.GONE);
            applyView.setText(R.string.delete);
            applyView.setVisibility(View.VISIBLE);
            // Builds the header from the first item, so a single item shows its own icon and
            // title.
            updateItem(items);
            int itemCount = items.size();
            progressTotalText.setText(MainUtil.getCountText(0, itemCount));
            progressTotalSeek.setMax(itemCount);
            progressCurrentText.setText("0.00%");
            progressCurrentSeek.setMax(100);
            progressFailText.setText("0");
            progressTimeText.setText("0:00:00");
            // An activated button means a run is live or finished, so a press cancels or closes
            // instead of starting again.
            applyView.setOnClickListener(v -> {
                if (applyView == null) return;
                if (applyView.isActivated()) {
                    cancelOrDismiss();
                    return;
                }
                if (applying) return;
                applying = true;
                // The first post switches the UI to the running state. The nested post starts the
                // task on a later loop pass, after any older task has been marked cancelled.
                applyView.post(() -> {
                    if (applyView != null) {
                        setCanceledOnTouchOutside(false);
                        progressView.setVisibility(View.VISIBLE);
                        applyView.setEnabled(true);
                        applyView.setActivated(true);
                        applyView.setText(R.string.cancel);
                        applyView.setTextColor(MainApp.isDark ?
                                -328966 : -16777216);
                        applyView.setVisibility(View.VISIBLE);
                        if (task != null) {
                            task.cancelled = true;
                        }
                        task = null;
                        applyView.post(() -> {
                            task = new DialogTask(this);
                            task.execute();
                        });
                    }
                    // Cleared even when applyView was already null, so the guard cannot stay set.
                    applying = false;
                });
            });
            // Outside touches may close the dialog until a run starts.
            setCanceledOnTouchOutside(true);
            show();
        });
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A null context means the constructor returned early and nothing was built, so only
        // dialogShown is reset and super.dismiss is not called.
        if (context == null) return;
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (progressView != null) {
            progressView.release();
            progressView = null;
        }
        if (progressCurrentSeek != null) {
            progressCurrentSeek.release();
            progressCurrentSeek = null;
        }
        if (progressTotalSeek != null) {
            progressTotalSeek.release();
            progressTotalSeek = null;
        }
        if (resultView != null) {
            resultView.release();
            resultView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        items = null;
        listener = null;
        nameView = null;
        progressCurrentText = null;
        progressTotalText = null;
        progressFailText = null;
        progressTimeText = null;
        resultTotalText = null;
        resultFailText = null;
        resultSuccessText = null;
        iconPath = null;
        currentPath = null;
        headItem = null;
        super.dismiss();
    }

    @Override
    public final void cancel() {
        cancelOrDismiss();
    }

    public final void cancelOrDismiss() {
        // With no live run, or after the views are released, the dialog simply closes.
        if (mainLayout == null || task == null) {
            dismiss();
            return;
        }
        // The dialog stays open with the button disabled; the task's onCancelled then clears the
        // handler and notifies the listener.
        mainLayout.setProgressVisible(true);
        applyView.setEnabled(false);
        applyView.setActivated(true);
        applyView.setText(R.string.canceling);
        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        applyView.setVisibility(View.VISIBLE);
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    //region icon
    public final void updateItem(List<MainItem.ChildItem> iconList) {
        // Once the icon is fixed or the views are released, calls do nothing.
        if (iconFixed || iconView == null) return;
        // headItem is built only on the first call with a list. Callers pass null or a non-empty
        // list, and the constructor already rejects empty lists.
        if (headItem == null && iconList != null) {
            MainItem.ChildItem item = iconList.get(0);
            if (item == null) {
                headItem = null;
            } else {
                headItem = new MainItem.ChildItem();
                headItem.itemCount = iconList.size();
                headItem.fileType = item.fileType;
                headItem.path = item.path;
                headItem.subData = item.subData;
                headItem.extraData = item.extraData;
                // A single item keeps its own icon and title; several items show the placeholder
                // and a count title.
                if (headItem.itemCount == 1) {
                    headItem.iconColor = item.iconColor;
                    headItem.iconRes = item.iconRes;
                    headItem.title = item.title;
                } else {
                    headItem.iconColor = backColor;
                    headItem.iconRes = iconRes;
                    headItem.title = UiHelpers.appendAndBuild(context, R.string.items,
                            new StringBuilder().append(headItem.itemCount));
                }
            }
        }
        if (headItem == null) return;
        iconView.setColorAndIcon(headItem.iconColor, headItem.iconRes);
        nameView.setText(headItem.title);
        // Only a single item goes on to a thumbnail and fixes the icon; with several items the
        // placeholder stays.
        if (headItem.itemCount != 1) return;
        iconFixed = true;
        if (iconView == null) return;
        iconPath = headItem.path;
        int fileType = headItem.fileType;
        // file types that have a loadable thumbnail
        if (fileType == 1 || fileType == 2 || fileType == 3 || fileType == 4
                || fileType == 5 || fileType == 6 || fileType == 11) {
            // Captured for the listener so its fallback uses the item's own icon even if headItem
            // is replaced.
            final MainItem.ChildItem childItem = headItem;
            final MainItem.ViewItem viewItem = new MainItem.ViewItem();
            viewItem.type = fileType;
            viewItem.path = iconPath;
            viewItem.extraData = headItem.extraData;
            viewItem.loadType = 2;
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Images are cached in memory and decoded as RGB_565.
            builder.cacheInMemory(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            DisplayImageOptions options = builder.build();
            final String loadUri = Compress.getLoadUri(viewItem);
            ImageLoader.getInstance().displayImage(loadUri, iconView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String item, View view, FailReason failReason) {
                    // Callbacks for another URI are ignored, and so are callbacks that arrive
                    // after dismiss has nulled iconView.
                    if (!loadUri.equals(item)) return;
                    if (iconView == null) return;
                    // A failed load falls back to the item's own color and icon.
                    iconView.setColorAndIcon(childItem.iconColor, childItem.iconRes);
                }

                @Override
                public void onLoadingComplete(String item, View view, Bitmap bitmap) {
                    // Only file type 4 gets its back color reset after a successful load.
                    if (childItem.fileType != 4) return;
                    if (!loadUri.equals(item)) return;
                    if (iconView == null) return;
                    iconView.setBackColor(-460552);
                }
            });
        } else {
            // Types without a thumbnail keep the item's own icon.
            iconView.setColorAndIcon(headItem.iconColor, headItem.iconRes);
        }
    }
    //endregion
}
