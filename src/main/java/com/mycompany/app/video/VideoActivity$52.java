/*
 * Handles clicks in the subtitle button's popup menu by item id. 0 picks any file with request
 * code 9, 1 opens subtitle settings, 2 toggles and saves subtitle visibility, 3 opens the seek
 * dialog with false, and 4 builds a language menu anchored to the stored view. The language menu
 * has one checkable item per subList entry. VideoActivity$55 handles a pick, VideoActivity$56
 * clears the menu on dismiss, and VideoActivity$57 shows it once posted to the main layout.
 */
package com.mycompany.app.video;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.setting.SettingVideoSub;
import com.mycompany.app.soulbrowser.R;

// 서브 버튼 - 팝업 메뉴 클릭
class VideoActivity$52 implements PopupMenu.OnMenuItemClickListener
{
public final VideoActivity activity;
public final View view;

public VideoActivity$52(final VideoActivity activity, final View view)
{
this.activity = activity;
this.view = view;
}

@Override
public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == 0) {
        activity.activityLaunched = true;
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            activity.startRequest(9, intent);
            if (activity.controlView != null) {
                activity.controlView.hideControl(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } else if (id == 1) {
        activity.activityLaunched = true;
        activity.startRequest(1, new Intent(activity.context, SettingVideoSub.class));
        if (activity.controlView != null) {
            activity.controlView.hideControl(true);
        }
    } else if (id == 2) {
        PrefSub.showSub = !PrefSub.showSub;
        PrefSet.saveBoolean(10, activity.context, "mShowSub", PrefSub.showSub);
        activity.applySubVisible();
    } else if (id == 3) {
        VideoActivity.showSeekDialog(activity, false);
    } else if (id == 4) {
        // Returns early while a language menu already exists, so a second one is never stacked on
        // top.
        if (activity.langMenu != null) {
            return true;
        }
        activity.closeLangMenu();
        // The stored view is the anchor that places the menu, so without it nothing is built.
        if (view == null) {
            return true;
        }
        if (activity.controlView != null) {
            // Auto-hide is turned off while the language menu is being opened.
            activity.controlView.setAutoHide(false);
        }
        activity.langMenu = new PopupMenu(new ContextThemeWrapper(
                activity, R.style.MenuThemeDark), view);
        Menu menu = activity.langMenu.getMenu();
        int menuSize = 0;
        // A failure reading subList's size leaves menuSize at 0, which gives an empty menu whose
        // clicks VideoActivity$55 ignores.
        try {
            if (activity.subList != null) {
                menuSize = activity.subList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int check = activity.subLang;
        // A saved language past the end falls back to the first entry: subLang 3 with 2 languages
        // checks item 0.
        if (check >= menuSize) {
            check = 0;
        }
        String label = activity.getString(R.string.locale);
        for (int i = 0; i < menuSize; ++i) {
            // Item ids run from 0 to menuSize-1, and VideoActivity$55 stores the picked id as
            // subLang; labels are numbered from 1.
            MenuItem menuItem = menu.add(0, i, 0, label + " " + (i + 1));
            menuItem.setCheckable(true);
            menuItem.setChecked(i == check);
        }
        activity.langMenu.setOnMenuItemClickListener(new VideoActivity$55(activity, menuSize));
        activity.langMenu.setOnDismissListener(new VideoActivity$56(activity));
        if (activity.mainLayout != null) {
            // Showing is posted rather than done here, so the menu opens on a later main-thread
            // pass after this click returns.
            activity.mainLayout.post(new VideoActivity$57(activity));
        }
    }
    return true;
}

}
