/*
 * Click listener on the guide's inner frame that repeats the work of $28: it stores false under
 * mGuideTab and hides the guide frame.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogTabMini$29 implements View.OnClickListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$29(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onClick(View view) {
        // The flag check skips the settings write when the guide is already off.
        if (PrefAlbum.mGuideTab) {
            PrefAlbum.mGuideTab = false;
            PrefSet.putBoolean(0, tabMini.mContext, "mGuideTab", false);
        }
        if (tabMini.mGuideFrame != null) {
            tabMini.mGuideFrame.hide();
        }
    }
}
