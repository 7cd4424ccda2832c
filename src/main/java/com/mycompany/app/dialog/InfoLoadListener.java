/*
 * Receives the result of the MainListLoader load that InfoIconTask queued. On success it resizes
 * iconView and fills it with the bitmap, giving media type 4 a back color. On failure, items with
 * a path switch to a text badge, and the others keep the color icon already shown.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;

class InfoLoadListener implements MainListLoader.ListLoadListener {
    public final DialogInfo dialog;

    public InfoLoadListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLoadSucceeded(MainItem.ChildItem item, View view, Bitmap bitmap) {
        // iconView is null after dismiss, so late loader results are ignored.
        if (dialog.iconView == null) {
            return;
        }
        dialog.resizeIcon(bitmap);
        if (item.mediaType == 4) {
            dialog.iconView.setBackColor(-460552);
        }
        dialog.iconView.setPath(null, true);
        dialog.iconView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed(View view, MainItem.ChildItem item) {
        if (dialog.iconView == null) {
            return;
        }
        if (dialog.hasPath) {
            dialog.iconView.setPath(null, true);
            dialog.iconView.setTextWithColor(item.iconColor, item.iconRes, item.name);
        }
    }
}
