/*
 * Click listener that flips the fade frame between shown and hidden, doing nothing when the frame
 * is null. It is the same toggle the zoom listener runs on a single tap.
 */
package com.mycompany.app.main.image;

import android.view.View;

class MainImagePreview$15 implements View.OnClickListener {
    public final MainImagePreview preview;

    public MainImagePreview$15(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View view) {
        if(this.preview.fadeFrame != null) {
            this.preview.fadeFrame.showFrame(!this.preview.fadeFrame.isFrameShown());
        }
    }
}
