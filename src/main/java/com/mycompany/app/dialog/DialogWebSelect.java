/*
 * Builds the bottom dialog that lets a web page's file request choose its source, as a list of
 * four rows from SELECT_TYPES and SELECT_TITLES. A tapped row reports its type through
 * WebSelectListener.onWebSelected, and the caller then starts a picker. The picker's Intent comes
 * back through setResult, which passes the chosen addresses to WebViewActivity.onFileChooserResult
 * and closes the dialog. The shared selected flag makes sure that only one choice is reported and
 * that a cancel is reported only when nothing was chosen.
 */
package com.mycompany.app.dialog;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebViewActivity;

/**
 * Bottom dialog that asks where the files a web page asks for come from: a file, an image, or a
 * folder (10 one level, 11 with its subfolders). The listener starts the picker; setResult hands
 * what was picked to the page.
 */
public class DialogWebSelect extends MyDialogBottom {
    /**
     * These two arrays are read in parallel by index, so they must keep the same length and order.
     * Each type value is the id that onWebSelected receives.
     */
    public static final int[] SELECT_TYPES = {0, 1, 10, 11};
    public static final int[] SELECT_TITLES = {R.string.file, R.string.image, R.string.folder_dir, R.string.sub_dir};

    public MainActivity activity;
    public Context context;
    public WebSelectListener listener;
    /**
     * Set by the first row tap or by setResult. It blocks later taps and the cancel callback.
     */
    public boolean selected;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public interface WebSelectListener {
        void onWebSelected(int which);

        void onWebSelectCancel();
    }

    public DialogWebSelect(MainActivity activity, WebSelectListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;

        // The list is built and shown only once the layout has been inflated. Its settings icon
        // and apply button are hidden because a tap on a row is the whole action.
        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            java.util.ArrayList<SettingListAdapter.SettingItem> items = new java.util.ArrayList<>();
            for (int i = 0; i < SELECT_TYPES.length; i++) {
                // For the four rows, the last argument is 1 on the first row, 2 on the last and 0
                // on the rows between them.
                items.add(new SettingListAdapter.SettingItem(SELECT_TYPES[i], SELECT_TITLES[i], 0, 0,
                        i == SELECT_TYPES.length - 1 ? 2 : (i == 0 ? 1 : 0)));
            }
            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            // The id given to the click callback is the SELECT_TYPES value of the row, so a tap on
            // the "image" row reports 1.
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                if (selected || this.listener == null) {
                    return;
                }
                selected = true;
                this.listener.onWebSelected(id);
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            // Fires only on a cancel, such as back or a tap outside the dialog, and only if no row
            // was chosen.
            setOnCancelListener(dialog -> {
                if (!selected && this.listener != null) {
                    this.listener.onWebSelectCancel();
                }
            });
            show();
        });
    }

    /**
     * The picker of the given type returned data, or null when nothing was picked; the address or
     * addresses go to the page, which also hears of a cancel.
     */
    public void setResult(int type, Intent data) {
        // Stays null when the picker returned no data, and that null is passed on as a cancelled
        // choice.
        Uri[] uris = null;
        if (data != null) {
            ClipData clipData = data.getClipData();
            // ClipData is checked first because it carries every item of a multiple selection.
            // getData covers the single-item case.
            if (clipData != null && clipData.getItemCount() > 0) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[] {data.getData()};
            }
        }
        // Only a WebViewActivity receives the result. With any other activity the addresses are
        // dropped, but the dialog still closes.
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).onFileChooserResult(uris);
        }
        // Marking the choice as made first means that closing the dialog here is never reported as
        // a cancel.
        selected = true;
        dismiss();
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
        // Clearing the activity and the listener after release means that no later callback can
        // reach them.
        activity = null;
        context = null;
        listener = null;
        super.dismiss();
    }
}
