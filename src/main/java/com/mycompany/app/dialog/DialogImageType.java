/*
 * Shows a settings list of image-viewer page options and saves each change as soon as it is made.
 * isLand is read once in the constructor, so every read and write uses the landscape or portrait
 * set chosen then. getItems builds the rows from PrefImage. The adapter callback maps row ids back
 * to the PrefImage field and PrefSet key for the same orientation and then calls onConfigChanged.
 * After a mode change the rows are rebuilt so only the new mode is checked.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mycompany.app.data.DataUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog for how the image viewer shows pages in the current orientation: page effect,
 * page scroll, horizontal or vertical list (MainConst.pageEffectTitleIds), two pages side by side
 * and fit to the screen. A change is saved and the listener reloads the viewer.
 */
public class DialogImageType extends MyDialogBottom {
    public Context context;
    public ImageTypeDialogListener listener;
    /**
     * Chooses between the Land and Port fields and keys everywhere in this dialog.
     */
    public final boolean isLand;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public interface ImageTypeDialogListener {
        void onConfigChanged();
    }

    public DialogImageType(Activity activity, DataUrl.ImgCntItem cntItem, ImageTypeDialogListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        isLand = MainUtil.isLandscape(context);

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            // Here mainLayout is found by id inside the inflated view rather than taken as the
            // root.
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            // The settings icon and Apply are hidden because every change is saved at once.
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);
            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(getItems(cntItem), true, layoutManager, (holder, id, value, subValue) -> {
                // A row id below 10 is also the stored mode. For example, tapping row 2 in
                // portrait stores viewModePort 2 and mViewModePort 2.
                if (id < 10) {
                    if (isLand) {
                        PrefImage.viewModeLand = id;
                        PrefSet.saveInt(context, 3, id, "mViewModeLand");
                    } else {
                        PrefImage.viewModePort = id;
                        PrefSet.saveInt(context, 3, id, "mViewModePort");
                    }
                } else if (id == 10) {
                    // For the toggle rows, value is the new switch state and is saved as is.
                    if (isLand) {
                        PrefImage.twoPageLand = value;
                        PrefSet.saveBoolean(3, context, "mTwoPageLand", value);
                    } else {
                        PrefImage.twoPagePort = value;
                        PrefSet.saveBoolean(3, context, "mTwoPagePort", value);
                    }
                } else if (id == 11) {
                    if (isLand) {
                        PrefImage.fitPageLand = value;
                        PrefSet.saveBoolean(3, context, "mFitPageLand", value);
                    } else {
                        PrefImage.fitPagePort = value;
                        PrefSet.saveBoolean(3, context, "mFitPagePort", value);
                    }
                } else {
                    // Any other id, such as the header or the row with id 20, neither saves
                    // anything nor notifies the listener.
                    return;
                }
                // Only the mode rows are rebuilt, so the checked mark moves to the new mode.
                if (id < 10) {
                    adapter.setItems(getItems(cntItem));
                }
                if (this.listener != null) {
                    this.listener.onConfigChanged();
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    /**
     * Rows 0..3 are the view modes, 10 two pages, 11 fit to screen; a header row shows the image
     * count when there is one.
     */
    public ArrayList<SettingListAdapter.SettingItem> getItems(DataUrl.ImgCntItem cntItem) {
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        // The header appears only when the count is above 0. The number is followed directly by
        // R.string.item when the total is 1, or by R.string.items otherwise, such as 5.
        if (cntItem != null && cntItem.total > 0) {
            items.add(new SettingListAdapter.SettingItem(context.getString(R.string.image_list), cntItem.total
                    + context.getString(cntItem.total == 1 ? R.string.item : R.string.items)));
        }
        int mode = isLand ? PrefImage.viewModeLand : PrefImage.viewModePort;
        for (int i = 0; i < MainConst.pageEffectTitleIds.length; i++) {
            // Row i is checked when i equals the stored mode for this orientation, so exactly one
            // mode row is checked while the stored mode is in range.
            items.add(new SettingListAdapter.SettingItem(i, 0, context.getString(MainConst.pageEffectTitleIds[i]), null, mode == i));
        }
        items.add(new SettingListAdapter.SettingItem(20, true));
        // Ids 10 and 11 match the callback's two toggle branches, and their initial state is read
        // from the same orientation's fields.
        items.add(new SettingListAdapter.SettingItem(10, R.string.view_two_page, 0, 1,
                isLand ? PrefImage.twoPageLand : PrefImage.twoPagePort, true));
        items.add(new SettingListAdapter.SettingItem(11, R.string.size_fit, 0, 2,
                isLand ? PrefImage.fitPageLand : PrefImage.fitPagePort, true));
        return items;
    }

    @Override
    public void dismiss() {
        // A repeat call finds context null and returns before releasing anything twice.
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
        listener = null;
        super.dismiss();
    }
}
