/*
 * Download dialog listener that routes each choice back to the preview. The download, open-with
 * and settings callbacks first close the download dialog. They then start the download and show
 * its result, open the URL in another app, or show the download settings. A click opens a preview
 * dialog for the URL, unless one is already open; it passes the referer and an image mime type and
 * is wired to the preview and dismiss listeners.
 */
package com.mycompany.app.main.image;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class MainImagePreview$23 implements DialogDownUrl.DownUrlListener {
    public final MainImagePreview preview;

    public MainImagePreview$23(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    /**
     * Returns null because this screen has no web view to offer.
     */
    @Override // com.mycompany.app.dialog.DialogDownUrl$DownUrlListener
    public WebNestView getWebView() {
        return null;
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl$DownUrlListener
    public void onDownUrl(String url, MainUri.UriItem item, int index, boolean done, String name, String mimeType) {
        boolean active = MainImagePreview.sActive;
        this.preview.closeDownUrl();
        // A null item ends here, after the dialog is already closed, so nothing is downloaded.
        if(item == null) {
            return;
        }
        // The download is started before its result is shown, both for the item's path.
        MainImagePreview.startDown(this.preview, url, item, done);
        MainImagePreview.showDownResult(this.preview, item.path, false);
    }

    public void onUrlChanged(String url, String name) {

    }

    @Override // com.mycompany.app.dialog.DialogDownUrl$DownUrlListener
    public void onDownOther(String url, String mimeType) {
        boolean active = MainImagePreview.sActive;
        this.preview.closeDownUrl();
        MainUtil.openWithApp(this.preview, url, mimeType);
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl$DownUrlListener
    public void onDownSetting(String url, String name, String mimeType) {
        boolean active = MainImagePreview.sActive;
        this.preview.closeDownUrl();
        MainImagePreview.showSetDown(this.preview, url, name, mimeType);
    }

    @Override // com.mycompany.app.dialog.DialogDownUrl$DownUrlListener
    public void onDownClick(String url, String name, String mimeType, boolean enabled) {
        // A preview dialog that is already open blocks a second one.
        if(this.preview.previewDialog != null) {
            return;
        }

        this.preview.closePreview();
        // An empty URL shows an invalid-URL toast instead of opening a preview.
        if(TextUtils.isEmpty(url)) {
            MainUtil.showToast(this.preview, R.string.invalid_url);
        }
        else {
            this.preview.previewDialog = new DialogPreview(this.preview, url, this.preview.referer, null, "image/*", new MainImagePreview$27(this.preview));
            this.preview.previewDialog.setOnDismissListener(new MainImagePreview$28(this.preview));
        }
    }
}
