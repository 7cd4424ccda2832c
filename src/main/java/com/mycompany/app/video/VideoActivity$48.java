/*
 * Handles clicks in the audio button's popup menu by item id: 0 opens a document picker for an
 * audio file with request code 16, 1 flips and saves the external-audio preference, and 2 opens
 * the shared seek dialog with true. Every branch returns true, so the click always counts as
 * handled.
 */
package com.mycompany.app.video;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSub;

// 오디오 버튼 - 팝업 메뉴 클릭
class VideoActivity$48 implements PopupMenu.OnMenuItemClickListener
{
public final VideoActivity activity;

public VideoActivity$48(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == 0) {
        activity.activityLaunched = true;
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            // Asks for read access that can be made persistable, so the picked URI can still be
            // opened in a later session.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            activity.startRequest(16, intent);
            if (activity.controlView != null) {
                activity.controlView.hideControl(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } else if (id == 1) {
        PrefSub.useAudio = !PrefSub.useAudio;
        PrefSet.saveBoolean(10, activity.context, "mUseAudio", PrefSub.useAudio);
        if (activity.videoAudio != null) {
            // Resyncs to the current play position so the new setting takes effect at once, since
            // canPlayAudio in VideoActivity$51 reads useAudio.
            activity.videoAudio.syncPlay(activity.getPlayPosition());
        }
    } else if (id == 2) {
        VideoActivity.showSeekDialog(activity, true);
    }
    return true;
}

}
