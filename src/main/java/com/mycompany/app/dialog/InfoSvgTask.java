/*
 * Second stage of an SVG load. It clears tempView's request, then loads the same source as a
 * PictureDrawable into imageView with the first result as placeholder. It does nothing if dismiss
 * ran in between.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.RequestBuilder;

class InfoSvgTask implements Runnable {
    public final InfoSvgListener holder;

    public InfoSvgTask(InfoSvgListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DialogInfo dialog = holder.dialog;
        if (dialog.item == null || dialog.glideRequests == null || dialog.drawable == null
                || dialog.imageView == null) {
            return;
        }
        dialog.glideRequests.clear(dialog.tempView);
        // Uses the same source that loadSvgImage loaded: imageUrl when it was built, item.url
        // otherwise.
        if (dialog.imageUrl != null) {
            ((RequestBuilder) dialog.glideRequests.as(PictureDrawable.class).load(dialog.imageUrl)
                    .placeholder(dialog.drawable)).into(dialog.imageView);
        } else {
            ((RequestBuilder) dialog.glideRequests.as(PictureDrawable.class).load(dialog.item.url)
                    .placeholder(dialog.drawable)).into(dialog.imageView);
        }
    }
}
