/*
 * Builds two switch rows from PrefZtri.mImageFloat and PrefImage.mReverse. A click stores the
 * value in the matching static field, saves it through PrefSet.saveBoolean and then calls the
 * listener, once per click. dismiss only releases the views and drops references; no state is left
 * to report.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the image settings: the floating image button on web pages and the reading
 * direction of the image viewer. Each change is saved and the listener applies it.
 */
public class DialogSetImage extends MyDialogBottom {
    public Context context;
    public ChangedListener listener;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public interface ChangedListener {
        void onChanged();
    }

    public DialogSetImage(MainActivity activity, ChangedListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;

        setBotView(R.layout.dialog_set_option, view -> {
            // A null context means dismiss already ran; nothing is built or shown.
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            // Ids 0 and 1 here must match the branches of the click handler; any other id is
            // ignored there.
            items.add(new SettingListAdapter.SettingItem(0, R.string.image_float, 0, 1, PrefZtri.mImageFloat, true));
            items.add(new SettingListAdapter.SettingItem(1, R.string.reverse, 0, 2, PrefImage.mReverse, true));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                if (id == 0) {
                    PrefZtri.mImageFloat = value;
                    // Each row passes its own first argument to saveBoolean, 17 here and 3 below,
                    // together with its field name; copying a branch for a new setting means
                    // choosing that argument as well.
                    PrefSet.saveBoolean(17, context, "mImageFloat", value);
                } else if (id == 1) {
                    PrefImage.mReverse = value;
                    PrefSet.saveBoolean(3, context, "mReverse", value);
                } else {
                    // Unknown ids return before the listener is reached, so it hears only real
                    // changes.
                    return;
                }
                // Called after each saved change: turning reverse on and then off calls it twice.
                if (this.listener != null) {
                    this.listener.onChanged();
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // A second dismiss returns here, so super.dismiss runs only once.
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
        listener = null;
        super.dismiss();
    }
}
