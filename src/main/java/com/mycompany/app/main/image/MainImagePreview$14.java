/*
 * Zoom attacher listener whose only action is toggling the fade frame on a single tap; the
 * remaining callbacks are empty.
 */
package com.mycompany.app.main.image;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.mycompany.app.zoom.ZoomImageAttacher;

class MainImagePreview$14 implements ZoomImageAttacher.AttacherListener {
    public final MainImagePreview preview;

    public MainImagePreview$14(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // com.mycompany.app.zoom.ZoomImageAttacher$AttacherListener
    public void onUpdate() {

    }

    @Override // com.mycompany.app.zoom.ZoomImageAttacher$AttacherListener
    public boolean onSingleTap() {
        // Flips the fade frame between shown and hidden.
        if(this.preview.fadeFrame != null) {
            this.preview.fadeFrame.showFrame(!this.preview.fadeFrame.isFrameShown());
        }

        // Reports the tap as handled even when there is no fade frame.
        return true;
    }

    @Override // com.mycompany.app.zoom.ZoomImageAttacher$AttacherListener
    public boolean isTouchBlocked() {
        // Always false, so no touch is ever blocked from the zoom attacher.
        return false;
    }

    @Override // com.mycompany.app.zoom.ZoomImageAttacher$AttacherListener
    public void onRectChanged(RectF rect, boolean changed) {

    }

    @Override // com.mycompany.app.zoom.ZoomImageAttacher$AttacherListener
    public void onTouchEvent(MotionEvent event, boolean handled) {

    }
}
