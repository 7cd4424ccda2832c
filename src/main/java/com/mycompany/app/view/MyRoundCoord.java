/*
 * CoordinatorLayout whose outline is a rounded rect with radius MainApp.cornerSize, with its
 * children clipped to it. The outline extends one radius below the bottom, so only the two top
 * corners show as rounded and the bottom edge stays square.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.main.MainApp;

/**
 * CoordinatorLayout holding a bottom sheet menu, its content clipped to rounded top corners.
 */
public class MyRoundCoord extends CoordinatorLayout {
    public MyRoundCoord(Context context) {
        super(context);
        init();
    }

    public MyRoundCoord(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read each time the outline is requested rather than stored.
                int radius = MainApp.cornerSize;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        setClipToOutline(true);
    }
}
