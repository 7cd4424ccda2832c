/*
 * Receives actions from the URL download dialog: starting a download through the app, opening the
 * download settings, sharing, or opening a preview. Download, settings and share each close the
 * download dialog first. The preview opens only when none is already held.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class ImageViewPageEffect$39 implements DialogDownUrl.DownUrlListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$39(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final WebNestView getWebView() {
        // No web view backs this dialog.
        return null;
    }

    @Override
    public final void onDownUrl(String path, MainUri.UriItem uri, int dateType, boolean isChange, String userAgent, String textEncode) {
        this.effect.dismissDownDialog();
        // A null uri only closes the dialog.
        if (uri != null) {
            MainApp mainApp = MainApp.getApp(this.effect.context);
            // Without the app object the download fails with a toast, and without an activity
            // nothing starts. Otherwise the activity is told first, then the app starts the
            // download with the effect's referer.
            if (mainApp == null) {
                MainUtil.showToast(this.effect.context, R.string.down_fail);
            } else if (this.effect.activity != null) {
                this.effect.activity.onDownStart();
                mainApp.startDown(path, this.effect.refererUrl, uri, false);
            }
        }
    }

    @Override
    public final void onDownSetting(String url, String fileName, String desc) {
        this.effect.dismissDownDialog();
        ImageViewPageEffect.showSetDownDialog(this.effect, url, fileName, desc);
    }

    @Override
    public final void onDownShare(String url, String title) {
        this.effect.dismissDownDialog();
        MainUtil.shareUrl(this.effect.activity, url, title);
    }

    @Override
    public final void onDownOther(String url, String title) {
    }

    @Override
    public final void onDownClick(String url, String referer, String userAgent, boolean isNotWeb) {
        // Only one preview is held at a time. The view pauses, and the preview gets listeners for
        // its actions and for its dismissal.
        if (this.effect.activity != null && this.effect.previewDialog == null) {
            this.effect.dismissPreviewDialog();
            this.effect.pauseView(true);
            this.effect.previewDialog = new DialogPreview(this.effect.activity, url, this.effect.refererUrl, null, "image/*", new ImageViewPageEffect$43(this.effect));
            this.effect.previewDialog.setOnDismissListener(new ImageViewPageEffect$44(this.effect));
        }
    }
}
