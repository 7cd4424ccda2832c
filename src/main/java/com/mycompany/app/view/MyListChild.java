/*
 * updateShape applies useRound, so it must be called again after the flag changes. With rounding
 * on, it clips the row to a rounded rectangle of its full size. With rounding off, it stops
 * clipping but leaves the outline provider set.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;

/**
 * Row of a list whose corners are rounded while useRound is set.
 */
public class MyListChild extends FrameLayout {
    public boolean useRound;

    public MyListChild(Context context) {
        super(context);
    }

    public MyListChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateShape() {
        if (!useRound) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read from MainApp.cornerRadius each time the outline is built, and
                // invalidateOutline below makes that happen at once.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MainApp.cornerRadius);
            }
        });
        setClipToOutline(true);
        invalidateOutline();
    }
}
