/*
 * Shows the language popup menu when run, unless the activity has already cleared it.
 */
package com.mycompany.app.video;

class VideoActivity$57 implements Runnable
{
public final VideoActivity activity;

public VideoActivity$57(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void run() {
    if (activity.langMenu != null) {
        activity.langMenu.show();
    }
}

}
