/*
 * Gives the view a rounded-rectangle outline with radius MainApp.unitGap. The rectangle reaches
 * one gap below the view's bottom and one gap past a side edge.
 */
package com.mycompany.app.web;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;

class WebViewActivity$251 extends ViewOutlineProvider {

    WebViewActivity$251() {
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (view == null || outline == null) {
            return;
        }
        // Value 3 pushes the rectangle past the left edge, any other value past the right.
        // Example, unitGap 10 on a 100x50 view: 3 gives (-10,0,100,60); otherwise the result is
        // (0,0,110,60).
        if (PrefZone.mShowUpPos == 3) {
            outline.setRoundRect(-MainApp.unitGap, 0, view.getWidth(), view.getHeight() + MainApp.unitGap, MainApp.unitGap);
        } else {
            outline.setRoundRect(0, 0, view.getWidth() + MainApp.unitGap, view.getHeight() + MainApp.unitGap, MainApp.unitGap);
        }
    }
}
