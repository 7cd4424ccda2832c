/*
 * Fills in the group delete bottom sheet once its view exists, then shows it. It reads the pending
 * group and child items from mGroupItem and mChildItem and clears both. It themes the name and
 * apply views for dark or light mode, shows the group's title with an icon colored by the child
 * item, and gives the apply button $32$1, which deletes the group at index on a worker thread.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;
import com.mycompany.app.web.WebViewActivity;

class DialogTabMini$32 implements MyDialogBottom.BotViewListener {
    public final DialogTabMini tabMini;
    /**
     * Position of the group in the current adapter. The worker reads it back through
     * outerListener.
     */
    public final int index;

    public DialogTabMini$32(DialogTabMini mini, int i) {
        tabMini = mini;
        index = i;
    }

    @Override
    public final void onViewCreated(View view) {
        WebTabAdapter.WebTabItem groupItem = tabMini.mGroupItem;
        WebTabAdapter.WebTabItem childItem = tabMini.mChildItem;

        // Both fields are cleared before any early return, so the next dialog starts without stale
        // items.
        tabMini.mGroupItem = null;
        tabMini.mChildItem = null;
        if (tabMini.mGroupDialog == null) {
            return;
        }
        if (view == null) {
            return;
        }
        MyDialogLinear linearLayout = view.findViewById(R.id.main_layout);
        MyRoundImage iconView = view.findViewById(R.id.icon_view);
        TextView nameView = view.findViewById(R.id.name_view);
        MyLineText applyView = view.findViewById(R.id.apply_view);

        if (MainApp.isDark) {
            nameView.setTextColor(0xFFFAFAFA);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(0xFFFAFAFA);
        } else {
            nameView.setTextColor(0xFF000000);
            applyView.setBackgroundResource(R.drawable.selector_normal);
            applyView.setTextColor(0xFF1E66C8);
        }

        String viewName = WebViewActivity.getTabTitle(tabMini.mContext, groupItem);
        // The icon comes from the child's mColor and the dark flag, the same group icon used by
        // the delete dialog in $30.
        iconView.setColorAndIcon(0, WebTabBarAdapter.getGroupIcon(
                childItem.mColor, MainApp.isDark));
        nameView.setText(viewName);

        applyView.setOnClickListener(new DialogTabMini$32$1(this, linearLayout, applyView));
        tabMini.mGroupDialog.show();
    }
}
