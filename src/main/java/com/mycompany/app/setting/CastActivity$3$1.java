/*
 * Dismiss listener for the cast introduction overlay that clears the activity's overlay reference.
 */
package com.mycompany.app.setting;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

class CastActivity$3$1 implements IntroductoryOverlay.OnOverlayDismissedListener {
    public final CastActivity$3 parent;

    @Override
    public final void onOverlayDismissed() {
        // Clearing it means a later attachCastViews has nothing to remove.
        parent.activity.introOverlay = null;
    }

    public CastActivity$3$1(CastActivity$3 parent) {
        this.parent = parent;
    }
}
