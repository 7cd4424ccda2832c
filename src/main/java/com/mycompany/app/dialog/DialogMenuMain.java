/*
 * Shows the menu in a bottom dialog and forwards every tap to a DownMenuListener. The constructor
 * stores its arguments and the fixed feature ids. In the setBotView callback it binds the layout,
 * themes it by quickMode and wires the three buttons, then fills the list through resetMenu and
 * only then shows the dialog. resetMenu can run again later to rebuild in the current layout.
 * dismiss releases every view, clears all references and reports onMenuHide last. A null context
 * serves as the already-dismissed flag that every method checks.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.main.MenuListAdapter;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

/**
 * The browser's main menu as a bottom dialog: every feature of MainConst.toolbarTitleIds (id 0,
 * "not used", left out), as a list or as an icon grid by PrefMain.menuType, and the clean, type
 * and setting buttons. A tapped feature goes to the listener by its id.
 */
public class DialogMenuMain extends MyDialogBottom {
    public MainActivity activity;
    /**
     * Non-null from construction until dismiss. The view callback, resetMenu and dismiss all treat
     * null as already dismissed.
     */
    public Context context;
    public DownMenuListener listener;
    public View anchorView;
    public final int menuType;
    /**
     * Passed to MainUtil.isDarkTheme to choose the dark or light background and icons.
     */
    public final boolean quickMode;
    /**
     * Feature ids from 1 upward, built once and handed to whichever adapter resetMenu creates.
     */
    public int[] menuItems;

    public View menuLayout;
    public MyRecyclerView listView;
    public MyButtonImage cleanIcon;
    public TextView cleanText;
    public MyButtonImage typeIcon;
    public MyButtonImage settingIcon;

    public interface DownMenuListener {
        void onItemClick(View view, int id);

        default void onMenuHide() {
        }

        void onCleanClick();

        void onTypeChanged();

        void onMoreClick();

        void onSettingClick();

        default void onCoffeeClick() {
        }
    }

    public DialogMenuMain(MainActivity activity, View anchor, int type, boolean quickMode, DownMenuListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        anchorView = anchor;
        menuType = type;
        this.quickMode = quickMode;
        this.listener = listener;
        menuItems = getMenuItems();

        setBotView(R.layout.dialog_web_menu_list, view -> {
            // A null view, or a dialog dismissed before the layout arrived, leaves everything
            // unbound and the dialog unshown.
            if (view == null || context == null) {
                return;
            }
            menuLayout = view;
            listView = view.findViewById(R.id.list_view);
            cleanIcon = view.findViewById(R.id.clean_icon);
            cleanText = view.findViewById(R.id.clean_text);
            typeIcon = view.findViewById(R.id.type_icon);
            settingIcon = view.findViewById(R.id.setting_icon);
            boolean isDark = MainUtil.isDarkTheme(this.quickMode);
            menuLayout.setBackgroundColor(isDark ? 0xFF000000 : -460552);
            cleanIcon.setImageResource(isDark ? R.drawable.outline_verified_user_dark_20 : R.drawable.outline_verified_user_black_20);
            typeIcon.setImageResource(isDark ? R.drawable.outline_view_agenda_dark_20 : R.drawable.outline_view_agenda_black_20);
            settingIcon.setImageResource(isDark ? R.drawable.outline_settings_dark_20 : R.drawable.outline_settings_black_20);
            cleanIcon.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onCleanClick();
                }
            });
            typeIcon.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onTypeChanged();
                }
            });
            settingIcon.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onSettingClick();
                }
            });
            // The list is filled before show, so the dialog opens with its items already in place.
            resetMenu();
            show();
        });
    }

    /**
     * Features 1 to the last of MainConst.toolbarTitleIds.
     */
    public static int[] getMenuItems() {
        // One slot fewer than the table because id 0 is skipped: a table of 10 entries gives ids 1
        // to 9. The table needs at least one entry, since a length of 0 would make a negative
        // array size.
        int[] items = new int[MainConst.toolbarTitleIds.length - 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = i + 1;
        }
        return items;
    }

    /**
     * Builds the list again, in the layout PrefMain.menuType asks for: 0 and 1 a list, others a
     * grid of 3 to 5 columns.
     */
    public void resetMenu() {
        if (listView == null || context == null) {
            return;
        }
        // Adapts the adapters' callbacks to DownMenuListener. The group id is dropped and only the
        // child id is reported as the feature id. Both calls are ignored once dismiss has cleared
        // the listener.
        MenuIconAdapter.MenuListener menuListener = new MenuIconAdapter.MenuListener() {
            @Override
            public void onMoreClick(MenuIconAdapter.MenuHolder holder) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }

            @Override
            public void onItemClick(View view, int groupId, int childId) {
                if (listener != null) {
                    listener.onItemClick(view, childId);
                }
            }
        };
        // Reads the preference rather than the menuType field, so a rebuild after the preference
        // changes picks up the new layout.
        if (PrefMain.menuType == 0 || PrefMain.menuType == 1) {
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(new MenuListAdapter(menuItems, menuListener));
        } else {
            // 3 gives 3 columns and 4 gives 4; any other value, 2 or 5 for example, gives 5.
            int columns = PrefMain.menuType == 3 ? 3 : (PrefMain.menuType == 4 ? 4 : 5);
            listView.setLayoutManager(new GridLayoutManager(context, columns));
            listView.setAdapter(new MenuIconAdapter(listView, menuItems, 0, false, menuListener));
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // Nulled before anything else, so a nested or later dismiss returns at the check above.
        context = null;
        if (listView != null) {
            listView.setAdapter(null);
            listView.release();
            listView = null;
        }
        if (cleanIcon != null) {
            cleanIcon.release();
            cleanIcon = null;
        }
        if (typeIcon != null) {
            typeIcon.release();
            typeIcon = null;
        }
        if (settingIcon != null) {
            settingIcon.release();
            settingIcon = null;
        }
        menuLayout = null;
        cleanText = null;
        anchorView = null;
        activity = null;
        // The listener is copied to a local and cleared before onMenuHide runs. It is therefore
        // told only once, and a dismiss called from inside onMenuHide finds nothing to do.
        super.dismiss();
        if (listener != null) {
            DownMenuListener menuListener = listener;
            listener = null;
            menuListener.onMenuHide();
        }
    }
}
