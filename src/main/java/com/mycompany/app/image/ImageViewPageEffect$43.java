/*
 * Handles the image preview's actions on the shared effect. Shares use the book title, and
 * downloads go on to the download settings dialog.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$43 implements DialogPreview.PreviewListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$43(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onFull(String url, boolean isRelated) {
        this.effect.releasePreview();
    }

    @Override
    public final void onShare(String errMsg) {
        this.effect.releasePreview();
        // The given text is shared along with the current mTitle.
        MainUtil.shareUrl(this.effect.activity, errMsg, this.effect.mTitle);
    }

    @Override
    public final void onCopy(String tag) {
        // Copy puts the text on the clipboard and leaves the preview open.
        MainUtil.copyText(this.effect.activity, "Copied URL", tag, R.string.copied_clipboard);
    }

    @Override
    public final void onOpen(String errMsg, String mimeType) {
        // Open only dismisses the dialog. Full, share and down call releasePreview instead.
        this.effect.dismissPreviewDialog();
    }

    @Override
    public final void onDown(String linkUrl) {
        this.effect.releasePreview();
        // The settings dialog gets only the URL; its name and description are null.
        ImageViewPageEffect.showSetDownDialog(this.effect, linkUrl, null, null);
    }
}
