/*
 * UI task that shows the image info line once. It stops if the image view is gone or the info view
 * is already set; otherwise it finds the info view and writes width x height.
 */
package com.mycompany.app.main.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class MainImagePreview$19 implements Runnable {
    public final MainImagePreview preview;

    public MainImagePreview$19(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // java.lang.Runnable
    public void run() {
        if(this.preview.imageView == null) {
            return;
        }

        if(this.preview.infoView != null) {
            return;
        }

        this.preview.infoView = this.preview.findViewById(R.id.info_view);
        // The size text is added only for a positive size. For example, 800, 600 and 2048 bytes
        // give "800 x 600" plus MainUtil's size text in brackets, while 0 or -1 gives just "800 x
        // 600".
        if(this.preview.imageSize > 0) {
            this.preview.infoView.setText(this.preview.imageWidth + " x " + this.preview.imageHeight + " (" + MainUtil.getSizeText(this.preview.imageSize) + ")");
        }
        else {
            this.preview.infoView.setText(this.preview.imageWidth + " x " + this.preview.imageHeight);
        }

        this.preview.infoView.setVisibility(View.VISIBLE);
    }
}
