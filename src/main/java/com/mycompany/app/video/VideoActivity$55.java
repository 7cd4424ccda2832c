/*
 * Applies a language picked from the subtitle language menu. The item id becomes subLang and
 * subIndex is reset. The subtitle is then redrawn at the current position, and the sync and
 * language are saved for this video.
 */
package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.db.book.DbBookSub;

// 언어 버튼 - 팝업 메뉴 클릭
class VideoActivity$55 implements PopupMenu.OnMenuItemClickListener
{
public final int menuSize;
public final VideoActivity activity;

public VideoActivity$55(final VideoActivity activity, final int menuSize)
{
this.activity = activity;
this.menuSize = menuSize;
}

@Override
public boolean onMenuItemClick(MenuItem item) {
    // An empty menu would make the int modulo below divide by zero.
    if (menuSize == 0) {
        return true;
    }
    // Ids are already 0 to menuSize-1, so the modulo only guards the range: id 1 of 2 stays 1.
    int check = item.getItemId() % menuSize;
    // Picking the language already in use changes and saves nothing.
    if (activity.subLang == check) {
        return true;
    }
    activity.subLang = check;
    activity.subIndex = -1;
    activity.updateSubtitle(activity.getPlayPosition());
    DbBookSub.saveSubInfo(activity.subSync, activity.subLang, activity.context,
            activity.videoPath, activity.subPath);
    return true;
}

}
