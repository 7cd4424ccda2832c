/*
 * Sets up the bottom dialog as a full-window sheet: the constructor sets the size flags that
 * setBotView reads, and setBotView then turns off dragging.
 */
package com.mycompany.app.view;

import android.content.Context;

/**
 * Dialog filling the window. It takes its layout the same way as MyDialogBottom, but the sheet is
 * as tall and wide as the window and cannot be dragged away.
 */
public class MyDialogNormal extends MyDialogBottom {
    public MyDialogNormal(Context context, int theme) {
        super(context, theme);
        mIsFixedSize = true;
        dialogType = 0;
    }

    @Override
    public void setBotView(int layoutId, BotViewListener listener) {
        super.setBotView(layoutId, listener);
        // The behavior exists only after super.setBotView.
        sheetBehavior.draggable = false;
    }
}
