package com.mycompany.app.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behavior for the app bar that replaces the drag callback with one that never lets the app bar be
 * dragged.
 */
public class MyBehaviorAppBar extends AppBarLayout.Behavior
{
    public MyBehaviorAppBar(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        
        /* 드래그를 허용하지 않는 콜백 설정 */
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public final boolean canDrag(AppBarLayout appBarLayout)
            {
                return false;
            }
        });
    }
}
