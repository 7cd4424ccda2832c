/*
 * Fills the bottom-sheet delete confirmation once its layout is ready, then shows it. It takes the
 * pending item, adapter and index from DialogTabMain and themes the name and apply texts for dark
 * or light mode. It then picks an icon and title for the single tab being deleted, or a count
 * label when there are several. The apply text gets a listener that runs the deletion in the
 * background.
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

class DialogTabMain$29 implements MyDialogBottom.BotViewListener {
    public final DialogTabMain main;

    public DialogTabMain$29(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onViewReady(final View view) {
        // The item and adapter are copied into locals and their fields cleared before any early
        // return, so a later dialog cannot reuse them; pendingIndex is left as it is.
        final WebTabAdapter.WebTabItem tabItem = this.main.pendingItem;
        final WebTabAdapter pendingAdapter = this.main.pendingAdapter;
        final int pendingIndex = this.main.pendingIndex;
        this.main.pendingItem = null;
        this.main.pendingAdapter = null;
        // If the dialog is already gone or no view arrived, nothing is filled or shown.
        if (this.main.deleteDialog == null) {
            return;
        }
        if (view == null) {
            return;
        }
        MyDialogLinear myDialogLinear = view.findViewById(R.id.main_layout);
        MyRoundImage myRoundImage = view.findViewById(R.id.icon_view);
        TextView textView = view.findViewById(R.id.name_view);
        MyLineText text = view.findViewById(R.id.apply_view);
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            text.setBackgroundResource(R.drawable.selector_normal_dark);
            text.setTextColor(-328966);
        } else {
            textView.setTextColor(-16777216);
            text.setBackgroundResource(R.drawable.selector_normal);
            text.setTextColor(-14784824);
        }
        // With no explicit item, a count of 1 falls back to the adapter's single checked item; for
        // larger counts item stays null and the count label is used.
        WebTabAdapter.WebTabItem item = tabItem;
        if (item == null) {
            if (pendingIndex == 1) {
                item = pendingAdapter.getCheckedItem();
            }
        }
        if (item != null) {
            WebTabAdapter.WebTabItem subItem = null;
            // A non-empty subList marks a group, and its first child supplies the group colour for
            // the icon.
            if (item.subList != null && !item.subList.isEmpty()) {
                subItem = (WebTabAdapter.WebTabItem) item.subList.get(0);
            }
            final String title = WebViewActivity.getTabTitle(this.main.context, item);
            // The icon is chosen in this order: group icon, then the placeholder with title text
            // for a blank URL, then the local file icons, then the cached icon for the URL's host.
            if (subItem != null) {
                myRoundImage.setColorAndIcon(0, WebTabBarAdapter.getGroupIcon(subItem.groupColor, MainApp.isDark));
            } else if (TextUtils.isEmpty(item.url)) {
                myRoundImage.setTextWithColor(-460552, R.drawable.outline_public_black_24, title);
            } else if (item.url.startsWith("file:///")) {
                // The bundled shortcut page gets the home icon, and any other file URL gets the
                // offline icon.
                if ("file:///android_asset/shortcut.html".equals(item.url)) {
                    myRoundImage.setColorAndIcon(0, R.drawable.outline_home_black_24);
                } else {
                    myRoundImage.setColorAndIcon(0, R.drawable.outline_offline_pin_black_24);
                }
            } else {
                final Bitmap bitmap = MainUtil.getIconBitmap(this.main.context, MainUtil.getHost(item.url));
                // Only a bitmap that passes isValidBitmap is drawn, as a small icon; otherwise the
                // same title-text placeholder as for a blank URL is shown.
                if (MainUtil.isValidBitmap(bitmap)) {
                    myRoundImage.setIconSmall(true);
                    myRoundImage.setImageBitmap(bitmap);
                } else {
                    myRoundImage.setTextWithColor(-460552, R.drawable.outline_public_black_24, title);
                }
            }
            textView.setText((CharSequence) title);
        } else {
            myRoundImage.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
            // The label is the count followed by the singular or plural string: for example,
            // pendingIndex 3 gives "3" followed by the items string, and 1 with no checked item
            // gives "1" followed by the item string.
            textView.setText((CharSequence) (pendingIndex + this.main.context.getString((pendingIndex == 1) ? R.string.item : R.string.items)));
        }
        // The layout and apply text are handed to the listener so the background result can later
        // restore them on failure.
        text.setOnClickListener((View.OnClickListener) new DialogTabMain$29$1(this, myDialogLinear, text));
        this.main.deleteDialog.show();
    }
}
