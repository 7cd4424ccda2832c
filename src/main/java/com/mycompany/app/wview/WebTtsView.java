/*
 * Builds a bottom bar for read-aloud playback, with an icon, a label and a stop button in one
 * horizontal row pinned to the bottom of this frame. initView must run first. It creates the row,
 * sends stop clicks to the listener and sets active. Until then showView does nothing. showView
 * can slide the row up from below, while hideView removes it at once, and both first cancel any
 * slide still held in the shared animator field.
 */
package com.mycompany.app.wview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

/**
 * The read-aloud bar at the bottom of the browser while the page is being spoken: stop ends it.
 */
public class WebTtsView extends FrameLayout {

    public interface TtsListener {
        void onStopSpeech();
    }

    /**
     * Stays false until initView has built the views, so a showView call before setup is ignored.
     */
    public boolean active;
    public LinearLayout barView;
    public ImageView iconView;
    public TextView textView;
    public View playView;
    public MyButtonImage stopView;
    public View prevView;
    public View nextView;
    public ValueAnimator animator;
    public TtsListener ttsListener;

    public WebTtsView(Context context) {
        super(context);
    }

    public final void initView() {
        Context context = getContext();
        // Colors and icons follow the theme flag as it reads at this moment.
        boolean dark = MainApp.isDark;
        barView = new LinearLayout(context);
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        barView.setBackgroundColor(dark ? -14606047 : -460552);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(dark ? R.drawable.outline_text_to_speech_dark_24 : R.drawable.outline_text_to_speech_black_24);
        barView.addView(iconView, MainApp.iconSize, MainApp.iconSize);
        textView = new TextView(context);
        textView.setText(R.string.speak_page);
        textView.setTextColor(dark ? -328966 : -16777216);
        // Width 0 with weight 1 lets the label take all the space the two square icon cells leave,
        // which pushes the stop button to the right end.
        barView.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        stopView = new MyButtonImage(context);
        stopView.setScaleType(ImageView.ScaleType.CENTER);
        stopView.setImageResource(dark ? R.drawable.baseline_stop_dark_24 : R.drawable.baseline_stop_black_24);
        // The listener is read at click time, so setTtsListener may come before or after initView;
        // with none set the click does nothing.
        stopView.setOnClickListener(v -> {
            if (ttsListener != null) {
                ttsListener.onStopSpeech();
            }
        });
        barView.addView(stopView, MainApp.iconSize, MainApp.iconSize);
        addView(barView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, MainApp.iconSize, Gravity.BOTTOM));
        active = true;
    }

    public final void setTtsListener(TtsListener listener) {
        ttsListener = listener;
    }

    public final void showView(boolean anim) {
        if (!active) {
            return;
        }
        cancelAnim();
        setVisibility(View.VISIBLE);
        if (!anim || barView == null) {
            return;
        }
        // Because the row is exactly iconSize tall, starting at iconSize puts it fully below its
        // slot; with iconSize 144 the offset runs from 144 down to 0 over 200 ms.
        animator = ValueAnimator.ofFloat(MainApp.iconSize, 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            if (barView != null) {
                barView.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public final void hideView() {
        cancelAnim();
        // Clears any offset left by a slide cancelled midway, so a later show without animation
        // does not leave the row partly hidden.
        if (barView != null) {
            barView.setTranslationY(0);
        }
        setVisibility(View.GONE);
    }

    public final void cancelAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
