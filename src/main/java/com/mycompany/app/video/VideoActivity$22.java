/*
 * A Runnable that carries a finished download's type, id, folder and path. When run, it does
 * nothing if the player has no context or is finishing or destroyed. Otherwise it clears
 * downStarted and shows the completion toast, so nothing touches a screen that is going away.
 */
package com.mycompany.app.video;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * A download started from the player finished: the player says so (type 2 saved pages have no
 * folder; dir is null then).
 */
class VideoActivity$22 implements Runnable {
    public final int type;
    public final long id;
    public final VideoActivity activity;
    public final String dir;
    public final String path;

    public VideoActivity$22(int type, long id, VideoActivity activity, String dir, String path) {
        this.type = type;
        this.id = id;
        this.activity = activity;
        this.dir = dir;
        this.path = path;
    }

    @Override
    public void run() {
        if (this.activity.context == null || this.activity.isActivityClosed()) {
            return;
        }
        this.activity.downStarted = false;
        MainUtil.showToast(this.activity.context, R.string.down_complete);
    }
}
