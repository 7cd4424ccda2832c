/*
 * Visibility listener for a fading control bar. Each time the bar becomes visible, the owner
 * rechecks its control visibility.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeLinear;

class WebVideoFull$6 implements MyFadeLinear.MyVisibleListener {
    public final WebVideoFull mFull;

    public WebVideoFull$6(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onVisible() {
        WebVideoFull.checkControlVisible(this.mFull);
    }
}
