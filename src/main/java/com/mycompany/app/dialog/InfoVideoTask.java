/*
 * Shows the video size and duration read by InfoVideoThread. It runs on the UI thread because it
 * is posted through loadView. It hides the loading cover, then replaces the placeholder dot in a
 * row only when its value is positive.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class InfoVideoTask implements Runnable {
    public final InfoVideoThread owner;
    public final int width;
    public final int height;
    public final int rotation;
    public final long duration;

    public InfoVideoTask(InfoVideoThread owner, int width, int height, int rotation, long duration) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // loadView is null after dismiss, so the task ends and the saved text views are not
        // touched.
        if (owner.dialog.loadView == null) {
            return;
        }
        owner.dialog.loadView.setVisibility(View.GONE);

        if (width > 0 && height > 0) {
            // swap the sides for portrait rotations
            if (rotation % 180 == 0) {
                owner.sizeView.setText(
                        width + " x " + height);
            } else {
                // Example: a 1920x1080 video with rotation 90 gives 90 % 180 = 90, so it shows
                // 1080 x 1920. Rotations 0 and 180 keep the width first.
                owner.sizeView.setText(
                        height + " x " + width);
            }
            // Left-to-right direction keeps the width before the height in right-to-left locales.
            owner.sizeView.setTextDirection(
                    View.TEXT_DIRECTION_LTR);
        }

        if (duration > 0) {
            owner.timeView.setText(
                    MainUtil.getTimeText(duration, duration));
        }
    }
}
