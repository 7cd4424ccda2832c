/*
 * Bottom dialog offering tab actions: the constructor stores the caller's listener and
 * hasOtherTabs, then registers DialogTabMenu$1 to build the list once the bottom view is created,
 * and dismiss releases everything it holds.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;

public class DialogTabMenu extends MyDialogBottom {
    public static final int MENU_GROUP_ID = 0;

    public Context context;
    public MyDialogLinear listLayout;
    public MainSelectAdapter adapter;
    public DialogSeekAudio.DialogSeekListener listener;
    /**
     * Decides whether the delete-other and delete-all rows are offered; fixed for the dialog's
     * life.
     */
    public final boolean hasOtherTabs;

    public DialogTabMenu(Activity activity, int type, boolean hasOtherTabs, DialogSeekAudio.DialogSeekListener listener) {
        super(activity, type);

        setDialogType(0);
        // Any type other than 0 sets sheetMode.
        if (type != 0) {
            sheetMode = true;
        }

        context = getContext();
        this.listener = listener;
        this.hasOtherTabs = hasOtherTabs;
        // listener and hasOtherTabs are assigned first, so they are in place whenever the callback
        // runs.
        setBotView(R.layout.dialog_set_list, new DialogTabMenu$1(this));
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A null context marks an already released dialog, so a second dismiss returns without
        // releasing again or calling super.dismiss.
        if (context == null) {
            return;
        }
        if (listLayout != null) {
            listLayout.release();
            listLayout = null;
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
