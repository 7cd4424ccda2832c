/*
 * Fade listener that keeps the system UI in step with the fade frame. When the frame is shown in
 * immersive mode it applies a setting whose third flag is the inverse of the dark theme. When the
 * frame is hidden it applies the setting with that flag false, unless a dialog is showing. The end
 * and cancel callbacks do nothing.
 */
package com.mycompany.app.main.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyFadeListener;

class MainImagePreview$2 implements MyFadeListener {
    public final MainImagePreview preview;

    public MainImagePreview$2(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // com.mycompany.app.view.MyFadeListener
    public void onFadeEnd(boolean shown) {
    }

    @Override // com.mycompany.app.view.MyFadeListener
    public void onFadeCancel() {

    }

    @Override // com.mycompany.app.view.MyFadeListener
    public void onFadeChanged(boolean shown, boolean animated) {
        if(shown) {
            boolean active = MainImagePreview.sActive;
            if(this.preview.isImmersive()) {
                // isDarkTheme ^ true is the negation, so a light theme passes true and a dark
                // theme passes false.
                MainUtil.setSystemUi(this.preview.getWindow(), false, MainUtil.isDarkTheme(this.preview) ^ true, true, false);
            }
        }
        else {
            boolean active = MainImagePreview.sActive;
            // Skipped while a dialog is showing, leaving the system UI as it is.
            if(!this.preview.isDialogShowing()) {
                MainUtil.setSystemUi(this.preview.getWindow(), false, false, true, false);
            }
        }
    }
}
