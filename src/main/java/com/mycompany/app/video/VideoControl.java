/*
 * Builds the player's overlay controls in code: a two-row top bar, a centred play toggle, and a
 * bottom bar with the times, a MyProgressVideo bar and a frame. Every click first restarts the
 * auto-hide timer and then reports to the ControlListener; menu clicks pass one of the MENU_ codes
 * and the clicked view. showControl and hideControl switch visibility and report it through
 * onControlShown. hideRunnable is posted HIDE_DELAY ms after the latest interaction and hides the
 * controls while autoHide is on. The view consumes no touches itself; isBlocked tells the player
 * which touches land on the bars. release drops the pending hide and the listener.
 */
package com.mycompany.app.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyProgressVideo;

/**
 * The player's controls over the video: top bar (back, title, cast frames, rotation, ratio,
 * speed, subtitles, audio), play/pause in the middle, and the position bar with the times. They
 * hide after a while and come back on a tap.
 */
public class VideoControl extends FrameLayout {
    /**
     * Milliseconds without a tap before the controls hide themselves.
     */
    public static final long HIDE_DELAY = 3000L;

    public interface ControlListener {
        void onControlBack();

        void onControlPlay();

        void onControlMenu(int type, View view);

        void onControlShown(boolean shown);
    }

    /**
     * Values passed as type to onControlMenu. MENU_DOWN and MENU_AUDIO come from the title row;
     * the others come from the menu row.
     */
    public static final int MENU_ROTATE = 0;
    public static final int MENU_RATIO = 1;
    public static final int MENU_SPEED = 2;
    public static final int MENU_SUB = 3;
    public static final int MENU_AUDIO = 4;
    public static final int MENU_DOWN = 5;

    public ControlListener listener;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public TextView titleView;
    public TextView playView;
    public TextView timeView;
    public TextView durationView;
    public MyProgressVideo seekView;
    public FrameLayout iconFrame;
    public FrameLayout controlFrame;
    public MyButtonImage audioButton;
    public boolean skipTap;
    /**
     * While set, isBlocked reports every touch as blocked, whether or not the controls are shown.
     */
    public boolean locked;
    public boolean autoHide = true;
    /**
     * autoHide is checked again when the runnable fires, not only when it is posted.
     */
    public final Runnable hideRunnable = () -> {
        if (autoHide) {
            hideControl(true);
        }
    };

    public VideoControl(Context context) {
        super(context);
        init(context);
    }

