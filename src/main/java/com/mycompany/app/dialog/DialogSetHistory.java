/*
 * A bottom-sheet dialog for choosing how long browsing history is kept, from the seven values in
 * HISTORY_DAYS, where row i uses the i-th entry of each id array. Tapping a row moves selectedDays
 * through updateTimeInfo, which switches the explanation text, and then syncs the check marks.
 * Apply posts a runnable that either reports onResult(false), when the value is unchanged or set
 * to -1, or saves the value, turns the button into a cancel button and starts DialogTask.
 * DialogTask deletes all history or only old entries in the background, clears the DataBookHistory
 * cache and reports onResult(true). Back and cancel, and tapping apply while the task runs, all go
 * through cancelTask.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookHistory;
import com.mycompany.app.db.book.DbBookHistory;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;

import java.lang.ref.WeakReference;

public class DialogSetHistory extends MyDialogBottom {
    /**
     * isClear is true once a started cleanup task finishes or is cancelled, and false when no
     * cleanup was started.
     */
    public interface SetHistoryListener {
        void onResult(boolean isClear);
    }

    /**
     * Index i lines up with row i of the three id arrays below. A value of 0 makes the task delete
     * all history, -1 skips the task entirely, and any other value runs DbBookHistory.deleteOld.
     */
    public static final int[] HISTORY_DAYS = {0, 1, 7, 30, 183, 365, -1};
    private static final int[] itemFrameIds = {
            R.id.item_frame_1, R.id.item_frame_2, R.id.item_frame_3, R.id.item_frame_4, R.id.item_frame_5,
            R.id.item_frame_6, R.id.item_frame_7};
    private static final int[] itemTitleIds = {
            R.id.item_title_1, R.id.item_title_2, R.id.item_title_3, R.id.item_title_4, R.id.item_title_5,
            R.id.item_title_6, R.id.item_title_7};
    private static final int[] itemCheckIds = {
            R.id.item_check_1, R.id.item_check_2, R.id.item_check_3, R.id.item_check_4, R.id.item_check_5,
            R.id.item_check_6, R.id.item_check_7};

    private Context context;
    private MyDialogLinear dialogLayout;
    private MyLineRelative[] itemFrames;
    private TextView[] itemTitles;
    private MyButtonCheck[] itemChecks;
    private TextView timeInfo1;
    private TextView timeInfo2;
    private TextView timeInfo3;
    /**
     * Changed only through updateTimeInfo and compared with PrefWeb.mHistoryTime when apply is
     * tapped.
     */
    private int selectedDays;
    private MyLineText applyView;

    private DialogTask task;
    /**
     * Blocks repeated taps between an apply click and the moment its posted runnable runs.
     */
    private boolean applyPending;
    private SetHistoryListener listener;

    public DialogSetHistory(MainActivity activity, SetHistoryListener applyListener) {
        super(activity);
        context = getContext();
        listener = applyListener;

        setBotView(R.layout.dialog_set_history, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }
                dialogLayout = (MyDialogLinear) view;
                timeInfo1 = dialogLayout.findViewById(R.id.time_info_1);
                timeInfo2 = dialogLayout.findViewById(R.id.time_info_2);
                timeInfo3 = dialogLayout.findViewById(R.id.time_info_3);
                applyView = dialogLayout.findViewById(R.id.apply_view);
                if (MainApp.isDark) {
                    timeInfo1.setTextColor(-328966);
                    timeInfo2.setTextColor(-328966);
                    timeInfo3.setTextColor(-328966);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                } else {
                    timeInfo1.setTextColor(-10395295);
                    timeInfo2.setTextColor(-10395295);
                    timeInfo3.setTextColor(-10395295);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }
                // Passing false bypasses the same-value early return. For example, with a stored
                // value of 0 and selectedDays still at its default of 0, passing true would return
                // early and leave every info view in its layout state.
                updateTimeInfo(PrefWeb.mHistoryTime, false);

                itemFrames = new MyLineRelative[7];
                // AppCompatTextView instances stored under the TextView element type.
                itemTitles = new AppCompatTextView[7];
                itemChecks = new MyButtonCheck[7];
                for (int i = 0; i < 7; i++) {
                    itemFrames[i] = dialogLayout.findViewById(itemFrameIds[i]);
                    itemTitles[i] = dialogLayout.findViewById(itemTitleIds[i]);
                    itemChecks[i] = dialogLayout.findViewById(itemCheckIds[i]);

                    if (MainApp.isDark) {
                        itemFrames[i].setBackgroundResource(R.drawable.selector_normal_dark);
                        itemTitles[i].setTextColor(-328966);
                    } else {
                        itemFrames[i].setBackgroundResource(R.drawable.selector_normal);
                        itemTitles[i].setTextColor(-16777216);
                    }
                    // Pre-checks only the row whose value equals the stored period.
                    itemChecks[i].setChecked(selectedDays == HISTORY_DAYS[i], false);
                    final int index = i;
                    itemFrames[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // itemChecks is nulled by dismiss, so a late click does nothing.
                            if (itemChecks == null) {
                                return;
                            }
                            // The loop then toggles only the checks that differ. Moving from the
                            // 7-day row to the 30-day row therefore changes exactly two checks.
                            updateTimeInfo(HISTORY_DAYS[index], true);
                            for (int i = 0; i < 7; ++i) {
                                boolean isChecked = (selectedDays == HISTORY_DAYS[i]);
                                if (isChecked != itemChecks[i].checked) {
                                    itemChecks[i].setChecked(isChecked, true);
                                }
                            }
                        }
                    });
                }

                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyView == null) {
                            return;
                        }
                        // Activated means a task is running and the button reads cancel, so the
                        // tap cancels it instead of applying.
                        if (applyView.isActivated()) {
                            cancelTask();
                            return;
                        }
                        if (applyPending) {
                            return;
                        }
                        applyPending = true;
                        applyView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // An unchanged value is reported as false without saving
                                    // anything.
                                    if (PrefWeb.mHistoryTime == selectedDays) {
                                        listener.onResult(false);
                                    } else {
                                        PrefWeb.mHistoryTime = selectedDays;
                                        PrefSet.saveInt(context, 14, PrefWeb.mHistoryTime,
                                                "mHistoryTime");
                                        // -1 is saved, but no deletion task is started.
                                        if (PrefWeb.mHistoryTime == -1) {
                                            listener.onResult(false);
                                        } else {
                                            // Stops a touch outside the dialog from closing it
                                            // while the task runs, and turns apply into a cancel
                                            // button.
                                            setCanceledOnTouchOutside(false);
                                            applyView.setActivated(true);
                                            applyView.setText(R.string.cancel);
                                            applyView.setTextColor(MainApp.isDark
                                                    ? -328966
                                                    : -16777216);
                                            // Marks any earlier task as cancelled before replacing
                                            // it.
                                            if (task != null) {
                                                task.cancelled = true;
                                            }
                                            task = null;
                                            task = new DialogTask(DialogSetHistory.this);
                                            task.execute();
                                        }
                                    }
                                }
                                // Reset in every branch, including when there is no listener, so a
                                // later apply can run again.
                                applyPending = false;
                            }
                        });
                    }
                });

                show();
            }
        });
    }

    @Override
    public final void cancel() {
        cancelTask();
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // listener is nulled below, so a task that completes after this point reports nothing.
        if (task != null) {
            task.cancelled = true;
        }
        task = null;

        if (dialogLayout != null) {
            dialogLayout.release();
            dialogLayout = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        context = null;
        listener = null;
        itemFrames = null;
        itemTitles = null;
        itemChecks = null;
        timeInfo1 = null;
        timeInfo2 = null;
        timeInfo3 = null;
        super.dismiss();
    }

    private void cancelTask() {
        // With no task running the dialog closes at once. Otherwise the progress stays visible,
        // the button is disabled and shows the canceling text, and the task's onCancelled or
        // onPostExecute later reports onResult(true).
        if (dialogLayout == null || task == null) {
            dismiss();
            return;
        }
        dialogLayout.setProgressVisible(true);
        applyView.setEnabled(false);
        applyView.setActivated(true);
        applyView.setText(R.string.canceling);
        applyView.setTextColor(MainApp.isDark
                ? -8355712
                : -2434342);
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    // Applies the chosen history period to the stored history off the UI thread
    private static class DialogTask extends MyAsyncTask {
        /**
         * Held weakly so the background work does not keep a dismissed dialog alive.
         */
        private WeakReference<DialogSetHistory> mWeakDialog;

        DialogTask(DialogSetHistory setHistory) {
            mWeakDialog = new WeakReference<>(setHistory);

            // Shows progress as soon as the task is created, before execute is called.
            DialogSetHistory setDialog = mWeakDialog.get();
            if (setDialog == null) {
                return;
            }
            if (setDialog.dialogLayout != null) {
                setDialog.dialogLayout.setProgressVisible(true);
            }
        }

        @Override
        public final void doInBackground() {
            if (mWeakDialog == null) {
                return;
            }
            DialogSetHistory setDialog = mWeakDialog.get();
            // A task flagged cancelled before this point skips the deletion.
            if (setDialog == null || cancelled) {
                return;
            }
            // Reads the period that the apply runnable saved before starting this task, so 0 means
            // deleting everything.
            if (PrefWeb.mHistoryTime == 0) {
                DbBookHistory.deleteAll(setDialog.context);
            } else {
                DbBookHistory.deleteOld(setDialog.context);
            }
            // Drops the in-memory history copy after the database has changed.
            DataBookHistory.getInstance().clear();
        }

        @Override
        public final void onCancelled() {
            if (mWeakDialog == null) {
                return;
            }
            DialogSetHistory setDialog = mWeakDialog.get();
            if (setDialog == null) {
                return;
            }
            setDialog.task = null;
            if (setDialog.dialogLayout != null) {
                setDialog.dialogLayout.setProgressVisible(false);
            }
            if (setDialog.listener != null) {
                setDialog.listener.onResult(true);
            }
        }

        @Override
        public final void onPostExecute() {
            if (mWeakDialog == null) {
                return;
            }
            DialogSetHistory setDialog = mWeakDialog.get();
            if (setDialog == null) {
                return;
            }
            setDialog.task = null;
            if (setDialog.dialogLayout != null) {
                setDialog.dialogLayout.setProgressVisible(false);
            }
            if (setDialog.listener != null) {
                setDialog.listener.onResult(true);
            }
        }
    }

    // Shows the explanation that matches the chosen period
    private void updateTimeInfo(int days, boolean update) {
        // Does nothing before the views exist or after dismiss.
        if (timeInfo1 == null) {
            return;
        }
        // When called from a row click, tapping the row that is already selected changes nothing.
        if (update &&  selectedDays == days) {
            return;
        }
        selectedDays = days;
        // 0 shows the first info text, -1 shows the third, and any other period shows the second.
        // INVISIBLE keeps each hidden view's layout space.
        if (days == 0) {
            timeInfo1.setVisibility(View.VISIBLE);
            timeInfo2.setVisibility(View.INVISIBLE);
            timeInfo3.setVisibility(View.INVISIBLE);
        } else if (days == -1) {
            timeInfo1.setVisibility(View.INVISIBLE);
            timeInfo2.setVisibility(View.INVISIBLE);
            timeInfo3.setVisibility(View.VISIBLE);
        } else {
            timeInfo1.setVisibility(View.INVISIBLE);
            timeInfo2.setVisibility(View.VISIBLE);
            timeInfo3.setVisibility(View.INVISIBLE);
        }
    }
}
