/*
 * Second stage of the url load. It clears tempView's request and loads imageUrl into imageView
 * with the first drawable as placeholder, so the image stays visible while the request runs.
 */
package com.mycompany.app.dialog;

import com.bumptech.glide.RequestBuilder;

class InfoUrlTask implements Runnable {
    public final InfoUrlListener holder;

    public InfoUrlTask(InfoUrlListener holder) {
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
        ((RequestBuilder) dialog.glideRequests.load(dialog.imageUrl).placeholder(dialog.drawable))
                .into(dialog.imageView);
    }
}
