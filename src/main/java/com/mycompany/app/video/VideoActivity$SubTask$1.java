/*
 * Tells the subtitle parser its work is finished once the activity no longer holds any subtitle
 * task.
 */
package com.mycompany.app.video;

import com.mycompany.app.subtitle.Subtitle;

// 자막 작업 취소 여부
class VideoActivity$SubTask$1 implements Subtitle.SubtitleListener
{
public final VideoActivity activity;

public VideoActivity$SubTask$1(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public boolean isTaskFinished() {
    return activity.subTask == null;
}

}
