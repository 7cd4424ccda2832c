/*
 * A Scroller whose scrolls always run for 200 ms, whatever duration the caller passes, along the
 * interpolator given at construction.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class MyViewScroller extends Scroller
{
    public MyViewScroller(Context context, LinearInterpolator interpolator)
    {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy)
    {
        // The short overload also gets 200 ms instead of the base default.
        super.startScroll(startX, startY, dx, dy, 200);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        super.startScroll(startX, startY, dx, dy, 200);
    }
}
