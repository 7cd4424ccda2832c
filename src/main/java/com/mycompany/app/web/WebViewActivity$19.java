/*
 * Runnable that builds and shows the cast introductory overlay anchored to the cast button. It
 * stores the overlay in castOverlay until the nested WebViewActivity$19$1 listener clears it on
 * dismiss.
 */
package com.mycompany.app.web;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$19 implements Runnable {
    final WebViewActivity activity;

    WebViewActivity$19(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void run() {
        // Returns while the button is missing or not yet laid out, since a zero width or height
        // gives the overlay no area to point at.
        if(activity.castButton == null || activity.castButton.getWidth() == 0 || activity.castButton.getHeight() == 0) {
            return;
        }

        try {
            IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(activity,
                    activity.castButton);
            // title text, overlay color, single-time flag and dismiss listener
            builder.setTitleText(activity.getString(R.string.introducing_cast));
            builder.setOverlayColor(R.color.cast_overlay);
            // The cast framework's single-time option limits the overlay to its first showing.
            builder.setSingleTime();
            builder.setOnOverlayDismissedListener(new WebViewActivity$19$1(this));

            activity.castOverlay = builder.build();
            activity.castOverlay.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
