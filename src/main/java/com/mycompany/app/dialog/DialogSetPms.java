/*
 * Lists one switch per permission bit, each read from the item's allow mask, and writes both masks
 * back on every toggle. The item passed in is changed in place, so after onApply the caller sees
 * the new masks and texts without reloading.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;

import com.mycompany.app.db.book.DbBookPms;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Bottom dialog with what one site may use: the camera (bit 2), the microphone (4) and the
 * location (8). On is allowed, off is blocked; the masks are saved at once.
 */
public class DialogSetPms extends MyDialogBottom {
    /**
     * Parallel to PMS_TITLES: row i shows PMS_TITLES[i] and controls bit PMS_BITS[i], and the row
     * id is that same index.
     */
    public static final int[] PMS_BITS = {2, 4, 8};
    public static final int[] PMS_TITLES = {R.string.camera, R.string.audio, R.string.location};

    public Context context;
    public MainItem.ChildItem pmsItem;
    public DialogSetFull.DialogApplyListener listener;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public DialogSetPms(MainActivity activity, MainItem.ChildItem item, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        pmsItem = item;
        this.listener = listener;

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
            for (int i = 0; i < PMS_BITS.length; i++) {
                // The fourth argument is 1 on the first row, 2 on the last and 0 between, giving
                // 1, 0, 2 for the three bits. A bit set in neither mask shows as off.
                items.add(new SettingListAdapter.SettingItem(i, PMS_TITLES[i], 0, i == 0 ? 1 : (i == PMS_BITS.length - 1 ? 2 : 0),
                        (pmsItem.allowValue & PMS_BITS[i]) != 0, true));
            }
            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                // Ids outside the table are ignored, and so is any toggle after dismiss has
                // cleared pmsItem.
                if (id < 0 || id >= PMS_BITS.length || pmsItem == null) {
                    return;
                }
                int bit = PMS_BITS[id];
                // A bit never stays in both masks: turning the camera on from allow 0, block 2
                // gives allow 2, block 0, and turning it off again gives allow 0, block 2.
                if (value) {
                    pmsItem.allowValue |= bit;
                    pmsItem.blockValue &= ~bit;
                } else {
                    pmsItem.allowValue &= ~bit;
                    pmsItem.blockValue |= bit;
                }
                // Saved on every toggle, keyed by the item's path. The texts are rebuilt from the
                // new masks so the caller's row can show them.
                DbBookPms.setPermission(context, pmsItem.allowValue, pmsItem.blockValue, pmsItem.path);
                pmsItem.allowText = DbBookPms.getPermText(context, pmsItem.allowValue);
                pmsItem.blockText = DbBookPms.getPermText(context, pmsItem.blockValue);
                if (this.listener != null) {
                    this.listener.onApply();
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
        pmsItem = null;
        listener = null;
        super.dismiss();
    }
}
