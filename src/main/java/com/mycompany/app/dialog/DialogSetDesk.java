/*
 * Reads the current desktop mode from the web view when the host is a WebViewActivity that has
 * one, and keeps that value as oldMode. The switch built in the setBotView callback only updates
 * the deskMode field, and nothing is saved here. Only dismiss reports a result, so the listener
 * gets a single call at the end, and only when the mode differs from where it started.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.list.MainListAgent;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;

/**
 * Bottom dialog for how the current page presents itself: the desktop mode switch, and a row that
 * opens the user agent list. On dismiss the listener hears the new mode if it changed.
 */
public class DialogSetDesk extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    public SetDeskListener listener;
    public String pageUrl;
    /**
     * Working value that the switch edits; oldMode keeps the value at opening so dismiss can
     * compare the two.
     */
    public boolean deskMode;
    public boolean oldMode;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    /**
     * One yes/no result handed back: the desktop mode here, and the same callback shape where
     * other dialogs and tasks report that their work is done.
     */
    public interface SetDeskListener {
        void onChanged(boolean value);
    }

    public DialogSetDesk(MainActivity activity, String url, SetDeskListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        pageUrl = url;
        // Any other host, or a WebViewActivity without a web view, leaves deskMode false, so the
        // switch opens off.
        if (activity instanceof WebViewActivity && ((WebViewActivity) activity).webView != null) {
            deskMode = ((WebViewActivity) activity).webView.deskMode;
        }
        oldMode = deskMode;

        setBotView(R.layout.dialog_set_option, view -> {
            // A null context means dismiss has already run; the view is then neither filled nor
            // shown.
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            items.add(new SettingListAdapter.SettingItem(0, R.string.desk_mode, 0, 1, deskMode, true));
            items.add(new SettingListAdapter.SettingItem(1, R.string.user_agent, 0, 0, 2));

            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                // Toggling only records the value: turning it on and then off again ends with
                // deskMode equal to oldMode, and no report is made.
                if (id == 0) {
                    deskMode = value;
                } else if (id == 1 && this.activity != null) {
                    // This dialog is not dismissed when the agent list is requested; 1 is the
                    // request code handed to startRequest.
                    Intent intent = new Intent(context, MainListAgent.class);
                    intent.putExtra("EXTRA_POPUP", true);
                    this.activity.startRequest(1, intent);
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    @Override
    public void dismiss() {
        // dialogShown is cleared on every call, but the rest runs once: a second call finds
        // context null and returns before super.dismiss.
        dialogShown = false;
        if (context == null) {
            return;
        }
        // context is cleared first, so the listener may dismiss this dialog again without a loop
        context = null;
        if (listener != null) {
            // The listener is moved into a local and cleared before the call, so it is notified at
            // most once.
            SetDeskListener deskListener = listener;
            listener = null;
            if (deskMode != oldMode) {
                deskListener.onChanged(deskMode);
            }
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
        pageUrl = null;
        super.dismiss();
    }
}
