package com.mycompany.app.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behavior for the app bar that replaces the drag callback with one whose only override does
 * nothing.
 */
public class MyBehaviorAppBar extends AppBarLayout.Behavior
{
    public MyBehaviorAppBar(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        
        /* 아무 동작도 하지 않는 드래그 콜백 설정 */
        o = new AppBarLayout.Behavior.DragCallback() {
            @Override
            public final void a()
            {
            }
        };
    }
}
