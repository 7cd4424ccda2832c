/*
 * Handles a click on the reader's menu control. It first clears the stored read notice flag, saves
 * it and turns off the badge on mIconMore. It then builds a themed PopupMenu with font and TTS
 * entries and three checkable toggles, and stores it in this$0.popupMenu. Item clicks, dismissal
 * and a runnable posted to mMainLayout are handed to DialogViewRead$39, $40 and $41.
 */
package com.mycompany.app.dialog;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

class DialogViewRead$8 implements View.OnClickListener {
    public final DialogViewRead this$0;

    public DialogViewRead$8(final DialogViewRead this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(final View view) {
        // The notice is cleared before the early return below, so the badge goes away even when a
        // menu is already open.
        if (PrefRead.mNotiRead) {
            PrefRead.mNotiRead = false;
            PrefSet.saveBoolean(8, this.this$0.context, "mNotiRead", false);
            final MyButtonImage notiButton = this.this$0.mIconMore;
            if (notiButton != null) {
                notiButton.setNoti(false);
            }
        }
        // A popup that already exists in this$0.popupMenu blocks a second one from being built, so
        // repeated clicks create no new menu.
        if (this.this$0.popupMenu != null) {
            return;
        }
        if (this.this$0.popupMenu != null) {
            this.this$0.popupMenu.dismiss();
            this.this$0.popupMenu = null;
        }
        if (view == null) {
            return;
        }
        // The dark or light menu theme follows MainApp.isDark at the moment of the click.
        if (MainApp.isDark) {
            this.this$0.popupMenu = new PopupMenu(new ContextThemeWrapper(this.this$0.activity, R.style.CheckMenuThemeDark), view);
        } else {
            this.this$0.popupMenu = new PopupMenu(new ContextThemeWrapper(this.this$0.activity, R.style.CheckMenuTheme), view);
        }
        final Menu menu = this.this$0.popupMenu.getMenu();
        // Item ids 0 to 4 are the values DialogViewRead$39 receives. Ids 2 to 4 start checked to
        // match PrefZtri.mTtsHighlight, PrefRead.mAutoSpeak and PrefRead.mAutoTrans.
        menu.add(0, 0, 0, R.string.font);
        menu.add(0, 1, 0, "TTS");
        menu.add(0, 2, 0, R.string.tts_highlight).setCheckable(true).setChecked(PrefZtri.mTtsHighlight);
        menu.add(0, 3, 0, R.string.auto_speak).setCheckable(true).setChecked(PrefRead.mAutoSpeak);
        menu.add(0, 4, 0, R.string.trans_auto).setCheckable(true).setChecked(PrefRead.mAutoTrans);
        this.this$0.popupMenu.setOnMenuItemClickListener(new DialogViewRead$39(this.this$0));
        this.this$0.popupMenu.setOnDismissListener(new DialogViewRead$40(this.this$0));
        final View rootView = this.this$0.mMainLayout;
        if (rootView != null) {
            // DialogViewRead$41 runs later from the layout's message queue, and is not posted at
            // all when mMainLayout is null.
            rootView.post(new DialogViewRead$41(this.this$0));
        }
    }
}
