package com.mycompany.app.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

/**
 * Listener for loads started by loadIcon. A loaded drawable sizes imageView and replaces the icon.
 */
class InfoUrlListener implements RequestListener<Drawable> {
    public final DialogInfo dialog;

    public InfoUrlListener(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean a(GlideException e) {
        // retry once with urlFailed set
        if (dialog.imageUrl != null && !dialog.urlFailed) {
            View view = dialog.tempView;
            if (view != null) {
                // Set before posting so a second failure skips this branch, which limits retries
                // to one. No retry happens when no url could be built.
                dialog.urlFailed = true;
                view.post(new InfoUrlRetry(this));
            }
        }
        return true;
    }

    @Override
    public final void e(Object o) {
        Drawable resource = (Drawable) o;
        if (dialog.glideRequests == null || dialog.iconView == null) {
            return;
        }
        dialog.drawable = resource;
        DialogInfo.resizeImage(dialog);
        dialog.iconView.setVisibility(View.GONE);
        dialog.imageView.setVisibility(View.VISIBLE);
        // Posted so the imageView load starts after the size set by resizeImage.
        dialog.imageView.post(new InfoUrlTask(this));
    }
}
