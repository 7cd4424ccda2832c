/*
 * Forwards each rect change from the zoom attacher to the area view of a DialogCapture, so the
 * overlay follows the zoomed image. It never blocks touches and leaves single taps unhandled; the
 * other callbacks do nothing.
 */
package com.mycompany.app.dialog;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.mycompany.app.zoom.ZoomImageAttacher;

class DialogCapture$7 implements ZoomImageAttacher.AttacherListener
{
    public final DialogCapture capture;

    public DialogCapture$7(DialogCapture capture)
    {
        this.capture = capture;
    }

    @Override
    public void onRectChanged(RectF rect, boolean byUser)
    {
        // The area view may be absent, so the rect is dropped instead of stored.
        if (capture.areaView == null) {
            return;
        }
        capture.areaView.setRect2(rect);
        // show the area only when it holds a rect, otherwise keep its layout space
        capture.areaView.setVisibility(capture.areaView.hasArea() ? 0 : 4);
    }

    @Override
    public void onTouchEvent(MotionEvent event, boolean consumed) {}

    @Override
    public void onUpdate() {}

    @Override
    public boolean isTouchBlocked()
    {
        return false;
    }

    @Override
    public boolean onSingleTap()
    {
        return false;
    }
}
