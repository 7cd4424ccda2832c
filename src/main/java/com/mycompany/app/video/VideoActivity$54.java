/*
 * Shows the subtitle popup menu when run, unless the activity has already cleared it.
 */
package com.mycompany.app.video;

class VideoActivity$54 implements Runnable
{
public final VideoActivity activity;

public VideoActivity$54(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void run() {
    if (activity.subMenu != null) {
        activity.subMenu.show();
    }
}

}
