/*
 * A plain FrameLayout built by inflation. Its only state is the public quickView field, which code
 * outside this file fills and reads.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An editing screen of the quick links over the search: the activity reaches the QuickView it
 * holds (edit results and deletes go to it). Nothing in the present code opens one.
 */
public class QuickSchEdit extends FrameLayout {
    public QuickView quickView;

    public QuickSchEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
