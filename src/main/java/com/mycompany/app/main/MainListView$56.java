/*
 * Fade listener for the filter guide overlay that reacts only to the end of a fade. After a
 * fade-out it releases the frame, removes it from the list layout and nulls the field. The null
 * field lets a later inflate ($55) install a new overlay.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyFadeListener;

class MainListView$56 implements MyFadeListener {
    public final MainListView listView;

    public MainListView$56(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onFadeCancel() {
    }

    @Override
    public final void onFadeChanged(boolean z, boolean z2) {
    }

    @Override
    public final void onFadeEnd(boolean shown) {
        // true means the fade ended in the shown state, so nothing is removed.
        if (shown) {
            return;
        }
        if (this.listView.fadeFrame == null) {
            return;
        }
        if (this.listView.listLayout == null) {
            return;
        }
        this.listView.fadeFrame.release();
        this.listView.listLayout.removeView(this.listView.fadeFrame);
        this.listView.fadeFrame = null;
    }
}
