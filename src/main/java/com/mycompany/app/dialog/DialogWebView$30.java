/*
 * Supplies a rounded outline with radius MainApp.unitGap that reaches one unitGap past the bottom
 * edge, so the bottom corners fall outside the view.
 */
package com.mycompany.app.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;

class DialogWebView$30
  extends ViewOutlineProvider
{
  @Override
  public final void getOutline(View view, Outline outline)
  {
    if ((view == null) || (outline == null)) {
      return;
    }
    // In zone mode 3 the extra unitGap sits past the left edge, leaving only the top-right corner
    // rounded; otherwise it sits past the right edge, leaving the top-left rounded.
    if (PrefZone.zoneMode == 3)
    {
      outline.setRoundRect(-MainApp.unitGap, 0, view.getWidth(), view.getHeight() + MainApp.unitGap, MainApp.unitGap);
      return;
    }
    outline.setRoundRect(0, 0, view.getWidth() + MainApp.unitGap, view.getHeight() + MainApp.unitGap, MainApp.unitGap);
  }
}
