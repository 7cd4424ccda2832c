/*
 * Removes the player guide once a fade ends with toggle false: it releases and detaches the view
 * and clears guideView. It then shows the zone guide if that preference is on. The other two fade
 * callbacks do nothing.
 */
package com.mycompany.app.video;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.view.MyFadeListener;

class VideoActivity$8 implements MyFadeListener
{
public final VideoActivity activity;

public VideoActivity$8(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onFadeEnd(boolean toggle) {
    if (toggle) {
        return;
    }
    if (activity.guideView != null && activity.mainLayout != null) {
        activity.guideView.release();
        activity.mainLayout.removeView(activity.guideView);
        activity.guideView = null;
    }
    if (PrefZone.guideZone) {
        activity.showZoneGuide(true);
    }
}

@Override
public void onFadeChanged(boolean fadeIn, boolean fadeOut) {
}

@Override
public void onFadeCancel() {
}

}
