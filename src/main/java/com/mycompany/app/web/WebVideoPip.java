/*
 * Floats a web view that plays video as an overlay window added through WindowManager, sized to a
 * fixed 16:9 or 9:16 ratio and placed from the margins kept in the static PrefVideo fields.
 * initVideo reads the display size, sets the ratio and minimum size, starts async inflation of the
 * control layer and then calls show, which fixes size and position, saves PrefVideo and adds or
 * updates the window. Touches are sorted into zones near the window's corners so a drag moves the
 * window through moveTo or resizes it from the bottom-right corner through resizeTo, both writing
 * back to PrefVideo. A screen on/off receiver registered in the constructor pauses and resumes the
 * web view, and release must be called to unregister it and remove the window.
 */
package com.mycompany.app.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyFadeLinear;
import com.mycompany.app.view.MyFadeRelative;

public class WebVideoPip extends FrameLayout {
    public Context context;
    public VideoPipListener listener;
    public WebNestView webView;
    public WindowManager windowManager;
    public MyFadeRelative controlView;
    public MyButtonImage closeButton;
    public MyButtonImage playButton;
    public MyButtonImage sizeButton;
    public TextView notiView;
    /**
     * Registered in the constructor and unregistered and nulled only by release.
     */
    public EventReceiver screenReceiver;
    public GestureDetector gestureDetector;

    /**
     * portrait, displayMode, aspectRatio and the minimum sizes are set by initVideo only when it
     * gets a non-null web view; aspectRatio is width divided by height, 0.5625 in portrait and
     * about 1.778 otherwise.
     */
    public boolean portrait;
    public int displayMode;
    public float aspectRatio;
    /**
     * Lower bounds applied by resizeTo; the pair always keeps aspectRatio, e.g. 100dp at 3x
     * density gives 300 by 533 in portrait.
     */
    public int minWidth;
    public int minHeight;

    /**
     * Set by EventReceiver; while true, resumePlayback does nothing and show does not resume the
     * web view.
     */
    public boolean screenOff;
    /**
     * Last known display size; checkScreenSize compares against it to detect a change, and it
     * stays zero when the display size cannot be read.
     */
    public int screenWidth;
    public int screenHeight;

    public boolean touchActive;
    /**
     * Window origin recomputed from the saved margins on each ACTION_DOWN and used by getTouchZone
     * for hit tests.
     */
    public int pipLeft;
    public int pipTop;
    /**
     * Raw pointer position of the last applied step, reset whenever a drag or resize step is
     * applied.
     */
    public int touchDownX;
    public int touchDownY;

    public boolean dragging;
    /**
     * Distance from the pointer to the window's top-left corner for a move, or to its bottom-right
     * corner for a resize, so pointer plus offset gives the new corner.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Zone from getTouchZone: 0 none, 1 top-left, 2 bottom-left, 4 bottom-right resize handle, 5
     * rest of the right edge.
     */
    public int touchZone;
    /**
     * When true the gesture detector still sees the event but the children never get it.
     */
    public boolean blockTouch;

    public interface VideoPipListener {
        void onCloseClicked();
    }

    /**
     * Black background and screen kept on while the view is attached; the screen broadcast
     * registration lasts until release unregisters it.
     */
    public WebVideoPip(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.BLACK);
        setKeepScreenOn(true);

