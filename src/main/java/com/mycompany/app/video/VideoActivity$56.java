/*
 * Clears the subtitle language menu through the activity when it is dismissed, by a pick or
 * otherwise.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

// 언어 버튼 - 팝업 메뉴 해제
class VideoActivity$56 implements PopupMenu.OnDismissListener
{
public final VideoActivity activity;

public VideoActivity$56(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onDismiss(PopupMenu menu) {
    activity.closeLangMenu();
}

}
