/*
 * Turns a pinch gesture on the reader's web view into a new text zoom percent, starting from the
 * stored PrefRead.mTextZoom.
 */
package com.mycompany.app.dialog;

import android.view.ScaleGestureDetector;

import com.mycompany.app.pref.PrefRead;

class DialogViewRead$80 extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final DialogViewRead this$0;

    public DialogViewRead$80(final DialogViewRead this$0) {
        this.this$0 = this$0;
    }

    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        if (scaleGestureDetector == null) {
            return true;
        }
        if (this.this$0.mWebView == null) {
            return true;
        }
        // With a zoom of 100, a factor of 1.1 gives 100 / 0.9 = 111, and a factor of 0.9 gives 100
        // / 1.1 = 91.
        final int mZoomPref = PrefRead.mTextZoom;
        // zoom percent, a stored value of 0 counts as 100
        int round = Math.round(100.0f / (1.0f - scaleGestureDetector.getScaleFactor() + 100.0f / ((mZoomPref != 0) ? mZoomPref : 100)));
        // The result is clamped to 50..500. A denominator of zero gives infinity, which rounds to
        // Integer.MAX_VALUE and becomes 500. A negative denominator becomes 50.
        if (round < 50) {
            round = 50;
        }
        else if (round > 500) {
            round = 500;
        }
        this.this$0.setTextZoom(round);
        return true;
    }
}
