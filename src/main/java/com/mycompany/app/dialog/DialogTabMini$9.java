/*
 * Receives the first inflated grid layout. A null view closes the dialog. Otherwise the view is
 * kept as normalView and, while tabLayout exists, the same layout is inflated again for the secret
 * grid; DialogTabMini$9$1 handles that second result.
 */
package com.mycompany.app.dialog;

import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class DialogTabMini$9 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$9(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void a(View view) {
        DialogTabMini dialogTabMini = this.tabMini;

        if (view == null) {
            dialogTabMini.closeDialog();
            return;
        }
        // Stored before the second inflation starts because DialogTabMini$9$1 reads normalView to
        // build the normal grid.
        dialogTabMini.normalView = view;
        // If tabLayout is already gone, setup stops here and the second grid is never inflated.
        if (dialogTabMini.tabLayout == null) {
            return;
        }
        new AsyncLayoutInflater(dialogTabMini.context).inflate(R.layout.dialog_tab_grid, null, new DialogTabMini$9$1(this));
    }
}
