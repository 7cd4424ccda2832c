/*
 * Loads the first URL of the list into the dialog's icon with Glide; $1 posts it after the dialog
 * is shown. SVG content goes through a PictureDrawable request with $14 as listener, and
 * everything else goes through a plain Drawable request with $13. Network URLs are wrapped by
 * getGlideUrl together with the dialog's referer, and other strings are loaded as given.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.webkit.URLUtil;

import com.bumptech.glide.request.RequestListener;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequest;

class DialogDownList$12 implements Runnable {
    public final DialogDownList dialog;

    public DialogDownList$12(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Take and clear firstUrl so the dialog keeps no copy of it.
        String iconUrl = dialog.firstUrl;
        dialog.firstUrl = null;

        if (dialog.iconView == null) {
            return;
        }
        // A placeholder icon is drawn first; the failure listeners draw it again.
        dialog.iconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);

        // The request manager is created lazily, and dismiss() clears it from iconView and drops
        // it.
        if (dialog.glideRequests == null) {
            dialog.glideRequests = GlideApp.with(dialog.activity);
        }
        // The SVG case is chosen from the MIME type guessed for the URL.
        if (Compress.isSvg(MainUtil.getMimeType(iconUrl, null, null))) {
            RequestListener<PictureDrawable> listener = new DialogDownList$14(dialog);
            if (URLUtil.isNetworkUrl(iconUrl)) {
                dialog.glideRequests.as(PictureDrawable.class)
                        .load(MainUtil.getGlideUrl(iconUrl, dialog.referer))
                        .listener(listener).into(dialog.iconView);
            } else {
                dialog.glideRequests.as(PictureDrawable.class)
                        .load(iconUrl).listener(listener).into(dialog.iconView);
            }
        } else {
            RequestListener<Drawable> listener = new DialogDownList$13(dialog);
            if (URLUtil.isNetworkUrl(iconUrl)) {
                ((GlideRequest) dialog.glideRequests.load(MainUtil.getGlideUrl(iconUrl, dialog.referer)))
                        .listener(listener).into(dialog.iconView);
            } else {
                ((GlideRequest) dialog.glideRequests.load(iconUrl))
                        .listener(listener).into(dialog.iconView);
            }
        }
    }
}
