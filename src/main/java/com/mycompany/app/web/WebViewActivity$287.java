/*
 * Fills in the quick-item delete bottom sheet once its view is created, then shows it. It sets
 * dark or light text colors and picks an icon for the item through a chain of fallbacks. The title
 * row names the item, or gives a count when there is no item. The apply button is wired to
 * WebViewActivity$287$1, which runs the delete.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

import java.util.List;

class WebViewActivity$287 implements MyDialogBottom.BotViewListener {
    public final WebViewActivity activity;
    public final QuickAdapter.QuickItem item;
    /**
     * With a null item this is read as a count of items. With an untitled item it is put in front
     * of the item label.
     */
    public final int position;

    public WebViewActivity$287(WebViewActivity activity, QuickAdapter.QuickItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override // com.mycompany.app.view.MyDialogBottom$BotViewListener
    public void onViewCreated(View view) {
        // Nothing is shown if the activity no longer holds the delete dialog or no view was passed
        // in.
        if (this.activity.quickDeleteDialog == null) {
            return;
        }
        if (view == null) {
            return;
        }
        MyDialogLinear linear = (MyDialogLinear) view.findViewById(R.id.main_layout);
        MyRoundImage iconView = (MyRoundImage) view.findViewById(R.id.icon_view);
        TextView textView = (TextView) view.findViewById(R.id.name_view);
        MyLineText text = (MyLineText) view.findViewById(R.id.apply_view);
        // the sheet names what it deletes in its title row; it has no message
        view.findViewById(R.id.icon_frame).setVisibility(View.VISIBLE);
        view.findViewById(R.id.message_view).setVisibility(View.GONE);
        if (MainApp.isDark) {
            textView.setTextColor(-328966);
            text.setBackgroundResource(R.drawable.selector_normal_dark);
            text.setTextColor(-328966);
        } else {
            textView.setTextColor(-16777216);
            text.setBackgroundResource(R.drawable.selector_normal);
            text.setTextColor(-14784824);
        }
        // Icon fallbacks, in order: a group with a non-empty icon list gets a multi-bitmap image.
        // Otherwise, a color other than 0 and -460552 gives a group its color icon and a single
        // item a round text badge. Otherwise, a valid cached bitmap for the URL is shown small. As
        // a last resort, the outline_public drawable is shown with the title.
        if (this.item != null) {
            List bitmapList = null;
            if (this.item.isGroup) {
                bitmapList = this.item.iconList;
            }
            if ((bitmapList != null) && !bitmapList.isEmpty()) {
                iconView.setItems(1, MainApp.isDark ? -11513776 : -460552, bitmapList, PrefSync.secretMode);
            } else if (this.item.color != 0 && this.item.color != -460552) {
                if (this.item.isGroup) {
                    iconView.setColorAndIcon(0, DbBookQuick.getIconRes(this.item.color));
                } else {
                    iconView.setCircleRadius(MainApp.unitSize * 3);
                    iconView.setTextOnly(this.item.color, this.item.title);
                }
            } else {
                Bitmap bitmap = MainListLoader.getCachedBitmap(this.item.url, PrefSync.secretMode);
                if (MainUtil.isValidBitmap(bitmap)) {
                    iconView.setIconSmall(true);
                    iconView.setImageBitmap(bitmap);
                } else {
                    iconView.setTextWithColor(-460552, R.drawable.outline_public_black_24, this.item.title);
                }
            }
            if (!TextUtils.isEmpty(this.item.title)) {
                textView.setText(this.item.title);
            } else {
                // The number and the string are joined with no space. For example, position 3
                // gives "3" directly followed by the item string.
                textView.setText(this.position + this.activity.getString(R.string.item));
            }
        } else {
            // Any count above 1 takes the plural string, so 2 gives "2" followed by the items
            // string, while 1 and 0 both take the singular.
            String string = this.position + this.activity.getString(this.position > 1 ? R.string.items : R.string.item);
            iconView.setColorAndIcon(-460552, R.drawable.outline_public_black_24);
            textView.setText(string);
        }
        // The handler receives linear and text so it can show progress and lock the button while
        // deleting.
        text.setOnClickListener(new WebViewActivity$287$1(this, linear, text));

        this.activity.quickDeleteDialog.show();
    }
}
