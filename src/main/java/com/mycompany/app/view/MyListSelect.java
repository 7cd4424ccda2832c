/*
 * Only the XML constructor exists, so the marker comes from a layout. showSelect and hideSelect
 * pair visibility with childPos, which is -1 while hidden.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marker beside a list row showing that the row at childPos is the chosen one.
 */
public class MyListSelect extends View {
    public int childPos = -1;

    public MyListSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1E66C8);
    }

    public void showSelect(int childPos) {
        // Stores the row only; the marker is not moved here.
        this.childPos = childPos;
        setVisibility(View.VISIBLE);
    }

    public void hideSelect() {
        childPos = -1;
        setVisibility(View.GONE);
    }

    public int getChildPos() {
        return childPos;
    }
}
