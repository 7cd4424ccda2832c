/*
 * Re-applies the owning dialog's theme whenever an image reports a new size; the reported width
 * and height are not used.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogTabMain$TabGrid$8 implements ImageSizeListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$8(DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void onImageSizeChanged(View v, int width, int height) {
        grid.main.applyTheme();
    }
}
