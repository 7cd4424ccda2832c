/*
 * Chooses what the dialog's icon area shows, and runs once InfoViewListener posts it after the
 * dialog is shown. Depending on type and the item's fields, it does one of four things. It may
 * show a color icon or text badge and stop, or use a bitmap that MainListLoader returns at once.
 * It may instead queue a MainListLoader load answered by InfoLoadListener, or start a Glide image
 * or SVG load answered by InfoImageListener or InfoSvgListener. Type 22 goes to
 * DialogInfo.loadIcon instead.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequest;

class InfoIconTask implements Runnable {
    public final DialogInfo dialog;

    public InfoIconTask(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int type = dialog.type;
        // Type 22 is tested before the null guard because loadIcon makes its own checks.
        if (type == 22) {
            DialogInfo.loadIcon(dialog);
            return;
        }

        if (dialog.iconView == null || dialog.item == null) {
            return;
        }
        MainItem.ChildItem item = dialog.item;
        // Types 19 to 21, 23, 25 to 27 and 34 show no icon. Types 29, 18 and 32 show the plain
        // color icon in one case each and otherwise fall through to the media handling. Type 33
        // always shows a text badge built from item.name.
        switch (type) {
            case 19:
            case 20:
            case 21:
            case 23:
            case 25:
            case 26:
            case 27:
            case 34:
                return;
            case 29:
                if (item.status != 3) {
                    dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
                    dialog.iconView.setVisibility(View.VISIBLE);
                    dialog.iconFrame.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case 18:
                if (item.iconRes == R.drawable.outline_offline_pin_black_24) {
                    dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
                    dialog.iconView.setVisibility(View.VISIBLE);
                    dialog.iconFrame.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case 32:
                if (item.iconColor != 0) {
                    dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
                    dialog.iconView.setVisibility(View.VISIBLE);
                    dialog.iconFrame.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case 33:
                dialog.iconView.setTextWithColor(item.iconColor, item.iconRes, item.name);
                dialog.iconView.setVisibility(View.VISIBLE);
                dialog.iconFrame.setVisibility(View.VISIBLE);
                return;
        }

        int mediaType = item.mediaType;
        // Only media types 1 to 6 and 11 can get a picture. Any other value gets the color icon.
        if (mediaType != 1
                && mediaType != 2
                && mediaType != 3
                && mediaType != 4
                && mediaType != 5
                && mediaType != 6
                && mediaType != 11) {
            dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
            dialog.iconView.setVisibility(View.VISIBLE);
            dialog.iconFrame.setVisibility(View.VISIBLE);
            return;
        }

        if (mediaType == 11) {
            // the icon is taken from the extra url
            MainItem.ChildItem copy = new MainItem.ChildItem();
            copy.fileType = type;
            copy.mediaType = mediaType;
            copy.url = item.extraUrl;
            copy.name = item.name;
            copy.extraUrl = copy.url;
            copy.extraId = item.extraId;
            copy.tagId = item.tagId;
            copy.iconColor = item.iconColor;
            copy.iconRes = item.iconRes;
            item = copy;
        }

        // With no url, items with a path show a text badge from the dialog's own item, and others
        // show the color icon.
        if (TextUtils.isEmpty(item.url)) {
            if (dialog.hasPath) {
                dialog.iconView.setTextWithColor(dialog.item.iconColor, dialog.item.iconRes,
                        dialog.item.name);
            } else {
                dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
            }
            dialog.iconView.setVisibility(View.VISIBLE);
            dialog.iconFrame.setVisibility(View.VISIBLE);
            return;
        }
        // Media types 2 to 6 and 11 go through MainListLoader. A valid bitmap from getItemBitmap
        // is used at once. Otherwise the color icon is tagged with tagId and the load is queued,
        // and InfoLoadListener applies the result later. The loader is stored on the dialog so
        // dismiss can reset it.
        if (item.mediaType != 1) {
            Bitmap bitmap = MainListLoader.getItemBitmap(dialog.context, item);
            if (MainUtil.isValidBitmap(bitmap)) {
                dialog.resizeIcon(bitmap);
                if (item.mediaType == 4) {
                    // Media type 4 gets a back color behind its bitmap, the same rule
                    // InfoLoadListener applies.
                    dialog.iconView.setBackColor(-460552);
                }
                dialog.iconView.setImageBitmap(bitmap);
                dialog.iconView.setVisibility(View.VISIBLE);
                dialog.iconFrame.setVisibility(View.VISIBLE);
            } else {
                dialog.listLoader = new MainListLoader(dialog.context, false,
                        new InfoLoadListener(dialog));
                dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
                dialog.iconView.setTag(item.tagId);
                dialog.iconView.setVisibility(View.VISIBLE);
                dialog.iconFrame.setVisibility(View.VISIBLE);
                dialog.listLoader.enqueue(dialog.iconView, item);
            }
            return;
        }

        // Only media type 1 reaches here. The color icon stays visible while Glide loads the
        // picture into tempView.
        dialog.iconView.setColorAndIcon(item.iconColor, item.iconRes);
        dialog.iconView.setVisibility(View.VISIBLE);
        dialog.iconFrame.setVisibility(View.VISIBLE);
        if (dialog.glideRequests == null) {
            dialog.glideRequests = GlideApp.with(dialog.activity);
        }
        // SVG names go to loadSvgImage. Other images load item.url directly rather than through
        // getGlideUrl, and InfoImageListener posts no retry.
        if (Compress.isSvg(dialog.item.name)) {
            dialog.loadSvgImage();
        } else {
            InfoImageListener listener = new InfoImageListener(dialog);
            dialog.tempView.setVisibility(View.INVISIBLE);
            ((GlideRequest) dialog.glideRequests.load(dialog.item.url)).listener(listener)
                    .into(dialog.tempView);
        }
    }
}
