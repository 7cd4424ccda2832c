/*
 * Reorderable list that can paint a shadow drawable across its top edge after its rows, so the
 * shadow lies over them.
 */
package com.mycompany.app.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mycompany.app.fragment.FragmentDragView;

/**
 * Reorderable list of the second list page; while showShadow is set it draws the shadow drawable
 * along its top edge.
 */
public class DragListView extends FragmentDragView {
    public boolean showShadow;
    public boolean shadowReady;
    public Drawable shadowUp;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // All three must hold: showShadow switches it on, while shadowReady and the drawable are
        // set by the owner; the band is the drawable's own height and the view's full width.
        if (showShadow && shadowReady && shadowUp != null) {
            shadowUp.setBounds(0, 0, getWidth(), shadowUp.getIntrinsicHeight());
            shadowUp.draw(canvas);
        }
    }
}
