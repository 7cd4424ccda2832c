/*
 * Offers a switch and a strength slider for a window tint kept in PrefEditor. Each change updates
 * the PrefEditor fields, saves them and calls applyFilter on the owning activity, so the tint
 * follows at once. applyFilter is static and reads only PrefEditor, so any activity can draw the
 * saved state with it.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog for the screen filter: a tint laid over the whole window, with its strength.
 * Changes are saved and shown at once; applyFilter shows the saved state on any activity.
 */
public class DialogSetScrFil extends MyDialogBottom {
    public MainActivity activity;
    public Context context;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public DialogSetScrFil(MainActivity activity) {
        super(activity);
        this.activity = activity;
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
            items.add(new SettingListAdapter.SettingItem(0, R.string.screen_filter, 0, 1, PrefEditor.scrFilUse != 0, true));
            // The slider starts at the saved alpha. 90 sits in the slot where DialogSetTts passes
            // its seek maximum.
            items.add(new SettingListAdapter.SettingItem(1, R.string.scr_fil_alpha, 90, PrefEditor.scrFilAlpha, (Object) null));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                if (id == 0) {
                    // The switch is saved as 1 or 0.
                    PrefEditor.scrFilUse = value ? 1 : 0;
                    PrefSet.saveInt(context, 1, PrefEditor.scrFilUse, "mScrFilUse");
                } else if (id == 1) {
                    // The drawn colour is worked out here from the base colour and the new
                    // strength, so applyFilter needs no arithmetic of its own. Only the strength
                    // is saved.
                    PrefEditor.scrFilAlpha = subValue;
                    PrefEditor.scrFilArgb = PrefEditor.colorWithAlpha(PrefEditor.scrFilColor, subValue);
                    PrefSet.saveInt(context, 1, subValue, "mScrFilAlpha");
                } else {
                    // Unknown ids return before applyFilter, so they change nothing on screen.
                    return;
                }
                // this.activity is read at call time. After dismiss it is null, and applyFilter
                // returns at once.
                applyFilter(this.activity);
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    /**
     * Lays the saved filter colour over the activity's window, or takes it away when the filter
     * is off.
     */
    public static void applyFilter(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Turning the switch on without moving the slider draws whatever scrFilArgb already holds.
        if (PrefEditor.scrFilUse != 0) {
            decorView.setForeground(new ColorDrawable(PrefEditor.scrFilArgb));
        } else {
            // A null foreground takes the tint off the whole window.
            decorView.setForeground(null);
        }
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
        activity = null;
        context = null;
        super.dismiss();
    }
}
