/*
 * Runs on the UI thread with the type worked out by the posting thread. It hides the cover view,
 * then opens the URL download dialog for a network URL, or shows an invalid-path toast for any
 * other URL.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$38$1 implements Runnable {
    public final ImageViewPageEffect$38 thread;
    public final String mimeType;

    public ImageViewPageEffect$38$1(ImageViewPageEffect$38 imageViewPageEffect$38, String str) {
        this.thread = imageViewPageEffect$38;
        this.mimeType = str;
    }

    @Override
    public final void run() {
        if (this.thread.effect.coverView != null) {
            this.thread.effect.coverView.hide(true);
            final String url = this.thread.url;
            final String mimeType = this.mimeType;
            ImageViewPageEffect effect = this.thread.effect;
            // Nothing opens without an activity or while another dialog is shown; the view is
            // paused before the new dialog is built.
            if (!(effect.activity == null || effect.isDialogShown())) {
                effect.dismissDownDialog();
                effect.pauseView(true);
                if (URLUtil.isNetworkUrl(url)) {
                    effect.downShown = true;
                    MainUtil.setDialogMode(effect.activity, true);
                    effect.downDialog = new DialogDownUrl(effect.activity, url, effect.refererUrl, null, null, mimeType, 0, 4, 0, null, null, false, false, new ImageViewPageEffect$39(effect));
                    effect.downDialog.setOnDismissListener(new ImageViewPageEffect$40(effect));
                    // Returning here limits the invalid-path toast to non-network URLs.
                    return;
                }
                MainUtil.showToast(effect.context, R.string.invalid_path);
            }
        }
    }
}