    public VideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 8 dp in pixels, for example 16 px at density 2.0.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        // the top bar: back, title, cast frames, download and audio in one row, the menus in a row below it
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.VERTICAL);
        topBar.setBackgroundColor(0x80000000);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        topBar.addView(titleRow);
        addButton(titleRow, "<", v -> {
            if (listener != null) {
                listener.onControlBack();
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        // A zero width with weight 1 gives the title all the space the buttons leave. Keeping it
        // to a single line keeps the row height fixed.
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        iconFrame = new FrameLayout(context);
        // The fixed ids let this empty frame and controlFrame be found with findViewById so views
        // can be put in them.
        iconFrame.setId(R.id.cast_frame_icon);
        titleRow.addView(iconFrame);
        addButton(titleRow, context.getString(R.string.download), v -> {
            if (listener != null) {
                listener.onControlMenu(MENU_DOWN, v);
            }
        });
        audioButton = new MyButtonImage(context);
        audioButton.setImageResource(R.drawable.outline_campaign_dark_24);
        audioButton.setScaleType(ImageView.ScaleType.CENTER);
        audioButton.setContentDescription(context.getString(R.string.audio));
        // This button is wired directly rather than through addButton, so it restarts the hide
        // timer itself.
        audioButton.setOnClickListener(v -> {
            startAutoHide();
            if (listener != null) {
                listener.onControlMenu(MENU_AUDIO, v);
            }
        });
        // A 48 dp square in pixels.
        titleRow.addView(audioButton, new LinearLayout.LayoutParams(Math.round(48 * getResources().getDisplayMetrics().density), Math.round(48 * getResources().getDisplayMetrics().density)));
        LinearLayout menuRow = new LinearLayout(context);
        menuRow.setOrientation(LinearLayout.HORIZONTAL);
        topBar.addView(menuRow);
        addMenu(menuRow, context.getString(R.string.rotation), MENU_ROTATE);
        addMenu(menuRow, context.getString(R.string.zoom_size), MENU_RATIO);
        addMenu(menuRow, context.getString(R.string.speed), MENU_SPEED);
        addMenu(menuRow, context.getString(R.string.subtitle), MENU_SUB);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playView = new TextView(context);
        playView.setTextColor(Color.WHITE);
        playView.setTextSize(24);
        playView.setBackgroundColor(0x80000000);
        playView.setPadding(pad * 2, pad, pad * 2, pad);
        playView.setOnClickListener(v -> {
            startAutoHide();
            if (listener != null) {
                listener.onControlPlay();
            }
        });
        addView(playView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(pad, 0, pad, 0);
        bottomBar.addView(timeView);
        seekView = new MyProgressVideo(context);
        // A zero width with weight 1 stretches the bar between the two time labels; its height is
        // 32 dp.
        bottomBar.addView(seekView, new LinearLayout.LayoutParams(0, Math.round(32 * getResources().getDisplayMetrics().density), 1));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setPadding(pad, 0, pad, 0);
        bottomBar.addView(durationView);
        controlFrame = new FrameLayout(context);
        controlFrame.setId(R.id.cast_frame_ctrl);
        bottomBar.addView(controlFrame);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Gives the centre button its play symbol before the first state update, so it is never
        // blank.
        setPlaying(false);
    }

    /**
     * The menus share their row's width.
     */
    private void addMenu(LinearLayout row, String text, int type) {
        TextView view = addButton(row, text, v -> {
            if (listener != null) {
                listener.onControlMenu(type, v);
            }
        });
        view.setGravity(Gravity.CENTER);
        // Each menu has weight 1, so the row's leftover width is shared equally among the menus.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView addButton(LinearLayout parent, String text, View.OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // Every button goes through this wrapper, so any tap postpones hiding before its action
        // runs.
        view.setOnClickListener(v -> {
            startAutoHide();
            click.onClick(v);
        });
        parent.addView(view);
        return view;
    }

    public final void setListener(ControlListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setPlaying(boolean playing) {
        // Shows "II" while playing, meaning a tap pauses; otherwise it shows the play triangle.
        playView.setText(playing ? "II" : "\u25B6");
    }

    /**
     * position and duration in ms; the bar runs 0 to 1000.
     */
    public final void setProgress(int position, int duration) {
        timeView.setText(MainUtil.getTimeText(duration, position));
        durationView.setText(MainUtil.getTimeText(duration, duration));
        // Skipped when the duration is 0 or negative, to avoid dividing by it. Example: 30000 ms
        // of 120000 ms gives 250.
        if (duration > 0) {
            seekView.setProgress(Math.round(position * 1000f / duration));
        }
    }

    /**
     * A touch the player should not act on: the controls are locked, or it lands on the bars.
     */
    public final boolean isBlocked(MotionEvent event) {
        if (locked) {
            return true;
        }
        // Hidden controls block nothing, so every touch reaches the video.
        if (event == null || getVisibility() != View.VISIBLE) {
            return false;
        }
        float y = event.getY();
        // Blocked if y is above the top bar's bottom edge, or within the bottom bar's height from
        // this view's bottom. Example: with a height of 1000 and an 80 px bottom bar, any y above
        // 920 is blocked.
        return y < topBar.getBottom() || y > getHeight() - bottomBar.getHeight();
    }

    public final boolean isHidden(MotionEvent event) {
        return getVisibility() != View.VISIBLE;
    }

    public final void showControl(boolean animate) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onControlShown(true);
        }
        // Showing the controls arms the hide timer.
        startAutoHide();
    }

    public final void hideControl(boolean animate) {
        // Drops a pending hide so it cannot report onControlShown(false) a second time.
        removeCallbacks(hideRunnable);
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onControlShown(false);
        }
    }

    public final void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        if (autoHide) {
            startAutoHide();
        } else {
            removeCallbacks(hideRunnable);
        }
    }

    public final void startAutoHide() {
        // Removing before posting keeps at most one pending hide, so the delay counts from the
        // latest tap. It is posted only while the controls are visible.
        removeCallbacks(hideRunnable);
        if (autoHide && getVisibility() == View.VISIBLE) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    /**
     * The rotation setting changed: the screen follows it.
     */
    public final void updateRotate() {
        // Only an Activity context can apply the rotation; otherwise nothing happens.
        if (getContext() instanceof android.app.Activity) {
            MainUtil.applyRotation((android.app.Activity) getContext());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches beside the bars belong to the video under this view
        return false;
    }

    /**
     * Called when the player closes, so the posted runnable and the listener do not outlive it.
     */
    public final void release() {
        removeCallbacks(hideRunnable);
        listener = null;
    }
}
