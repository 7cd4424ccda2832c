/*
 * Builds both bars in code on the first init and forwards each button press to a ControlListener,
 * the viewer. The seek bar mirrors pageCount and pageIndex, running from the right when reverse is
 * set; a drag only previews the page number until release calls goToPage. A single shown flag
 * governs both bars: show and hide change their visibility and pass true or false to the
 * listener's setFullscreen. After each show or button press a runnable hides them after three
 * seconds, unless auto-hide is off, the seek bar is held or the listener reports busy.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * The viewer's control bars: a top bar (back, title, page) and a bottom bar (page seek bar and the
 * viewer's actions), shown and hidden together, hidden again after a while unless told not to.
 */
public class ImageViewControl extends FrameLayout {
    /**
     * Milliseconds from the last show, press or seek until the bars hide themselves.
     */
    public static final long HIDE_DELAY = 3000L;

    /**
     * Implemented by the viewer that owns these bars; the buttons, the seek bar and the hide timer
     * call into it.
     */
    public interface ControlListener {
        void setFullscreen(boolean fullscreen);

        void controlBack();

        void showPageOverlay();

        void controlRotate(View view);

        void goToPage(int page);

        void controlShare();

        boolean isZoomed();

        boolean onControlRelease();

        void onControlCrop();

        boolean isControlBusy();

        void openListView();

        void openBrightness();

        void openCapture();

        void prevWithBook();

        void controlDirection(View view);

        void nextPageOrBook();

        void onControlList();

        boolean isCoverRunning();

        void openImageBack();

        void openSetImage();

        void openSettings();

        void prevPageOrBook();

        void openImageType();

        void handleTouch(MotionEvent ev, boolean getDirect);

        void nextWithBook();
    }

    public Window window;
    /**
     * When true the seek bar runs the other way: with 10 pages, progress 0 is page 9.
     */
    public boolean reverse;
    public ControlListener listener;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public TextView backView;
    public TextView titleView;
    public TextView pageView;
    public SeekBar seekBar;
    public TextView typeView;
    public TextView cropView;
    /**
     * Starts true, so the bars are visible until the first hide.
     */
    public boolean shown = true;
    public boolean autoHide = true;
    /**
     * True while a finger holds the seek bar; refreshPage then leaves progress and text alone so
     * page updates do not fight the drag.
     */
    public boolean seeking;
    public boolean iconCrop;
    public int viewType;
    public int loadType;
    public Compress compress;
    public int pageCount;
    public int pageIndex;
    public int pageOffset;
    public int changedIndex = -1;
    public int viewWidth;
    public int viewHeight;
    public int imageWidth;
    public int imageHeight;
    public boolean fitSize;
    public RectF zoomRect;
    /**
     * The busy checks run when the delay ends, not when it is posted, so a dialog opened meanwhile
     * keeps the bars up.
     */
    public final Runnable hideRunnable = () -> {
        if (autoHide && !isBusy() && (listener == null || !listener.isControlBusy())) {
            hide(true, false);
        }
    };

    public ImageViewControl(Context context) {
        super(context);
    }

