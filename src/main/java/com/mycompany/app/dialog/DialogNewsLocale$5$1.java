/*
 * Runs on the translate button's queue after DialogNewsLocale$5 sets transBusy. It clears the
 * notice badge, flips the saved translation setting, and then either turns translation off at once
 * or starts DialogNewsLocale$10.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainLangAdapter;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyButtonImage;

class DialogNewsLocale$5$1 implements Runnable
{
    public final DialogNewsLocale$5 clickListener;

    public DialogNewsLocale$5$1(DialogNewsLocale$5 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        boolean noti = PrefZtwo.mLocNoti;
        DialogNewsLocale$5 clickListener = this.clickListener;
        // The notice flag is cleared in memory, in stored preferences and on the button together.
        if (noti) {
            PrefZtwo.mLocNoti = false;
            PrefSet.putBoolean(16, clickListener.dialog.context, "mLocNoti", false);
            MyButtonImage image = clickListener.dialog.transButton;
            if (image != null) {
                image.setNoti(false);
            }
        }
        DialogNewsLocale dialog = clickListener.dialog;
        boolean trans = PrefZtwo.mLocTrans ^= true;
        PrefSet.putBoolean(16, dialog.context, "mLocTrans", trans);
        // Only the off branch clears transBusy here; the on branch returns with it still true, so
        // DialogNewsLocale$5 ignores clicks after that.
        if (!PrefZtwo.mLocTrans) {
            dialog.cancelTrans();
            MainLangAdapter adapter = dialog.langAdapter;
            if (adapter != null) {
                adapter.setTrans(PrefZtwo.mLocTrans, !dialog.searchMode);
            }
            dialog.transBusy = false;
        }
        else {
            new DialogNewsLocale$10(dialog).start();
        }
    }
}