        if (this.context != null && screenReceiver == null) {
            screenReceiver = new EventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            this.context.registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Builds overlay parameters for every add, move and resize; API 26 and above need
     * TYPE_APPLICATION_OVERLAY, older levels use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input
     * with the app below, and FLAG_NOT_TOUCH_MODAL lets touches outside the window go to the
     * windows behind it.
     */
    public static WindowManager.LayoutParams createLayoutParams(
            int x, int y, int width, int height) {
        WindowManager.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.RGB_565);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    width, height, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.RGB_565);
        }
        layoutParams.setTitle("VideoPip");
        layoutParams.windowAnimations = R.style.WindowAnimation;
        // With TOP and START gravity, x and y are offsets from the top-left of the screen,
        // matching the leftX and upY values stored in PrefVideo.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        return layoutParams;
    }

    /**
     * Self-rescheduling redraw loop: each pass invalidates and posts the same Runnable again, so
     * dispatchDraw, and with it checkScreenSize, runs repeatedly while the controls are visible.
     * The loop ends itself by clearing updateTask once the controls are gone or hidden.
     */
    public static void keepUpdating(final WebVideoPip pip) {
        if (pip.controlView == null) {
            pip.updateTask = null;
            return;
        }
        // 컨트롤러가 보이지 않으면 업데이트를 중지한다.
        else if (pip.controlView.getVisibility() != VISIBLE) {
            pip.updateTask = null;
            return;
        }

        // 컨트롤러가 보이는 동안 계속 다시 그리도록 한다.
        if (pip.updateTask == null) {
            // Created once and reused by every later pass.
            pip.updateTask = new Runnable() {
                @Override
                public void run() {
                    keepUpdating(pip);
                }
            };
        }
        pip.invalidate();
        pip.post(pip.updateTask);
    }

    /* 화면이 꺼져 있지 않으면 PIP WebView의 비디오가 멈춰 있을 때 다시 재생한다. */
    public static void resumePlayback(WebVideoPip pip) {
        if (pip.screenOff || pip.webView == null) {
            return;
        }
        // The appended code tests ele, so it relies on the prefix from getVideoScript to declare
        // it; play is only called when the element exists and is paused.
        StringBuilder builder = MainUtil.getVideoScript(null).append("if(ele){");
        builder.append("if(ele.paused){ele.play();}");
        builder.append("}");
        MainUtil.runJavascript(pip.webView, builder.toString(), false);
    }

    /**
     * Runnable driving keepUpdating; null means the loop is not running.
     */
    public Runnable updateTask;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // 크기변화가 생겼는지를 체크한다.
        checkScreenSize();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (windowManager == null || controlView == null) {
            return super.dispatchTouchEvent(ev);
        }
        final float posX = ev.getRawX();
        final float posY = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture starts with no zone, no drag and no blocking.
                touchActive = true;
                touchDownX = Math.round(posX);
                touchDownY = Math.round(posY);
                touchZone = 0;
                dragging = false;
                blockTouch = false;
                // Derives the window's current left and top from the stored margins the same way
                // show does, so the zone test matches where the window is drawn.
                pipLeft = UiHelpers.proportionalPosition(PrefVideo.rightX, PrefVideo.leftX,
                        screenWidth - PrefVideo.width, PrefVideo.leftX);
                pipTop = UiHelpers.proportionalPosition(PrefVideo.downY, PrefVideo.upY,
                        screenHeight - PrefVideo.height, PrefVideo.upY);
                Point point = MainUtil.getDisplaySize(context);
                int newWidth = 0;
                int newHeight = 0;
                if (point != null) {
                    newWidth = point.x;
                    newHeight = point.y;
                }
                screenWidth = newWidth;
                screenHeight = newHeight;
                // isCheckAll is true here, so points just outside the window edges still count for
                // a zone.
                int pipZone = getTouchZone(touchDownX, touchDownY, true);
                // The right-edge zone 5 is always swallowed; corner zones only become active while
                // the controls are shown, otherwise the touch is swallowed and only the gesture
                // detector can act on it, e.g. to show the controls.
                if (pipZone != 0) {
                    if (pipZone == 5) {
                        blockTouch = true;
                    }
                    // 컨트롤러가 보여지고 있을 때만 해당 영역의 동작을 처리한다.
                    else if (controlView != null && controlView.isFadeShown()) {
                        touchZone = pipZone;
                    }
                    // 컨트롤러가 보여지지 않았을때
                    else {
                        blockTouch = true;
                    }
                }
                // For a resize the offsets point to the bottom-right corner: with pipLeft 100,
                // width 320 and a touch at x 410, offsetX is 10, and moving to x 460 gives width
                // 460 + 10 - 100 = 370.
                if (touchZone == 4) {
                    offsetX = pipLeft + getWidth() - touchDownX;
                    offsetY = pipTop + getHeight() - touchDownY;
                    // The first resize turns off the resize hint for good by clearing and
                    // persisting notiSize and hiding the hint views.
                    if (PrefVideo.notiSize) {
                        PrefVideo.notiSize = false;
                        PrefSet.saveBoolean(13, context, "mNotiSize", false);
                        if (sizeButton != null) {
                            sizeButton.setNoti(PrefVideo.notiSize);
                        }
                        if (notiView != null) {
                            notiView.setVisibility(GONE);
                        }
                    }
                } else {
                    // For a move the offsets point to the top-left corner, so pointer plus offset
                    // is the new window origin.
                    offsetX = pipLeft - touchDownX;
                    offsetY = pipTop - touchDownY;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchActive) {
                    // Zones 1 and 2 are button corners and never drag; the zone is re-evaluated
                    // with strict bounds instead, so sliding off the button drops it to 0 and a
                    // later move can start a drag.
                    if (touchZone != 1 && touchZone != 2 && touchZone != 3) {
                        if (!dragging) {
                            // A drag starts only once the pointer is more than touchSlop away from
                            // the down point; the anchor then jumps to the current point.
                            dragging = MainUtil.getDistance(touchDownX, posX, touchDownY, posY)
                                    > MainApp.touchSlop;
                            if (dragging) {
                                touchDownX = Math.round(posX);
                                touchDownY = Math.round(posY);
                                if (touchZone == 4) {
                                    resizeTo(pipLeft, pipTop, touchDownX + offsetX - pipLeft);
                                    return true;
                                }
                                moveTo(touchDownX + offsetX, touchDownY + offsetY);
                                if (controlView != null) {
                                    controlView.hide(false, false);
                                }
                                // When a move begins, the children get the event as a cancel so
                                // any press they were tracking is dropped.
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                return super.dispatchTouchEvent(ev);
                            }
                        }
                        // Later steps are applied only after the pointer travels touchSlop for a
                        // resize or half of it for a move, e.g. 8 px when touchSlop is 16, which
                        // limits the number of window layout updates.
                        if (dragging) {
                            float dragSize = MainUtil.getDistance(touchDownX, posX, touchDownY, posY);
                            if (touchZone == 4) {
                                if (dragSize < MainApp.touchSlop) {
                                    return true;
                                }
                            } else {
                                if (dragSize < MainApp.touchSlop / 2) {
                                    return true;
                                }
                            }
                            touchDownX = Math.round(posX);
                            touchDownY = Math.round(posY);
                            if (touchZone == 4) {
                                resizeTo(pipLeft, pipTop, touchDownX + offsetX - pipLeft);
                            } else {
                                moveTo(touchDownX + offsetX, touchDownY + offsetY);
                            }
                            return true;
                        }
                    } else {
                        touchZone = getTouchZone(Math.round(posX), Math.round(posY), false);
                    }
                }
            }
        }
        // Sizes and margins are persisted only if the gesture actually moved or resized the
        // window; the controls then hide after a delay.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                PrefVideo.save(context);
            }
            touchActive = false;
            touchZone = 0;
            dragging = false;
            if (controlView != null) {
                controlView.hideDelayed();
            }
        }
        // Moves handled as drag or resize steps return earlier and never reach the detector, so it
        // mainly sees downs, ups and pre-drag moves.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        if (blockTouch) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 터치된 위치가 PIP 화면의 어느 영역인지 체크해서 리턴한다.
     *
     * @param rawX 절대x 포지션
     * @param rawY 절대y 포지션
     * @param isCheckAll 화면 바깥쪽 위치도 포함할지 여부
     * @return 영역 번호 (해당 없으면 0)
     */
    public final int getTouchZone(int rawX, int rawY, boolean isCheckAll) {
        // Tests zones in order 1, 2, then the right strip, and returns only 0, 1, 2, 4 or 5. With
        // iconSize 48, pipLeft 100, pipTop 200 and a 320 by 180 window, (130, 220) is zone 1,
        // (400, 360) is zone 4 and (400, 250) is zone 5.
        int width = getWidth();

        // 왼쪽위 뷰
        if (rawX < pipLeft + MainApp.iconSize && rawY < pipTop + MainApp.iconSize
                && (isCheckAll || (rawX > pipLeft && rawY > pipTop))) {
            return 1;
        }
        // 왼쪽아래 뷰
        if (rawX < pipLeft + MainApp.iconSize && rawY > pipTop + getHeight() - MainApp.iconSize
                && (isCheckAll || (rawX > pipLeft && rawY < pipTop + getHeight()))) {
            return 2;
        }
        // 오른쪽 뷰
        if (rawX >= pipLeft + width - MainApp.iconSize
                && (isCheckAll || rawX <= pipLeft + width)) {
            // 오른쪽 아래
            if (rawY > pipTop + getHeight() - MainApp.iconSize
                    && (isCheckAll || rawY < pipTop + getHeight())) {
                return 4;
            }
            // 오른쪽 나머지 영역
            return 5;
        }
        return 0;
    }

    /**
     * Tears down in order: stops keeping the screen on, unregisters the receiver while context is
     * still set, pauses the web view, releases the controls and finally removes the window. A
     * second call finds every reference null and only repeats setKeepScreenOn(false).
     */
    public final void release() {
        setKeepScreenOn(false);

        if (context != null && screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        if (webView != null) {
            webView.onPause();
            webView = null;
        }

        if (controlView != null) {
            controlView.release();
            controlView = null;
        }

        if (closeButton != null) {
            closeButton.release();
            closeButton = null;
        }

        if (playButton != null) {
            playButton.release();
            playButton = null;
        }

        if (sizeButton != null) {
            sizeButton.release();
            sizeButton = null;
        }

        context = null;
        listener = null;
        notiView = null;
        gestureDetector = null;
        updateTask = null;

        if (windowManager != null) {
            // removeView throws if the view is not attached, so failures are logged and the
            // reference is still cleared.
            try {
                windowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            windowManager = null;
        }
    }

    /**
     * Keeps the window on screen: it is first pulled back from the right and bottom edges, then
     * from zero. With screen width 1080 and width 400, moveX 900 becomes 680.
     */
    public final void moveTo(int moveX, int moveY) {
        if (windowManager == null) {
            return;
        }

        if (moveX + PrefVideo.width > screenWidth) {
            moveX = screenWidth - PrefVideo.width;
        }

        if (moveY + PrefVideo.height > screenHeight) {
            moveY = screenHeight - PrefVideo.height;
        }

        if (moveX < 0) {
            moveX = 0;
        }

        if (moveY < 0) {
            moveY = 0;
        }

        // Only reached when the window is wider or taller than the screen; it then shrinks keeping
        // the ratio, e.g. width 1200 on a 1080 screen becomes 1080 by 608 at 16:9.
        if (moveX + PrefVideo.width > screenWidth) {
            PrefVideo.width = screenWidth - moveX;
            PrefVideo.height = Math.round(PrefVideo.width / aspectRatio);
        }
        if (moveY + PrefVideo.height > screenHeight) {
            PrefVideo.height = screenHeight - moveY;
            PrefVideo.width = Math.round(PrefVideo.height * aspectRatio);
        }

        // Both opposing margins are stored so show can rebuild the position after the screen size
        // changes; for the 680 example rightX is 1080 - (680 + 400) = 0.
        PrefVideo.leftX = moveX;
        PrefVideo.rightX = screenWidth - (PrefVideo.leftX + PrefVideo.width);
        PrefVideo.upY = moveY;
        PrefVideo.downY = screenHeight - (PrefVideo.upY + PrefVideo.height);

        // Layout failures are only logged; PrefVideo already holds the new values at this point.
        try {
            windowManager.updateViewLayout(this,
                    createLayoutParams(moveX, moveY, PrefVideo.width, PrefVideo.height));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a stored size, the window's long side is 70% of the shorter screen side: on a 1080
     * by 2340 display in landscape mode that is 756 by 425.
     */
    public final boolean show() {
        if (PrefVideo.width <= 0 || PrefVideo.height <= 0) {
            if (portrait) {
                PrefVideo.height = Math.round(Math.min(screenWidth, screenHeight) * 0.7f);
                PrefVideo.width = Math.round(PrefVideo.height * aspectRatio);
            } else {
                PrefVideo.width = Math.round(Math.min(screenWidth, screenHeight) * 0.7f);
                PrefVideo.height = Math.round(PrefVideo.width / aspectRatio);
            }
        }

        // A size saved in the other orientation is swapped rather than recomputed, e.g. 756 by 425
        // becomes 425 by 756 in portrait.
        if (portrait) {
            if (PrefVideo.width > PrefVideo.height) {
                int swapValue = PrefVideo.width;
                PrefVideo.width = PrefVideo.height;
                PrefVideo.height = swapValue;
            }
        } else {
            if (PrefVideo.width < PrefVideo.height) {
                int swapValue = PrefVideo.width;
                PrefVideo.width = PrefVideo.height;
                PrefVideo.height = swapValue;
            }
        }

        // Caps each side to the screen, recomputing the other side from the ratio.
        if (PrefVideo.width > screenWidth) {
            PrefVideo.width = screenWidth;
            PrefVideo.height = Math.round(PrefVideo.width / aspectRatio);
        }
        if (PrefVideo.height > screenHeight) {
            PrefVideo.height = screenHeight;
            PrefVideo.width = Math.round(PrefVideo.height * aspectRatio);
        }

        // Position comes from the stored margins and the free space through
        // UiHelpers.proportionalPosition; anything still overflowing is pushed flush against the
        // right or bottom edge with a zero margin.
        int leftPos = UiHelpers.proportionalPosition(PrefVideo.rightX, PrefVideo.leftX,
                screenWidth - PrefVideo.width, PrefVideo.leftX);
        int topPos = UiHelpers.proportionalPosition(PrefVideo.downY, PrefVideo.upY,
                screenHeight - PrefVideo.height, PrefVideo.upY);

        if (leftPos + PrefVideo.width > screenWidth) {
            PrefVideo.leftX = screenWidth - PrefVideo.width;
            PrefVideo.rightX = 0;
            leftPos = (int) PrefVideo.leftX;
        }
        if (topPos + PrefVideo.height > screenHeight) {
            PrefVideo.upY = screenHeight - PrefVideo.height;
            PrefVideo.downY = 0;
            topPos = (int) PrefVideo.upY;
        }
        // Persisted before the window is touched, so the saved values stand even if adding the
        // window fails.
        PrefVideo.save(context);

        try {
            // The first call adds the window; later calls, such as those from checkScreenSize,
            // only update its layout.
            if (windowManager == null) {
                final boolean reSize = displayMode == 0;
                final int startLeft = leftPos;
                final int startTop = topPos;
                // In display mode 0 the window is first added 4 px narrower than the stored width
                // and widened back by the delayed task below.
                int pipWidth = reSize ? PrefVideo.width - 4 : PrefVideo.width;
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(this,
                        createLayoutParams(leftPos, topPos, pipWidth, PrefVideo.height));
                if (webView != null) {
                    // The web view is resumed only while the screen is on.
                    if (!screenOff) {
                        webView.onResume();
                    }
                    // After 400 ms the page is scrolled to the top, the full width is restored
                    // using a freshly read screen size, and paused video is resumed.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView == null) {
                                return;
                            }
                            webView.scrollTo(0, 0);

                            // 처음 추가할 때 줄였던 폭을 원래 크기로 되돌린다.
                            if (reSize) {
                                Point point = MainUtil.getDisplaySize(context);
                                int newWidth = 0;
                                int newHeight = 0;
                                if (point != null) {
                                    newWidth = point.x;
                                    newHeight = point.y;
                                }
                                screenWidth = newWidth;
                                screenHeight = newHeight;
                                resizeTo(startLeft, startTop, PrefVideo.width);
                            }
                            resumePlayback(WebVideoPip.this);
                        }
                    }, 400);
                }
            } else {
                windowManager.updateViewLayout(this,
                        createLayoutParams(leftPos, topPos, PrefVideo.width, PrefVideo.height));
            }
            return true;
        } catch (Exception e) {
            // Clearing windowManager makes the next show try addView again; callers see false.
            windowManager = null;
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 화면이 회전될 때, 실시간 현재 화면의 크기를 체크해서 PIP WebView를 재조정한다.
        checkScreenSize();
    }

    /**
     * Screen Size를 체크해서 바뀌었으면 PIP WebView 화면의 크기와 위치를 재조정한다.
     */
    public final void checkScreenSize() {
        if (windowManager == null) {
            return;
        }
        Point point = MainUtil.getDisplaySize(context);
        int newWidth = 0;
        int newHeight = 0;
        if (point != null) {
            newWidth = point.x;
            newHeight = point.y;
        }
        if (newWidth == screenWidth && newHeight == screenHeight) {
            return;
        }
        screenWidth = newWidth;
        screenHeight = newHeight;

        show();
    }

    /**
     * Anchors the top-left corner and derives height from width through the ratio. Landscape
     * example: screen 1080, leftPos 100, requested width 1200 clamps to 980, giving height 551; a
     * requested width of 370 with minimums 533 by 300 becomes 533 by 300.
     */
    public final void resizeTo(int leftPos, int topPos, int pipWidth) {
        if (windowManager == null) {
            return;
        }

        if (pipWidth < minWidth) {
            pipWidth = minWidth;
        } else if (leftPos + pipWidth > screenWidth) {
            pipWidth = screenWidth - leftPos;
        }
        int pipHeight = Math.round(pipWidth / aspectRatio);

        if (pipHeight < minHeight) {
            pipHeight = minHeight;
            pipWidth = Math.round(pipHeight * aspectRatio);
        } else if (topPos + pipHeight > screenHeight) {
            pipHeight = screenHeight - topPos;
            pipWidth = Math.round(pipHeight * aspectRatio);
        }
        // Margins are recomputed so later show calls keep the new size and anchor.
        PrefVideo.width = pipWidth;
        PrefVideo.height = pipHeight;
        PrefVideo.leftX = leftPos;
        PrefVideo.rightX = screenWidth - (PrefVideo.leftX + PrefVideo.width);
        PrefVideo.upY = topPos;
        PrefVideo.downY = screenHeight - (PrefVideo.upY + PrefVideo.height);

        try {
            windowManager.updateViewLayout(this,
                    createLayoutParams(leftPos, topPos, pipWidth, pipHeight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PIP 화면을 초기화하고 화면에 표시한다.
     *
     * @param webView     WebNestView
     * @param portrait    portrait mode
     * @param displayMode display mode
     * @param listener    VideoPip Listener
     * @return boolean
     */
    public final boolean initVideo(final WebNestView webView, boolean portrait, int displayMode,
                             final VideoPipListener listener) {
        this.listener = listener;

        // Screen size must be known before show runs, which is called at the end of this method.
        Point point = MainUtil.getDisplaySize(context);
        int newWidth = 0;
        int newHeight = 0;
        if (point != null) {
            newWidth = point.x;
            newHeight = point.y;
        }
        screenWidth = newWidth;
        screenHeight = newHeight;

        if (webView != null) {
            this.webView = webView;
            this.portrait = portrait;
            this.displayMode = displayMode;
            if (portrait) {
                aspectRatio = 9 / 16f;
                minWidth = Math.round(MainUtil.dpToPx(context, 100));
                minHeight = Math.round(minWidth / aspectRatio);
            } else {
                aspectRatio = 16 / 9f;
                minHeight = Math.round(MainUtil.dpToPx(context, 100));
                minWidth = Math.round(minHeight * aspectRatio);
            }
        }

        // 컨트롤러 뷰 생성
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(context);
        // Inflation finishes later on the main thread, after show has already returned, so touches
        // pass through until controlView is set. The result is dropped if controls already exist
        // or release has cleared context.
        layoutInflater.inflate(R.layout.web_video_pip, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                MyFadeRelative outsideView = null;
                if (view != null) {
                    outsideView = (MyFadeRelative) view;
                }
                if (controlView != null || context == null) {
                    return;
                }
                if (outsideView != null) {
                    controlView = outsideView;
                } else {
                    controlView = (MyFadeRelative) View.inflate(context, R.layout.web_video_pip, null);
                }
                closeButton = controlView.findViewById(R.id.icon_close);
                playButton = controlView.findViewById(R.id.icon_play);
                sizeButton = controlView.findViewById(R.id.icon_size);

                // 컨트롤러 표시 시간
                controlView.setShowTime(1000);
                // 컨트롤러 가시성이 바뀔 때 발생되는 이벤트
                controlView.setVisibleListener(new MyFadeLinear.MyVisibleListener() {
                    @Override
                    public void onVisible() {
                        keepUpdating(WebVideoPip.this);
                    }
                });

                // 1. 닫기 버튼 클릭 이벤트 리스너
                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so after release clears it a click
                        // does nothing.
                        VideoPipListener pipListener = WebVideoPip.this.listener;
                        if (pipListener != null) {
                            pipListener.onCloseClicked();
                        }
                    }
                });

                // 2. Play 버튼 클릭 이벤트 리스너
                playButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resumePlayback(WebVideoPip.this);
                    }
                });

                // 3. 크기 버튼 클릭은 처리하지 않는다.
                sizeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // 크기 조절 안내 표시
                if (PrefVideo.notiSize) {
                    sizeButton.setNoti(true);
                    notiView = controlView.findViewById(R.id.noti_view);
                    notiView.setBackgroundResource(R.drawable.round_black_16);
                    notiView.setTextColor(Color.WHITE);
                    if (MainUtil.isRtl(context)) {
                        notiView.setText(R.string.resize);
                    } else {
                        notiView.setText(context.getString(R.string.resize) + " >>");
                    }
                    notiView.setVisibility(VISIBLE);
                }

                // 4. 탭 제스처 처리
                gestureDetector = new GestureDetector(context,
                        new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (controlView == null) {
                            return false;
                        }
                        if (controlView.isFadeShown()) {
                            controlView.hide(false, false);
                        } else {
                            controlView.show(false);
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                });

                // The control layer fills the whole window above any other child.
                addView(controlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        // 화면에 오버레이 되는 뷰는 다음 함수에서 처리.
        return show();
    }

    /**
     * 화면 켜짐/꺼짐에 따라 PIP WebView를 재개하거나 멈추는 Receiver Class
     */
    public class EventReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOff = false;
                if (webView == null) {
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.onResume();
                                }
                            }
                        });
                    }
                }.start();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOff = true;
                if (webView == null) {
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.onPause();
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    }
}
