/*
 * Menu button handler: builds a PopupMenu anchored on the tapped view, using a dark theme wrapper
 * when MainApp.isDark, fills it according to openMode, routes item clicks to $19 and dismissal to
 * $20, and posts $21 on menuAnchor. An existing popupMenu makes the click a no-op, so one menu
 * exists at a time.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

class DialogWebView$8
  implements View.OnClickListener
{
  public final DialogWebView dialog;

  public DialogWebView$8(DialogWebView dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.hostActivity == null) {
      return;
    }
    PopupMenu popupMenu = this.dialog.popupMenu;
    if (popupMenu != null) {
      return;
    }
    if (popupMenu != null)
    {
      popupMenu.dismiss();
      this.dialog.popupMenu = null;
    }
    if (view == null) {
      return;
    }
    if (MainApp.isDark) {
      this.dialog.popupMenu = new PopupMenu(new ContextThemeWrapper(this.dialog.hostActivity, R.style.MenuThemeDark), view);
    } else {
      this.dialog.popupMenu = new PopupMenu(this.dialog.hostActivity, view);
    }
    Menu menu = this.dialog.popupMenu.getMenu();
    // Mode 1 gets three fixed items with ids 0, 1 and 2.
    if (this.dialog.openMode == 1)
    {
      menu.add(0, 0, 0, R.string.only_image);
      menu.add(0, 1, 0, R.string.image_list);
      menu.add(0, 2, 0, R.string.pop_allow);
    }
    else
    {
      // Other modes get id 2 plus the indexSeq12 entries from index 5 up to, but not including,
      // the last one; for example a length of 12 gives indexes 5 to 10.
      menu.add(0, 2, 0, MainConst.menuTitleIds[2]);
      int end = MainConst.indexSeq12.length - 1;
      for (int i = 5; i < end; i++)
      {
        int itemId = MainConst.indexSeq12[i];
        // With useNormalTab set, item 6 uses the normal_tab title instead of its usual title.
        if ((PrefSync.useNormalTab) && (itemId == 6)) {
          menu.add(0, itemId, 0, R.string.normal_tab);
        } else {
          menu.add(0, itemId, 0, MainConst.menuTitleIds[itemId]);
        }
      }
    }
    this.dialog.popupMenu.setOnMenuItemClickListener(new DialogWebView$19(this.dialog));
    this.dialog.popupMenu.setOnDismissListener(new DialogWebView$20(this.dialog));
    View menuAnchor = this.dialog.menuAnchor;
    if (menuAnchor != null) {
      menuAnchor.post(new DialogWebView$21(this.dialog));
    }
  }
}
