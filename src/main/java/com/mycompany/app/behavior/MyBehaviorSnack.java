/*
 * Makes a view follow the view whose id is anchorId by copying that anchor's vertical translation
 * each time CoordinatorLayout reports the anchor changed.
 */
package com.mycompany.app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyBehaviorSnack extends CoordinatorLayout.Behavior<View>
{
    public final int anchorId;

    public MyBehaviorSnack(int anchorId)
    {
        super();
        this.anchorId = anchorId;
    }
    
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View depend)
    {
        // Dependency is matched by id alone, so the anchor must carry the id passed to the
        // constructor.
        return depend.getId() == this.anchorId;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        if (dependency != null)
        {
            float result = dependency.getTranslationY();
            child.setTranslationY(result);
        }
        return true;
    }
}
