/*
 * Fills in the delete confirmation bottom sheet once its view exists, then shows it. It takes the
 * pending item, adapter and count from mDeleteItem, mDeleteAdapter and mDeleteCount, and clears
 * the first two. It then themes the name and apply views for dark or light mode, picks an icon and
 * a label for what is being deleted, and gives the apply button $30$1, which runs the deletion on
 * a worker thread.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;
import com.mycompany.app.web.WebViewActivity;

class DialogTabMini$30 implements MyDialogBottom.BotViewListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$30(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onViewCreated(View view) {
        WebTabAdapter.WebTabItem groupItem = tabMini.mDeleteItem;
        WebTabAdapter adapter = tabMini.mDeleteAdapter;
        int viewType = tabMini.mDeleteCount;

        // These are cleared before any early return, so the next dialog cannot pick up stale
        // values.
        tabMini.mDeleteItem = null;
        tabMini.mDeleteAdapter = null;
        if (tabMini.mDeleteDialog == null) {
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

        // When the count is 1 but no item was passed in, the adapter's checked item is used, so a
        // single checked tab shows its title and icon instead of a count.
        if (groupItem == null && viewType == 1) {
            groupItem = adapter.getCheckedItem();
        }
        if (groupItem != null) {
            WebTabAdapter.WebTabItem firstItem = null;
            if (groupItem.mChildList != null && !groupItem.mChildList.isEmpty()) {
                firstItem = (WebTabAdapter.WebTabItem) groupItem.mChildList.get(0);
            }

            String viewName = WebViewActivity.getTabTitle(tabMini.mContext, groupItem);
            if (firstItem != null) {
                iconView.setColorAndIcon(0, WebTabBarAdapter.getGroupIcon(
                        firstItem.mColor, MainApp.isDark));
            } else if (TextUtils.isEmpty(groupItem.mUrl)) {
                iconView.setTextWithColor(0xFFF8F8F8,
                        R.drawable.outline_public_black_24, viewName);
            } else if (groupItem.mUrl.startsWith("file:///")) {
                if ("file:///android_asset/shortcut.html".equals(groupItem.mUrl)) {
                    iconView.setColorAndIcon(0, R.drawable.outline_home_black_24);
                } else {
                    iconView.setColorAndIcon(0, R.drawable.outline_offline_pin_black_24);
                }
            } else {
                String iconUrl = MainUtil.getIconKey(groupItem.mUrl);
                Bitmap pop = MainUtil.getIconBitmap(tabMini.mContext, iconUrl);
                if (MainUtil.isBitmapValid(pop)) {
                    iconView.setIconSmall(true);
                    iconView.setImageBitmap(pop);
                } else {
                    iconView.setTextWithColor(0xFFF8F8F8,
                            R.drawable.outline_public_black_24, viewName);
                }
            }
            nameView.setText(viewName);
        } else {
            iconView.setColorAndIcon(0xFFF8F8F8, R.drawable.outline_public_black_24);
            // With no single item the label is the count followed by a unit. For example,
            // mDeleteCount 3 gives "3" plus the items string, while 1 uses the singular item
            // string.
            String nameText = viewType + tabMini.mContext.getString(
                    viewType == 1 ? R.string.item : R.string.items);
            nameView.setText(nameText);
        }

        applyView.setOnClickListener(new DialogTabMini$30$1(this, linearLayout, applyView));
        tabMini.mDeleteDialog.show();
    }
}
