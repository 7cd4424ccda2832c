/*
 * A frame layout that inserts WebNestFrame children sized to fill it, moving each from its old
 * parent first.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainUtil;

public class WebNestLayout extends FrameLayout {

    public WebNestLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void addFrame(WebNestFrame frame, int index) {
        if (frame == null) return;
        try {
            // detach from any previous parent before adding here
            MainUtil.removeFromParent(frame);
            // Clamps index into 0..getChildCount(); with 3 children, 7 becomes 3 (append) and -2
            // becomes 0.
            if (index < 0) {
                index = 0;
            } else if (index > getChildCount()) {
                index = getChildCount();
            }
            // Passing true skips the layout request that addView would make.
            addViewInLayout(frame, index, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal.
            e.printStackTrace();
        }
    }
}
