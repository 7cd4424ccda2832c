/*
 * Builds four switch rows from the current PrefWeb values. A change goes to the matching PrefWeb
 * field and then to PrefSet.saveBoolean, and only after that is the listener told, so it sees
 * values that are already live and stored. Nothing is pending at dismiss, which only releases
 * views and drops references.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with the full screen switches: hide the status bar, hide the navigation bar, and
 * let the top or bottom bar lie over the page. Each change is saved at once and the listener
 * applies it.
 */
public class DialogSetFull extends MyDialogBottom {
    public MainActivity activity;
    public android.content.Context context;
    public DialogApplyListener listener;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    /**
     * Told when a setting was changed and saved.
     */
    public interface DialogApplyListener {
        void onApply();
    }

    public DialogSetFull(MainActivity activity, DialogApplyListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        // A null listener is allowed: changes are then saved, but nothing is applied by this
        // class.
        this.listener = listener;

        setBotView(R.layout.dialog_set_option, view -> {
            // A null context means dismiss already ran; the view is then left empty and not shown.
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(android.view.View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(android.view.View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            // Row ids 0 to 3 are the case labels in the click handler below; a new row needs a
            // matching case or its clicks are ignored.
            items.add(new SettingListAdapter.SettingItem(0, R.string.full_status, 0, 1, PrefWeb.mHideStatus, true));
            items.add(new SettingListAdapter.SettingItem(1, R.string.full_navi, 0, 0, PrefWeb.mHideNavi, true));
            items.add(new SettingListAdapter.SettingItem(2, R.string.full_top, 0, 0, PrefWeb.mTopFull, true));
            items.add(new SettingListAdapter.SettingItem(3, R.string.full_bot, 0, 2, PrefWeb.mBotFull, true));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                // Each case sets the live PrefWeb field and saves the same value under the field's
                // name, so both agree after every click.
                switch (id) {
                    case 0:
                        PrefWeb.mHideStatus = value;
                        PrefSet.saveBoolean(14, context, "mHideStatus", value);
                        break;
                    case 1:
                        PrefWeb.mHideNavi = value;
                        PrefSet.saveBoolean(14, context, "mHideNavi", value);
                        break;
                    case 2:
                        PrefWeb.mTopFull = value;
                        PrefSet.saveBoolean(14, context, "mTopFull", value);
                        break;
                    case 3:
                        PrefWeb.mBotFull = value;
                        PrefSet.saveBoolean(14, context, "mBotFull", value);
                        break;
                    default:
                        // An unknown id returns here, so the listener is called only after a known
                        // setting has changed.
                        return;
                }
                // Runs on every change, not at dismiss: toggling the status row twice saves and
                // applies twice.
                if (listener != null) {
                    listener.onApply();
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
        // A repeated dismiss returns here without calling super.dismiss again.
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
        listener = null;
        super.dismiss();
    }
}
