package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$41 implements DialogSetDown.SetDownListener {
    public final ImageViewPageEffect effect;
    public final String linkUrl;
    public final String linkName;
    public final String linkDesc;

    /**
     * The link URL, name and description are captured when the dialog opens.
     */
    public ImageViewPageEffect$41(ImageViewPageEffect imageViewPageEffect, String str, String str2, String str3) {
        this.effect = imageViewPageEffect;
        this.linkUrl = str;
        this.linkName = str2;
        this.linkDesc = str3;
    }

    @Override
    public final void onSetDown(String url, String fileName, String userAgent) {
        // The name (url), folder (fileName) and folder name (userAgent) come from the dialog. The
        // URL and description are the captured values.
        MainUtil.startDownload(this.effect.activity, fileName, userAgent, this.linkUrl, this.effect.refererUrl, url, this.linkDesc);
    }
}
