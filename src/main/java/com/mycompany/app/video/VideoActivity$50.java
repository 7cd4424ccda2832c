/*
 * Shows the audio popup menu when run, unless the activity has already cleared it.
 */
package com.mycompany.app.video;

class VideoActivity$50 implements Runnable
{
public final VideoActivity activity;

public VideoActivity$50(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void run() {
    if (activity.audioMenu != null) {
        activity.audioMenu.show();
    }
}

}
