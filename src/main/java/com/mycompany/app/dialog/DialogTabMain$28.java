/*
 * Click listener that does the same work as DialogTabMain$27: it clears the tab guide flag in
 * memory and in saved preferences if still set, and hides the find frame when one exists.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogTabMain$28 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$28(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.saveBoolean(0, this.main.context, "mGuideTab", false);
        }
        if (this.main.findFrame != null) {
            this.main.findFrame.hide();
        }
    }
}
