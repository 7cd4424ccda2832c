/*
 * Posted runnable that builds and shows the one-time cast introduction overlay anchored on the
 * route button. It stores the overlay on the activity and attaches CastActivity$3$1 to clear that
 * reference on dismissal.
 */
package com.mycompany.app.setting;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.mycompany.app.soulbrowser.R;

class CastActivity$3 implements Runnable {
    public final CastActivity activity;

    @Override
    public final void run() {
        // A zero width or height means the button has no size yet, so this run builds nothing and
        // nothing reposts it.
        if(activity.routeButton != null && activity.routeButton.getWidth() != 0 && activity.routeButton.getHeight() != 0) {
            try {
                IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(activity, activity.routeButton);
                builder.setTitleText(activity.getString(R.string.introducing_cast));
                builder.setOverlayColor(R.color.cast_overlay);
                builder.setSingleTime();
                builder.setOnOverlayDismissedListener(new CastActivity$3$1(this));
                // The overlay is stored before show, so if show throws the field still holds the
                // built overlay.
                activity.introOverlay = builder.build();
                activity.introOverlay.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CastActivity$3(CastActivity activity) {
        this.activity = activity;
    }
}
