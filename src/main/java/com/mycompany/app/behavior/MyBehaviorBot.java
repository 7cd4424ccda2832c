/*
 * Slides a bottom view down off screen in step with an app bar scrolling up, recomputing the
 * view's translation from the app bar's position on each change CoordinatorLayout reports. The
 * fixBot preference, the public locked field or a GONE view pin it at zero offset instead.
 */
package com.mycompany.app.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.pref.PrefWeb;

public class MyBehaviorBot extends CoordinatorLayout.Behavior<View>
{
    public boolean locked;

    public MyBehaviorBot(Context context, AttributeSet attrs)
    {
        super();
    }
    
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View depend)
    {
        return depend instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        if (dependency != null)
        {
            /* PrefWeb.fixBot 이 true 이면 본 바를 자동으로 숨기지 않는다. */
            if (PrefWeb.fixBot || this.locked || child.getVisibility() == View.GONE)
            {
                child.setTranslationY(0);
                return true;
            }

            // A zero height means the view has no size yet, so there is nothing to scale and the
            // offset resets.
            int height = child.getHeight();
            if (height == 0)
            {
                child.setTranslationY(0);
                return true;
            }

            /* 앱 바의 위치에 따라 하단 바 위치 조정 */
            float range = dependency.getHeight();
            float pos = dependency.getTop();
            // Example: app bar 200 tall with top at -100 and this view 120 tall gives (-100/200) *
            // -120 = 60, pushing the view down half its height.
            float result = (pos / range) * -height;
            child.setTranslationY(result);
        }
        return true;
    }
}
