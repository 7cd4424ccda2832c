/*
 * Second stage of a plain image load, run from imageView's queue. It clears tempView's request and
 * loads item.url into imageView with the first drawable as placeholder, so the image is already
 * visible while the real request runs. It does nothing if dismiss ran in between.
 */
package com.mycompany.app.dialog;

import com.bumptech.glide.RequestBuilder;

class InfoImageTask implements Runnable {
    public final InfoImageListener holder;

    public InfoImageTask(InfoImageListener holder) {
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
        ((RequestBuilder) dialog.glideRequests.load(dialog.item.url).placeholder(dialog.drawable))
                .into(dialog.imageView);
    }
}