    public ImageViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Window, direction and listener are replaced on every call, but the views are built only
     * once: an existing topBar means a later init just rebinds.
     */
    public final void init(Window window, boolean reverse, ControlListener listener) {
        this.window = window;
        this.reverse = reverse;
        this.listener = listener;
        if (topBar != null) {
            return;
        }
        Context context = getContext();
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0xA0000000);
        backView = addButton(topBar, "<", v -> {
            if (this.listener != null) {
                this.listener.controlBack();
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pageView = new TextView(context);
        pageView.setTextColor(Color.WHITE);
        // 8 dp in pixels, e.g. density 2 gives 16 px.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        pageView.setPadding(pad, 0, pad, 0);
        topBar.addView(pageView);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setBackgroundColor(0xA0000000);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only drags by the user change the text; with reverse and 10 pages, progress
                    // 2 shows page 7.
                    setPageText(ImageViewControl.this.reverse ? pageCount - 1 - progress : progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                // The bars must not hide under a finger that is still seeking.
                stopAutoHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (ImageViewControl.this.listener != null) {
                    int progress = bar.getProgress();
                    // The page is chosen when the finger lifts, mapped back through reverse the
                    // same way as the preview.
                    ImageViewControl.this.listener.goToPage(ImageViewControl.this.reverse ? pageCount - 1 - progress : progress);
                }
                startAutoHide();
            }
        });
        bottomBar.addView(seekBar);
        // the actions in rows of three, so each shows its word
        LinearLayout row = addRow();
        addButton(row, context.getString(R.string.prev_page), v -> {
            if (this.listener != null) {
                this.listener.prevPageOrBook();
            }
        });
        addButton(row, context.getString(R.string.list), v -> {
            if (this.listener != null) {
                this.listener.onControlList();
            }
        });
        addButton(row, context.getString(R.string.next_page), v -> {
            if (this.listener != null) {
                this.listener.nextPageOrBook();
            }
        });
        row = addRow();
        addButton(row, context.getString(R.string.rotation), v -> {
            if (this.listener != null) {
                this.listener.controlRotate(v);
            }
        });
        addButton(row, context.getString(R.string.reverse), v -> {
            if (this.listener != null) {
                this.listener.controlDirection(v);
            }
        });
        addButton(row, context.getString(R.string.brightness), v -> {
            if (this.listener != null) {
                this.listener.openBrightness();
            }
        });
        row = addRow();
        addButton(row, context.getString(R.string.capture), v -> {
            if (this.listener != null) {
                this.listener.openCapture();
            }
        });
        addButton(row, context.getString(R.string.share), v -> {
            if (this.listener != null) {
                this.listener.controlShare();
            }
        });
        typeView = addButton(row, context.getString(R.string.image), v -> {
            if (this.listener != null) {
                this.listener.openImageType();
            }
        });
        cropView = addButton(row, context.getString(R.string.page), v -> {
            if (this.listener != null) {
                this.listener.onControlCrop();
            }
        });
        row = addRow();
        addButton(row, context.getString(R.string.background), v -> {
            if (this.listener != null) {
                this.listener.openImageBack();
            }
        });
        addButton(row, context.getString(R.string.setting), v -> {
            if (this.listener != null) {
                this.listener.openSetImage();
            }
        });
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // setIconType may have run before the views existed and stored only viewType; this applies
        // it to the new buttons.
        setIconType(viewType);
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(row);
        return row;
    }

