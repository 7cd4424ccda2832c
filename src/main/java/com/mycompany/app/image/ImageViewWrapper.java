/*
 * Selects a viewer implementation by mode and supplies empty defaults for activity-style
 * callbacks. Modes 0 and 1 give the page-effect and page-scroll viewers, 3 the vertical list and 2
 * the horizontal list. Any other mode, such as 4, gets this base class, whose callbacks do
 * nothing, whose layout and orientation are -1, and which reports no key or touch event as
 * handled.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.Window;

public class ImageViewWrapper {
    public static ImageViewWrapper create(Context context, ImageViewActivity record, int mode, Window window, Intent intent, ImageViewActivity.SavedItem savedItem, boolean sample) {
        if (mode == 0) {
            return new ImageViewPageEffect(context, record, window, intent, savedItem, sample);
        } else if (mode == 1) {
            return new ImageViewPageScroll(context, record, window, intent, savedItem, sample);
        } else if (mode == 3) {
            return new ImageViewListVert(context, record, window, intent, savedItem, sample);
        } else {
            return mode == 2 ? new ImageViewListHori(context, record, window, intent, savedItem, sample) : new ImageViewWrapper();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    /**
     * -1 is the default when a subclass supplies no layout.
     */
    public int getLayout() {
        return -1;
    }

    public int getOrientation() {
        return -1;
    }

    public boolean onKeyDown(int keyCode) {
        return false;
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
