/*
 * Keeps the tab strip in step with the pager and, whenever c is called with a position, refreshes
 * both tab grids of the dialog through the static updateGrid.
 */
package com.mycompany.app.dialog;

import com.google.android.material.tabs.TabLayout;

class DialogTabMini$10 extends TabLayout.TabLayoutOnPageChangeListener {
    public final DialogTabMini dialog;

    public DialogTabMini$10(DialogTabMini mini, TabLayout layout) {
        super(layout);
        this.dialog = mini;
    }

    @Override
    public final void b(float offset, int position, int offsetPixels) {
        super.b(offset, position, offsetPixels);
    }

    @Override
    public final void c(int position) {
        super.c(position);
        // At position 0 the current mode's grid gets true as last argument and the other mode's
        // grid false; any other position passes true for both the secret and the normal grid.
        if (position == 0) {
            DialogTabMini.updateGrid(this.dialog, this.dialog.mIsSecret, true);
            DialogTabMini.updateGrid(this.dialog, !this.dialog.mIsSecret, false);
        } else {
            DialogTabMini.updateGrid(this.dialog, true, true);
            DialogTabMini.updateGrid(this.dialog, false, true);
        }

    }

    @Override
    public final void d(int state) {
        super.d(state);
    }
}