    /**
     * A text button; in the bottom rows the buttons share the row's width.
     */
    private TextView addButton(LinearLayout parent, String text, View.OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> {
            // The timer restarts before the action, so the bars stay a full delay after a press.
            startAutoHide();
            click.onClick(v);
        });
        // Top bar buttons take their own width; bottom buttons get width 0 and weight 1 so a row
        // shares its width equally.
        parent.addView(view, new LinearLayout.LayoutParams(parent == topBar ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, parent == topBar ? 0 : 1));
        return view;
    }

    /**
     * URL pages get the image-type button, PDFs the crop button.
     */
    public final void setIconType(int viewType) {
        this.viewType = viewType;
        if (typeView != null) {
            // For any other type, e.g. 1 or 3, both buttons are gone.
            typeView.setVisibility(viewType == 12 ? View.VISIBLE : View.GONE);
        }
        if (cropView != null) {
            cropView.setVisibility(viewType == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public final void setIconCrop(boolean crop) {
        iconCrop = crop;
        if (cropView != null) {
            cropView.setSelected(crop);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void setInfo(int viewType, int loadType, Compress compress) {
        this.loadType = loadType;
        this.compress = compress;
        setIconType(viewType);
    }

    /**
     * After the reading direction changed: the direction and the whole page state at once.
     */
    public final void setData(boolean reverse, int viewType, int loadType, Compress compress, int count, int index, int offset) {
        this.reverse = reverse;
        // setInfo and setIconType run before setPageInfo so the seek bar is redrawn with the new
        // direction in place.
        setInfo(viewType, loadType, compress);
        setPageInfo(count, index, offset);
    }

    public final void setPageInfo(int count, int index, int offset) {
        pageCount = count;
        pageIndex = index;
        pageOffset = offset;
        refreshPage(false);
    }

    public final void refreshPage(boolean animate) {
        if (seekBar == null) {
            return;
        }
        // Max is at least 0, so an empty book gives 0 rather than -1.
        seekBar.setMax(Math.max(0, pageCount - 1));
        if (!seeking) {
            // With reverse and 10 pages, index 0 sits at progress 9, so the thumb moves right to
            // left as pages advance.
            seekBar.setProgress(reverse ? pageCount - 1 - pageIndex : pageIndex);
            setPageText(pageIndex);
        }
    }

    private void setPageText(int index) {
        if (pageView != null) {
            // An empty book shows no page text.
            pageView.setText(pageCount == 0 ? "" : MainUtil.getIndexText(pageCount, index));
        }
    }

    public final void setPathChanged(int index) {
        changedIndex = index;
    }

    /**
     * The view and image sizes for the zoom box; fit is false when the image is shown at its own
     * size.
     */
    public final void updateSize(boolean fit, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        this.fitSize = fit;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public final void updateView() {
        refreshPage(false);
        invalidate();
    }

    public final void updateRotate() {
        if (window != null) {
            MainUtil.setScreenOrientation(getContext());
        }
    }

    public final void setZoomRect(RectF rect) {
        zoomRect = rect;
        invalidate();
    }

    public final boolean isControlArea(float y) {
        // Hidden bars never claim a touch.
        if (!shown || topBar == null) {
            return false;
        }
        // Height 2000 and a bottom bar 300 high mean y above 1700 is in the bottom bar.
        return y < topBar.getBottom() || y > getHeight() - bottomBar.getHeight();
    }

    public final boolean isVisibleNow() {
        return shown;
    }

    public final boolean isAnimating() {
        return false;
    }

    public final boolean isBusy() {
        return seeking;
    }

    /**
     * Returns true when the bars are shown after the toggle.
     */
    public final boolean toggleShown() {
        if (shown) {
            hide(true, false);
        } else {
            show();
        }
        // Read after the change, so true means the bars were just shown.
        return shown;
    }

    public final void show() {
        shown = true;
        setEnabledState(true);
        if (listener != null) {
            listener.setFullscreen(true);
        }
        // Each show restarts the full delay.
        startAutoHide();
    }

    /**
     * keepBars leaves the bars where they are and only stops the timer.
     */
    public final void hide(boolean animate, boolean keepBars) {
        stopAutoHide();
        // The timer is stopped in both cases.
        if (keepBars) {
            return;
        }
        shown = false;
        setEnabledState(false);
        if (listener != null) {
            listener.setFullscreen(false);
        }
    }

    public final void setEnabledState(boolean visible) {
        if (topBar != null) {
            topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        // Turning it on restarts the full delay; off cancels a pending hide.
        if (autoHide) {
            startAutoHide();
        } else {
            stopAutoHide();
        }
    }

    public final void startAutoHide() {
        // Removing first leaves at most one pending hide, timed from the latest call.
        removeCallbacks(hideRunnable);
        if (shown && autoHide) {
            postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    public final void stopAutoHide() {
        removeCallbacks(hideRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches outside the bars belong to the pages under this view
        return false;
    }

    public final void release() {
        // The timer is stopped so the runnable cannot run after the viewer has gone, and the
        // references to it are dropped.
        stopAutoHide();
        listener = null;
        window = null;
        compress = null;
    }
}
