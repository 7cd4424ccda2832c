/*
 * Click handler for one palette swatch. It uses its stored index to pick a color and a stop for
 * the dialog, then refreshes the dialog and the palette view.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainConst;

class DialogEditIcon$9 implements View.OnClickListener {
    public final DialogEditIcon dialog;
    public final int index;
    public final int valueLen;

    public DialogEditIcon$9(DialogEditIcon dialogEditIcon, int i, int i2) {
        dialog = dialogEditIcon;
        index = i;
        valueLen = i2;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.paletteView != null) {
            int index = this.index;
            // Clamps the index into 0..valueLen-1; with valueLen 5, an index of 7 becomes 4 and -2
            // becomes 0.
            if (index < 0) {
                index = 0;
            } else if (index > valueLen - 1) {
                index = valueLen - 1;
            }
            // An iconType of 3 reads from coolColors, and every other type reads from warmColors.
            if (this.dialog.iconType == 3) {
                DialogEditIcon dialogEditIcon = this.dialog;
                dialogEditIcon.paletteColor = MainConst.coolColors[index];
            } else {
                DialogEditIcon dialogEditIcon = this.dialog;
                dialogEditIcon.paletteColor = MainConst.warmColors[index];
            }
            // The stop and the color share the same clamped index.
            this.dialog.paletteStop = MainConst.paletteStops[index];
            this.dialog.refreshColor();
            this.dialog.paletteView.setColor(this.dialog.paletteStop, this.dialog.paletteColor);
        }
    }
}
