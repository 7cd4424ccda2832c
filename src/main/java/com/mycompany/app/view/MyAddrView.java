/*
 * Measures, lays out and draws the address bar itself instead of stacking children as a
 * FrameLayout would. Children fall into three groups: icons (any MyIconView or a button from
 * setIconList), the field, and other labels. onMeasure gives each icon a square of the bar height,
 * each label the width its text needs, and the field whatever remains. onLayout then lines them up
 * from the start. setBarColors, applyTheme, setEmptyState and setIconList all pass through
 * updateIcons, which recolours the icon list buttons and shows or hides them. onDraw paints the
 * bar and the rounded field behind the children.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Address bar: the search engine icon at the start, the address field filling the middle on a
 * rounded field colour, then the clear, copy and delete icons and the buttons of the icon list
 * (0 scheme prefix, 1 barcode, 2 voice). Icon list buttons report their item to the listener and
 * show only while the field is empty.
 */
public class MyAddrView extends FrameLayout {
    public boolean isTop = true;
    /**
     * Whether the field is empty; the icon list buttons are visible only while it is true.
     */
    public boolean empty = true;
    public int barColor;
    public int fieldColor;
    /**
     * Parallel to iconButtons: iconButtons[i] shows and reports item iconList[i].
     */
    public int[] iconList;
    public MyButtonImage[] iconButtons;
    public MyBarView.BarListener listener;
    public Paint paint;
    public RectF rect;

    public MyAddrView(Context context) {
        super(context);
        init();
    }

    public MyAddrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // A FrameLayout skips onDraw by default; this turns it on so the background gets painted.
        setWillNotDraw(false);
    }

    public void setListener(MyBarView.BarListener listener) {
        this.listener = listener;
    }

    public void setIconList(int[] list) {
        // The old buttons are taken out first, so repeated calls do not pile up buttons.
        if (iconButtons != null) {
            for (MyButtonImage button : iconButtons) {
                removeView(button);
            }
        }
        iconList = list;
        iconButtons = null;
        if (list == null) {
            return;
        }
        iconButtons = new MyButtonImage[list.length];
        for (int i = 0; i < list.length; i++) {
            // The item is copied into a local so each listener reports its own item value, not its
            // index.
            final int item = list[i];
            MyButtonImage button = new MyButtonImage(getContext());
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBarClick(item, v, false);
                    }
                }
            });
            iconButtons[i] = button;
            addView(button);
        }
        // New buttons get their images, colours and visibility straight away.
        updateIcons();
    }

    public void setBarColors(int color, int subColor) {
        barColor = color;
        fieldColor = subColor;
        updateIcons();
        invalidate();
    }

    /**
     * Colours the bar and its icons for the bar colour; top tells whether the bar sits at the top
     * of the window.
     */
    public void applyTheme(int color, int index, boolean secret, boolean anim, boolean top) {
        isTop = top;
        setBarColors(color, MainUtil.getBarSubColor(color, index));
        requestLayout();
    }

    public void setSettingColor(int color) {
        // Uses sub-colour index 0.
        setBarColors(color, MainUtil.getBarSubColor(color, 0));
    }

    public void setEmptyState(boolean empty) {
        this.empty = empty;
        updateIcons();
    }

    public final void updateIcons() {
        if (iconButtons == null || iconList == null) {
            return;
        }
        // With no bar colour, icons are coloured for black in dark mode and for white otherwise.
        int iconColor = MyIconView.getIconColor(barColor != 0 ? barColor : (MainApp.isDark ? -16777216 : -1), false);
        for (int i = 0; i < iconButtons.length; i++) {
            MyButtonImage button = iconButtons[i];
            button.setImageResource(MainUtil.getAddrIconRes(iconList[i], iconColor));
            button.setBgPreColor(MainUtil.getPressColor(iconColor, 0));
            // Children set to GONE are skipped by onMeasure and onLayout, so the field widens once
            // text is typed.
            button.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void release() {
        listener = null;
        iconButtons = null;
    }

    public final boolean isIcon(View child) {
        if (child instanceof MyIconView) {
            return true;
        }
        if (iconButtons != null) {
            for (MyButtonImage button : iconButtons) {
                if (button == child) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The address field: the first child that is neither an icon nor a text label.
     */
    public final View getField() {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE || isIcon(child)) {
                continue;
            }
            // An EditText wins wherever it sits among the children; failing that, the first other
            // candidate is used.
            if (child instanceof EditText) {
                return child;
            }
            if (first == null) {
                first = child;
            }
        }
        return first;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always MainApp.barHeight, whatever the parent asks for, and at least 1 px.
        int height = Math.max(MainApp.barHeight, 1);
        int iconSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        View field = getField();
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE || child == field) {
                continue;
            }
            if (isIcon(child)) {
                // The engine icon is an icon too, so it gets the same square here.
                child.measure(iconSpec, iconSpec);
            } else {
                // other labels, such as a match count, take what their text needs
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - used), MeasureSpec.AT_MOST), iconSpec);
            }
            // used adds up everything except the field, in child order, so a label later in the
            // order gets less width.
            used += child.getMeasuredWidth();
        }
        if (field != null) {
            // The field takes exactly what is left. Example: width 1080, three 144 px icons and a
            // 100 px label leave 1080 - 532 = 548. It becomes 0 if the others overflow.
            field.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - used), MeasureSpec.EXACTLY), iconSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * From the start: the engine icon, the field, the labels, then the other icons.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int x = 0;
        // The engine is found by id and placed first, wherever it sits in the child order.
        View engine = findViewById(R.id.icon_engine);
        if (engine != null && engine.getVisibility() != View.GONE) {
            engine.layout(0, 0, engine.getMeasuredWidth(), height);
            x = engine.getMeasuredWidth();
        }
        View field = getField();
        if (field != null) {
            field.layout(x, 0, x + field.getMeasuredWidth(), height);
            x += field.getMeasuredWidth();
        }
        // Pass 0 places the labels and pass 1 places the remaining icons, each in child order.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == engine || child == field || child.getVisibility() == View.GONE
                        || isIcon(child) != (pass == 1)) {
                    continue;
                }
                child.layout(x, 0, x + child.getMeasuredWidth(), height);
                x += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (barColor != 0) {
            // With no bar colour the background stays transparent.
            canvas.drawColor(barColor);
        }
        if (fieldColor != 0) {
            // The field is inset by 6 dp, at least 2 px, and its radius is half its height, which
            // gives a pill shape. Example: height 150 at dp 3 gives an inset of 18, a field 114 px
            // tall and a radius of 57.
            float pad = Math.max(2, MainApp.dp * 6);
            paint.setColor(fieldColor);
            rect.set(pad, pad, getWidth() - pad, getHeight() - pad);
            float radius = rect.height() / 2;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
