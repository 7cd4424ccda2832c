/*
 * Takes the value set in the seek dialog and applies it as an offset. When seekAudio is true, it
 * becomes the external audio's audioSync. Otherwise it becomes the subtitle's subSync. Each path
 * returns early on an unchanged value, so repeating a value neither resyncs nor writes to the
 * database again.
 */
package com.mycompany.app.video;

import com.mycompany.app.db.book.DbBookSub;
import com.mycompany.app.dialog.DialogSeekAudio;

class VideoActivity$58 implements DialogSeekAudio.DialogSeekListener
{
public final VideoActivity activity;

public VideoActivity$58(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onVolumeChanged(int volume) {
    if (activity.seekAudio) {
        if (activity.videoAudio == null) {
            return;
        }
        VideoAudio audio = activity.videoAudio;
        if (audio.player != null && audio.listener != null
                && audio.audioSync != volume) {
            audio.audioSync = volume;
            // Replays from the current position so the new offset is heard at once, then saves it
            // for this video and audio path pair.
            audio.syncPlay(audio.listener.getCurrentPosition());
            DbBookSub.saveAudioSync(audio.audioSync, audio.context,
                    activity.videoPath, audio.audioPath);
        }
        return;
    }
    if (activity.subSync == volume) {
        return;
    }
    activity.subSync = volume;
    activity.updateSubtitle(activity.getPlayPosition());
    DbBookSub.saveSubInfo(activity.subSync, activity.subLang, activity.context,
            activity.videoPath, activity.subPath);
}

}
