/*
 * Pushes the web content view down so it begins at the bottom edge of the top bar, counting any
 * translation the bar has. It recomputes that offset whenever the view with id top_view changes.
 */
package com.mycompany.app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.web.WebNestLayout;

public class MyBehaviorWebTop extends CoordinatorLayout.Behavior<View>
{
    /**
     * Applies the initial offset at once, before any dependency change. The parent can be null
     * because onDependentViewChanged never reads it.
     */
    public MyBehaviorWebTop(WebNestLayout nestView, MyBarFrame topView)
    {
        super();
        onDependentViewChanged(null, nestView, topView);
    }
    
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View depend)
    {
        return depend.getId() == R.id.top_view;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        if (child != null && dependency != null)
        {
            float range = dependency.getBottom();
            // Example: a top bar with bottom 120 slid up by 40 (translation -40) gives 120 - 40 =
            // 80, so the content starts where the visible bar ends.
            float result = range + dependency.getTranslationY();
            child.setTranslationY(result);
        }
        return true;
    }
}
