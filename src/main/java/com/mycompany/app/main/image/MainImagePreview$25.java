/*
 * Download settings listener that starts a download when the settings are confirmed. It passes the
 * name and mime type from onSetDown, three strings fixed at construction, and the preview's
 * referer as read at confirm time.
 */
package com.mycompany.app.main.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class MainImagePreview$25 implements DialogSetDown.SetDownListener {
    public final MainImagePreview preview;
    /**
     * The three texts surround the referer in the startDownload call: the first goes before it,
     * the second and third after it.
     */
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public MainImagePreview$25(MainImagePreview preview, String first, String second, String third) {
        super();
        this.preview = preview;
        this.firstText = first;
        this.secondText = second;
        this.thirdText = third;
    }

    @Override // com.mycompany.app.dialog.DialogSetDown$SetDownListener
    public void onSetDown(String url, String name, String mimeType) {
        MainUtil.startDownload(this.preview, name, mimeType, firstText, this.preview.referer, this.secondText, thirdText);
    }
}
