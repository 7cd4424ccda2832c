/*
 * Shows a bottom dialog with a switch for mTtsMode and an entry for detailed settings, and tells
 * an apply listener when the mode has changed by the time it closes. The constructor records
 * PrefTts.mTtsMode, and the setBotView callback builds a two-item SettingListAdapter. Item 0
 * writes the switch value into PrefTts.mTtsMode and saves it through PrefSet, and item 1 opens a
 * DialogSetTts. The header button starts the SettingTts activity through mActivity. dismiss
 * compares the recorded mode with the current one, calls onApply if they differ, closes any child
 * dialog and releases the views.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.setting.SettingTts;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DialogSetUseTts extends MyDialogBottom {

    public static final int DEFAULT_ID = 0;

    public MainActivity mActivity;
    public Context mContext;
    public DialogSetFull.DialogApplyListener mApplyListener;
    /**
     * Snapshot of PrefTts.mTtsMode taken at construction; dismiss compares against it to decide
     * whether onApply fires.
     */
    public boolean mTtsOn;

    public MyButtonImage mSettingButton;
    public MyRecyclerView mListView;
    public SettingListAdapter mSettingAdapter;

    /**
     * Child dialog opened from item 1, kept here so dismiss can close it together with this
     * dialog.
     */
    public DialogSetTts mTtsDialog;

    public DialogSetUseTts(MainActivity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);

        mActivity = activity;
        mContext = getContext();

        mApplyListener = listener;
        mTtsOn = PrefTts.mTtsMode;

        setBotView(R.layout.dialog_set_option, (view) -> {
            if (view == null) {
                return;
            }

            mSettingButton = view.findViewById(R.id.icon_setting);
            mListView = view.findViewById(R.id.list_view);

            if (MainApp.isDark) {
                mSettingButton.setImageResource(R.drawable.outline_settings_dark_20);
                mSettingButton.setBgPreColor(-12632257);
            } else {
                mSettingButton.setImageResource(R.drawable.outline_settings_black_20);
                mSettingButton.setBgPreColor(553648128);
            }

            // 설정 리스트
            ArrayList<SettingListAdapter.SettingItem> settingList = new ArrayList<>();
            // The switch starts from the current PrefTts.mTtsMode, so reopening the dialog shows
            // the saved state.
            settingList.add(new SettingListAdapter.SettingItem(0, R.string.tts_on,
                    R.string.tts_info_1, 0, PrefTts.mTtsMode, true));
            settingList.add(new SettingListAdapter.SettingItem(1, R.string.detail_setting,
                    0, 0, 0));
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mSettingAdapter = new SettingListAdapter(settingList, true, layoutManager,
                    (holder, id, value, sub) -> {
                        switch (id) {
                            case 0:
                                // Each toggle updates both the in-memory flag and the saved value,
                                // so the change holds even if onApply is never called.
                                PrefTts.mTtsMode = value;
                                PrefSet.saveBoolean(12, mContext, "mTtsMode", value);
                                break;
                            case 1:
                                if (mActivity == null) {
                                    break;
                                }
                                // While a child dialog exists, further taps do nothing. The
                                // dismiss listener below clears mTtsDialog, so the next tap
                                // creates a new one.
                                if (mTtsDialog == null) {
                                    if (mTtsDialog != null) {
                                        mTtsDialog.dismiss();
                                        mTtsDialog = null;
                                    }
                                    mTtsDialog = new DialogSetTts(mActivity);
                                    mTtsDialog.setOnDismissListener(dialog -> {
                                        if (mTtsDialog != null) {
                                            mTtsDialog.dismiss();
                                            mTtsDialog = null;
                                        }
                                    });
                                }
                                break;
                            default:
                                break;
                        }
                    });
            mListView.setLayoutManager(layoutManager);
            mListView.setAdapter(mSettingAdapter);

            // 설정 버튼 클릭
            mSettingButton.setOnClickListener(v -> {
                // mActivity is null after dismiss, so a late click starts nothing.
                if (mActivity == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SettingTts.class);
                intent.putExtra("EXTRA_POPUP", true);
                mActivity.startRequest(37, intent);
            });
            show();
        });
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        if (mContext == null) {
            return;
        }
        // For example, if the dialog opens with mTtsMode false and the user toggles it on, dismiss
        // sees false against true, stores true and calls onApply once. If the user toggles it on
        // and back off, the values match and no call is made.
        if (mTtsOn != PrefTts.mTtsMode) {
            mTtsOn = PrefTts.mTtsMode;
            if (mApplyListener != null) {
                mApplyListener.onApply();
            }
        }

        // The child dialog is closed along with this one, so it cannot stay open after its parent
        // is gone.
        if (mTtsDialog != null) {
            mTtsDialog.dismiss();
            mTtsDialog = null;

        }

        if (mSettingButton != null) {
            mSettingButton.release();
            mSettingButton = null;
        }

        if (mListView != null) {
            mListView.release();
            mListView = null;
        }

        if (mSettingAdapter != null) {
            mSettingAdapter.release();
            mSettingAdapter = null;
        }

        // Clearing mContext makes any later dismiss return at the first check, so onApply cannot
        // fire twice.
        mActivity = null;
        mContext = null;
        mApplyListener = null;
        super.dismiss();
    }
}
