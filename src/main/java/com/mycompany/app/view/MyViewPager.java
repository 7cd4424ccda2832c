/*
 * A ViewPager that can size its height to its pages, block touch input, and turn off over-scroll
 * below API level S. With wrapType 0 it measures like a plain pager. Otherwise onMeasure measures
 * each child with an unbounded height and uses the tallest one, or with wrapType 2 shows only the
 * smallest or tallest child and hides the rest. Changes to wrapType, currentMin and limitHeight
 * take effect at the next measure pass, since their setters do not request a layout.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mycompany.app.main.MainUtil;

public class MyViewPager extends ViewPager
{
    public int wrapType;
    public boolean currentMin;
    public boolean blockTouch;
    public boolean editMode;

    public boolean limitHeight;
    public int heightOffset;

    public MyViewPager(Context context)
    {
        super(context);
        disableOverScroll();
    }

    public MyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        disableOverScroll();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // While either flag is set the pager neither intercepts nor handles gestures; any
        // exception from the base class is printed and also treated as not intercepted.
        if (blockTouch || editMode) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (wrapType == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childCount = getChildCount();
        int measureHeight;
        if (wrapType == 2) {
            // show only the smallest (or tallest) child and size to it
            int oldHeight = 0;
            int measuredPos = -1;
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                childView.measure(widthMeasureSpec, measureSpec);
                int measuredHeight = childView.getMeasuredHeight();
                if (currentMin) {
                    // The oldHeight == 0 test lets a later child replace a zero-height one:
                    // heights 0, 40, 30 pick index 0, then 1, then 2, ending at 30.
                    if (oldHeight == 0 || measuredHeight < oldHeight) {
                        oldHeight = measuredHeight;
                        measuredPos = i;
                    }
                } else if (measuredHeight > oldHeight) {
                    oldHeight = measuredHeight;
                    measuredPos = i;
                }
            }
            for (int j = 0; j < childCount; j++) {
                View childView = getChildAt(j);
                if (measuredPos == j) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    childView.setVisibility(View.INVISIBLE);
                }
            }
            measureHeight = oldHeight;
        } else {
            measureHeight = 0;
            for (int j = 0; j < childCount; j++) {
                View childView = getChildAt(j);
                childView.measure(widthMeasureSpec, measureSpec);
                int measuredHeight = childView.getMeasuredHeight();
                if (measuredHeight > measureHeight) {
                    measureHeight = measuredHeight;
                }
            }
        }
        if (limitHeight) {
            int screenH = 0;
            Point point = MainUtil.getDisplaySize(getContext());
            if (point != null) {
                screenH = point.y;
            }
            // Example: a 2000 px display with heightOffset 300 allows 1700, and content of 1800
            // falls back to the parent's own spec; with no display size and a non-negative offset
            // the limit is skipped.
            screenH -= heightOffset;
            if (screenH > 0 && measureHeight > screenH) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        // The chosen height is forced exactly so the pager is as tall as that content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if (blockTouch || editMode) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setBlockTouch(boolean block)
    {
        blockTouch = block;
    }

    public void setCurrentMin(boolean min)
    {
        currentMin = min;
    }

    public void setEditMode(boolean mode)
    {
        editMode = mode;
    }

    public void setWrapType(int type)
    {
        wrapType = type;
    }

    public final void disableOverScroll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
