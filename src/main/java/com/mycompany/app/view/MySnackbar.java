/*
 * Builds a message bar with optional buttons, adds it to a given parent, and removes it on a
 * timer, on a button tap or on request. show first removes any current bar, builds a row of text
 * and buttons, and picks bottom-pinned layout params for the parent's layout type, raised by the
 * anchor's height. It then fades the bar in and schedules autoHide. snackView, parent and listener
 * hold the one current bar, and hide clears all three before notifying, so each shown bar gives
 * exactly one onDismiss. SnackItem rides along for the listener and is not read by show or hide.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mycompany.app.behavior.MyBehaviorSnack;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.web.WebNestFrame;

/**
 * A bar at the bottom of a layout, just above an anchor view, with a message and up to two
 * buttons (main and sub). It hides itself after a few seconds or after a button is tapped, and
 * tells its listener when it is shown, tapped and gone.
 */
public class MySnackbar {
    /**
     * Milliseconds the bar stays up before autoHide removes it.
     */
    public static final long SHOW_TIME = 4000L;

    public final Context context;
    public SnackItem snackItem;
    public SnackbarListener listener;
    public ViewGroup parent;
    public LinearLayout snackView;

    /**
     * What the snackbar is about, for its listener to act on.
     */
    public static class SnackItem {
        public WebNestFrame data;
        public Intent intent;
        public String url;
        public String extra;
        public String appUrl;
        public String linkUrl;
    }

    public interface SnackbarListener {
        default void onShown() {
        }

        default void onSubClick() {
        }

        void onMainClick();

        default void onDismiss() {
        }
    }

    public MySnackbar(Context context) {
        this.context = context;
    }

    public void setSnackItem(SnackItem item) {
        snackItem = item;
    }

    public SnackItem getSnackItem() {
        return snackItem;
    }

    /**
     * Shows the bar in parent above anchorView (anchorId names the view it follows when parent is
     * a CoordinatorLayout). A zero text, main or sub resource leaves that part out.
     */
    public void show(ViewGroup parent, int anchorId, View anchorView, int textRes, int mainRes, int subRes,
                     SnackbarListener listener) {
        if (parent == null) {
            return;
        }
        // Only one bar exists at a time. The previous bar is removed at once, and its listener
        // gets onDismiss before the new listener is stored.
        hide(true);
        this.parent = parent;
        this.listener = listener;
        int pad = Math.max(8, MainApp.padding);
        snackView = new LinearLayout(context);
        snackView.setOrientation(LinearLayout.HORIZONTAL);
        snackView.setGravity(Gravity.CENTER_VERTICAL);
        snackView.setPadding(pad, pad / 2, pad / 2, pad / 2);
        GradientDrawable back = new GradientDrawable();
        back.setColor(MainApp.isDark ? 0xFF3F3F3F : 0xFF323232);
        back.setCornerRadius(MainApp.cornerRadius);
        snackView.setBackground(back);
        snackView.setElevation(pad / 2.0f);
        snackView.setClickable(true);

        TextView textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        if (textRes != 0) {
            textView.setText(textRes);
        }
        // Zero width with weight 1 lets the text take whatever space the buttons leave, while the
        // buttons keep their natural width. The sub button is added first, so the main button ends
        // up rightmost.
        snackView.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (subRes != 0) {
            snackView.addView(makeButton(subRes, false));
        }
        if (mainRes != 0) {
            snackView.addView(makeButton(mainRes, true));
        }

        // The anchor's height counts only while the anchor is visible, so a hidden bottom bar
        // leaves no gap. Example: a visible 56-pixel anchor with padding 16 gives a bottom margin
        // of 56 + 8 = 64.
        int bottom = (anchorView != null && anchorView.getVisibility() == View.VISIBLE) ? anchorView.getHeight() : 0;
        ViewGroup.MarginLayoutParams params;
        // Each parent type needs its own LayoutParams subclass to pin the bar to the bottom. Any
        // other ViewGroup gets plain margins with no gravity.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams coord = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            coord.gravity = Gravity.BOTTOM;
            if (anchorId != 0) {
                // Without an anchor id, no behavior is set, and the bar relies only on bottom
                // gravity and its margin.
                coord.setBehavior(new MyBehaviorSnack(anchorId));
            }
            params = coord;
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = relative;
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frame.gravity = Gravity.BOTTOM;
            params = frame;
        } else {
            params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(pad / 2, 0, pad / 2, bottom + pad / 2);
        // If the parent refuses the view, snackView is cleared so hide treats the bar as never
        // shown. In that case onShown is not called and no timer is set.
        try {
            parent.addView(snackView, params);
        } catch (Exception e) {
            e.printStackTrace();
            snackView = null;
            return;
        }
        snackView.setAlpha(0);
        snackView.animate().alpha(1.0f).setDuration(200).start();
        // The timer is posted on the bar's own view, so hide can cancel it with removeCallbacks on
        // that same view.
        snackView.postDelayed(autoHide, SHOW_TIME);
        if (listener != null) {
            listener.onShown();
        }
    }

    public final TextView makeButton(int textRes, final boolean main) {
        TextView button = new TextView(context);
        int pad = Math.max(8, MainApp.padding);
        button.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        button.setText(textRes);
        button.setTextColor(main ? 0xFF90CAF9 : 0xFFE0E0E0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap notifies the listener before calling hide. hide then clears the listener
                // and sends onDismiss, so the listener sees the click first and the dismiss
                // second.
                SnackbarListener snackListener = listener;
                if (snackListener != null) {
                    if (main) {
                        snackListener.onMainClick();
                    } else {
                        snackListener.onSubClick();
                    }
                }
                hide(false);
            }
        });
        return button;
    }

    /**
     * Kept as one field instance so hide can remove exactly this runnable from the view's queue.
     */
    public final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hide(false);
        }
    };

    /**
     * Takes the bar away, at once or fading; the listener hears onDismiss once.
     */
    public void hide(boolean immediately) {
        // The fields are cleared before removal and notification. A second call, from the timer, a
        // button or the listener, then returns at this check.
        final LinearLayout view = snackView;
        if (view == null) {
            return;
        }
        snackView = null;
        view.removeCallbacks(autoHide);
        final ViewGroup group = parent;
        parent = null;
        if (immediately) {
            group.removeView(view);
        } else {
            // The fading view and its parent are held in locals. A new bar may already occupy the
            // fields by the time this end action removes the old view.
            view.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    group.removeView(view);
                }
            }).start();
        }
        SnackbarListener snackListener = listener;
        listener = null;
        if (snackListener != null) {
            snackListener.onDismiss();
        }
    }
}
