/*
 * Closes the audio popup menu through the activity when the menu is dismissed, whether by a pick
 * or by a tap outside it.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

// 오디오 버튼 - 팝업 메뉴 해제
class VideoActivity$49 implements PopupMenu.OnDismissListener
{
public final VideoActivity activity;

public VideoActivity$49(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onDismiss(PopupMenu menu) {
    activity.closeAudioMenu();
}

}
