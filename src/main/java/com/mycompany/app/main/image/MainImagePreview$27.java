/*
 * Preview dialog listener that acts on a previewed URL. Copy puts the URL on the clipboard.
 * Download, share and open close the preview, download URL and download settings dialogs, then
 * show download settings, share the URL or open it with another app. Full view closes only the
 * preview, hides the fade frame, makes the URL the current image path and opens it on this screen.
 */
package com.mycompany.app.main.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class MainImagePreview$27 implements DialogPreview.PreviewListener {
    public final MainImagePreview preview;

    public MainImagePreview$27(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // com.mycompany.app.dialog.DialogPreview$PreviewListener
    public void onCopy(String url) {
        MainUtil.copyText(this.preview, "Copied URL", url, R.string.copied_clipboard);
    }

    @Override // com.mycompany.app.dialog.DialogPreview$PreviewListener
    public void onDown(String url) {
        boolean active = MainImagePreview.sActive;
        this.preview.closePreview();
        this.preview.closeDownUrl();
        this.preview.closeSetDown();
        this.preview.closePreview();
        MainImagePreview.showSetDown(this.preview, url, null, null);
    }

    @Override // com.mycompany.app.dialog.DialogPreview$PreviewListener
    public void onFull(String url, boolean newTab) {
        boolean active = MainImagePreview.sActive;
        this.preview.closePreview();
        // Without a fade frame the image path stays unchanged and nothing opens.
        if(this.preview.fadeFrame == null) {
            return;
        }

        this.preview.fadeFrame.showFrame(false);
        // From here on, the info threads and the wallpaper menu read this URL as the image path.
        this.preview.imagePath = url;
        MainImagePreview.openPreviewImage(this.preview);
    }

    @Override // com.mycompany.app.dialog.DialogPreview$PreviewListener
    public void onShare(String url) {
        boolean active = MainImagePreview.sActive;
        this.preview.closePreview();
        this.preview.closeDownUrl();
        this.preview.closeSetDown();
        this.preview.closePreview();
        MainUtil.shareUrl(this.preview, url, null);
    }

    @Override // com.mycompany.app.dialog.DialogPreview$PreviewListener
    public void onOpen(String url, String mimeType) {
        boolean active = MainImagePreview.sActive;
        this.preview.closePreview();
        this.preview.closeDownUrl();
        this.preview.closeSetDown();
        this.preview.closePreview();
        MainUtil.openWithApp(this.preview, url, mimeType);
        // The fade frame is hidden after the other app is asked to open the URL, and not at all if
        // the frame is null.
        if(this.preview.fadeFrame == null) {
            return;
        }

        this.preview.fadeFrame.showFrame(false);
    }
}
