/*
 * Bottom dialog that offers a settings reset. The constructor hands the layout to
 * ViewCreatedListener, which binds the views and shows the dialog. A tap on apply then passes
 * through ApplyRunnable and ResetThread and ends in ResetDoneRunnable. The resetting and
 * cancelPending flags are shared across these steps, so a cancel made during a reset waits until
 * the reset has finished.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.setting.SettingActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

public class DialogSetReset extends MyDialogBottom {
    /**
     * A mode of 0 shows no guide text and no reset list rows.
     */
    public static final int defaultMode = 0;

    /**
     * This is set after the super constructor has run; dismiss sets it to null and uses that as
     * its already-dismissed mark.
     */
    public Context context = getContext();

    public DialogResetListener listener;
    public final int mode;
    /**
     * True from the apply tap until ResetThread has returned from resetSettings.
     */
    public boolean resetting;
    /**
     * Holds the result of resetSettings and is passed to onResetFinished.
     */
    public boolean resetApplied;
    public boolean cancelPending;

    public MyDialogLinear dialogView;
    public TextView titleText;
    public MyLineText applyView;
    public TextView guideText;
    public View list1View;
    public View list1Icon;
    public TextView list1Text;
    public View list2View;
    public View list2Icon;
    public TextView list2Text;
    public View list3View;
    public View list3Icon;
    public TextView list3Text;
    public View list4View;
    public View list4Icon;
    public TextView list4Text;
    public View list5View;
    public View list5Icon;
    public TextView list5Text;

    /**
     * resetSettings runs on ResetThread, off the view thread; onResetFinished runs on the view
     * thread and receives that result.
     */
    public interface DialogResetListener {
        boolean resetSettings();
        void onResetFinished(boolean applied);
    }

    public DialogSetReset(SettingActivity activity, int selectMode,
                          DialogResetListener listener) {
        super(activity);

        this.listener = listener;
        mode = selectMode;

        setBotView(R.layout.dialog_set_reset, new ViewCreatedListener(this));
    }

    @Override
    public final void cancel() {
        // While a reset is running, the cancel is only remembered
        if (resetting) {
            cancelPending = true;
            return;
        }
        dismiss();
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A second call finds context null and returns here, so the releases below happen only
        // once.
        if (context == null) {
            return;
        }

        if (dialogView != null) {
            dialogView.release();
            dialogView = null;
        }

        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        context = null;
        // Once the listener is cleared, a ResetDoneRunnable that runs after this dismiss skips
        // onResetFinished.
        listener = null;

        titleText = null;
        guideText = null;
        list1View = null;
        list1Icon = null;
        list1Text = null;
        list2View = null;
        list2Icon = null;
        list2Text = null;
        list3View = null;
        list3Icon = null;
        list3Text = null;
        list4View = null;
        list4Icon = null;
        list4Text = null;
        list5View = null;
        list5Icon = null;
        list5Text = null;

        super.dismiss();
    }
}
