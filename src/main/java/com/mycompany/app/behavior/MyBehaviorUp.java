/*
 * Keeps a view sitting directly above the anchor whose id is anchorId, following the anchor's
 * vertical translation. syncTranslation is public and static, so the same offset can be applied to
 * any pair of views outside a layout pass.
 */
package com.mycompany.app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyBehaviorUp extends CoordinatorLayout.Behavior<View>
{
    public final int anchorId;

    public MyBehaviorUp(int anchorId)
    {
        super();
        this.anchorId = anchorId;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View depend)
    {
        return depend.getId() == this.anchorId;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        syncTranslation(child, dependency);
        return true;
    }

    public static void syncTranslation(View child, View dependency)
    {
        if (child != null && dependency != null)
        {
            // A GONE anchor takes no space, so the view goes back to its laid-out position.
            if (dependency.getVisibility() == View.GONE)
            {
                child.setTranslationY(0);
            } else {
                float translationY = dependency.getTranslationY(); // 기준 뷰 이동 거리
                int height = dependency.getHeight(); // 기준 뷰 높이
                // Example: anchor 56 tall with translation 0 gives -56, one anchor height up; as
                // the anchor slides down by 56 the offset reaches 0.
                child.setTranslationY(translationY - height); // 기준 뷰 위에 맞춰서 움직임
            }
        }
    }
}
