/*
 * Closes the subtitle popup menu through the activity once it is dismissed, whatever the reason.
 */
package com.mycompany.app.video;

import android.widget.PopupMenu;

// 서브 버튼 - 팝업 메뉴 해제
class VideoActivity$53 implements PopupMenu.OnDismissListener
{
public final VideoActivity activity;

public VideoActivity$53(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onDismiss(PopupMenu menu) {
    activity.closeSubMenu();
}

}
