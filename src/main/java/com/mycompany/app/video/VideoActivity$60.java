/*
 * Restores per-video subtitle and audio choices on a background thread. It looks up the row for
 * the current video path, restarts subtitle loading and attaches the saved audio track. Only the
 * first matching row is used. With no context, no path, no row or a failed query, it does nothing.
 * The one view change, marking the audio button, is posted to the main layout instead of being
 * done from this thread.
 */
package com.mycompany.app.video;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookSub;
import com.mycompany.app.pref.PrefVideo;

// 저장된 자막 및 오디오 로드
class VideoActivity$60 extends Thread
{
public final VideoActivity activity;

public VideoActivity$60(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void run() {
    final Context context = activity.context;
    final String videoPath = activity.videoPath;
    DbBookSub.DbSubItem audioItem = null;
    if (context != null && !TextUtils.isEmpty(videoPath)) {
        // _rsv1 is read as the audio path and _rsv4 as its sync offset.
        String[] columns = {"_sub", "_sync", "_lang", "_rsv1", "_rsv4"};
        String[] selectionArgs = {videoPath};
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookSub.getInstance(context).getWritableDatabase(),
                    "DbBookSub_table", columns, "_path=?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                audioItem = new DbBookSub.DbSubItem();
                audioItem.subPath = cursor.getString(cursor.getColumnIndex("_sub"));
                audioItem.subSync = cursor.getInt(cursor.getColumnIndex("_sync"));
                audioItem.subLang = cursor.getInt(cursor.getColumnIndex("_lang"));
                audioItem.audioPath = cursor.getString(cursor.getColumnIndex("_rsv1"));
                audioItem.audioSync = cursor.getInt(cursor.getColumnIndex("_rsv4"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The close sits outside the try, so the cursor is closed even when reading a column
        // threw.
        if (cursor != null) {
            cursor.close();
        }
    }
    if (audioItem == null) {
        return;
    }
    if (!TextUtils.isEmpty(audioItem.subPath)) {
        activity.subPath = audioItem.subPath;
        activity.subSync = audioItem.subSync;
        activity.subLang = audioItem.subLang;
        // A running subtitle task is flagged cancelled before its replacement starts.
        if (activity.subTask != null) {
            activity.subTask.isCancelled = true;
        }
        activity.subTask = null;
        activity.subTask = new VideoActivity.SubTask(activity, false);
        activity.subTask.startTask();
    }
    if (TextUtils.isEmpty(audioItem.audioPath)) {
        return;
    }
    final String audioPath = audioItem.audioPath;
    final int delay = audioItem.audioSync;
    // VideoAudio is created once and then reused. Its listener supplies the play position and
    // whether audio may play.
    if (activity.videoAudio == null) {
        activity.videoAudio = new VideoAudio(activity.context, new VideoActivity$51(activity));
    }
    activity.videoAudio.setAudio(activity.videoPath, delay, audioPath, false);
    // Stops here when audio notifications are off or there is no layout to post to.
    if (!PrefVideo.notiAudio || activity.mainLayout == null) {
        return;
    }
    activity.mainLayout.post(new VideoActivity$60$1(this));
}

}
