/*
 * Offers two sliders for PrefTts.rate and pitch. getSeekText turns each slider position into a
 * float, which is stored in PrefTts, put into preference core 12 and saved after every move. When
 * the rows are built, getSeekPos turns the stored float back into a position.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the read-aloud speed and pitch. A seek position p stands for (p + 1) / 10,
 * so 0..29 covers 0.1 to 3.0 and 9 is the normal 1.0.
 */
public class DialogSetTts extends MyDialogBottom {
    /**
     * Passed as the slider maximum and used by getSeekPos to clamp, so both ends of the conversion
     * agree.
     */
    public static final int SEEK_MAX = 29;

    public Context context;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public DialogSetTts(MainActivity activity) {
        super(activity);
        context = getContext();

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            items.add(new SettingListAdapter.SettingItem(0, R.string.tts_rate, SEEK_MAX, getSeekPos(PrefTts.rate), (Object) null));
            items.add(new SettingListAdapter.SettingItem(1, R.string.tts_pitch, SEEK_MAX, getSeekPos(PrefTts.pitch), (Object) null));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                if (id == 0) {
                    // Each move saves at once; with the apply button hidden there is no separate
                    // confirm step.
                    PrefTts.rate = getSeekText(subValue, SEEK_MAX);
                    PrefSet.getPrefCore(context, 12).putFloat(PrefTts.rate, "mRate");
                    PrefSet.getPrefCore(context, 12).requestSave();
                } else if (id == 1) {
                    PrefTts.pitch = getSeekText(subValue, SEEK_MAX);
                    PrefSet.getPrefCore(context, 12).putFloat(PrefTts.pitch, "mPitch");
                    PrefSet.getPrefCore(context, 12).requestSave();
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    /**
     * The value a seek position stands for, 0.1 at position 0, one tenth more per step.
     */
    public static float getSeekText(int progress, int max) {
        // Clamping keeps out-of-range positions at the ends: -3 gives 0.1, and 40 with max 29
        // gives the top value.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        // Dividing by 10.0f keeps the result a float; integer division would give 0 below position
        // 9.
        return (progress + 1) / 10.0f;
    }

    public static int getSeekPos(float value) {
        // Undoes getSeekText by rounding: 2.0 gives round(20) - 1 = 19, and 2.54 gives round(25.4)
        // - 1 = 24, shown as 2.5. A value of 0 gives -1, clamped to position 0.
        int pos = Math.round(value * 10.0f) - 1;
        return Math.max(0, Math.min(SEEK_MAX, pos));
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        context = null;
        super.dismiss();
    }
}
