/*
 * Floating overlay that draws two stacked icons over its parent, with the second one icon-size
 * below the first. A press on a visible icon highlights it, and lifting the finger posts a click
 * to DownViewListener. A long press, detected by the gesture listener, turns the touch into a
 * drag: the overlay moves, its position is stored as four edge distances in PrefZtri, and those
 * are saved when the finger lifts. After show, an EventHandler message fades the overlay out after
 * 2000 ms unless an icon is held or keepVisible is set. Parent size changes re-place it through
 * updateLayout, and release disables the view and drops its references.
 */
package com.mycompany.app.wview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.internal.mediation.UiHelpers;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.web.WebViewActivity;

import java.lang.ref.WeakReference;

public class WebDownView extends View {
	public Context context;
	public WebIconDraw firstIcon;
	public WebIconDraw secondIcon;
	
	/**
	 * The icons stack vertically, so the height is twice the width.
	 */
	public int iconWidth;
	public int iconHeight;
	public boolean enabled = true;
    /**
     * Last parent size seen by updateLayout; setPosition clamps against it, and it stays zero
     * until the first layout with a parent.
     */
    public int parentWidth;
    public int parentHeight;
    /**
     * Top-left of the first icon in view coordinates; the second icon sits at posY +
     * MainApp.iconSize.
     */
    public int posX;
    public int posY;
    /**
     * True only when ACTION_DOWN landed on a visible icon; every later event of a gesture that was
     * not claimed returns false.
     */
    public boolean touchActive;
    // 0 = none, 1 = first icon, 2 = second icon
    public int touchMode;
    /**
     * Last touch point, rounded. During a drag it only advances once the finger has moved at least
     * half of edgeMargin from it.
     */
    public int touchX;
    public int touchY;
    /**
     * Stored top-left minus the grab point, so the finger keeps its spot on the overlay while
     * dragging.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    /**
     * Set by the long-press callback; while it is true, moves reposition the view instead of
     * tracking a press.
     */
    public boolean longPressed;
	/**
	 * Set by showTemporarily; while true, scheduleHide drops the handler and EventHandler ignores
	 * its message.
	 */
	public boolean keepVisible;
	/**
	 * Finger is still on the icon it pressed; cleared as soon as it slides off.
	 */
	public boolean iconPressed;
	public GestureDetector gestureDetector;
	/**
	 * Created lazily by scheduleHide; message 0 means fade out.
	 */
	public EventHandler handler;
	public ValueAnimator showAnimator;
	/**
	 * Non-null only while a fade runs; the fade listeners use it to tell a live fade from a
	 * cancelled one.
	 */
	public ValueAnimator fadeAnimator;
	public DownViewListener listener;

	public WebDownView(WebViewActivity context) {
        super(context);
        this.context = context;
        iconWidth = MainApp.iconSize;
		iconHeight = iconWidth * 2;

		gestureDetector = new GestureDetector(context, new WebDownView$1(this));
    }

	@Override
	public final boolean dispatchTouchEvent(MotionEvent e) {
		// Returning false lets the touch reach the views underneath.
		if (!enabled) return false;

		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				touchActive = false;
				iconPressed = false;
				touchMode = 0;
				longPressed = false;

				float x = e.getX();
				float y = e.getY();

				// The second icon is tested first, so in the band where the padded hit boxes
				// overlap, the second icon wins.
				if (secondIcon != null && secondIcon.visible && isIconHit(x, y, true)) {
					touchActive = true;
					iconPressed = true;
					touchMode = 2;
					setIconState(true);
				} else if (firstIcon != null && firstIcon.visible && isIconHit(x, y, false)) {
					touchActive = true;
					iconPressed = true;
					touchMode = 1;
					setIconState(false);
				}

				if (!touchActive) return false;
				touchX = Math.round(x);
				touchY = Math.round(y);
				// The current top-left is rebuilt from the stored edge distances, as updateLayout
				// does. Example: stored x 500 and a touch at 520 give an offset of -20, so moving
				// the finger to 600 places the view at 580.
				int pdx = UiHelpers.proportionalPosition(PrefZtri.posRight, PrefZtri.posLeft, parentWidth - iconWidth, PrefZtri.posLeft);
				int pdy = UiHelpers.proportionalPosition(PrefZtri.posBottom, PrefZtri.posTop, parentHeight - iconHeight, PrefZtri.posTop);
				dragOffsetX = pdx - touchX;
				dragOffsetY = pdy - touchY;
				// No auto-hide while a finger is down.
				if (handler != null) handler.removeMessages(0);
			} break;

			case MotionEvent.ACTION_MOVE: {
				if (!touchActive) return false;
				// The finger slid off earlier, so the gesture is wound down and the event goes to
				// the default View handling.
				if (!iconPressed) {
					touchMode = 0;
					longPressed = false;
					resetIcons();
					scheduleHide();
					return super.dispatchTouchEvent(e);
				}

				if (longPressed) {
					float targetX = e.getX();
					float targetY = e.getY();
					float distance = MainUtil.getDistance(touchX, targetX, touchY, targetY);
					// Small moves are swallowed, and returning here also skips the gesture
					// detector. Because touchX is not updated, small steps add up until they reach
					// the threshold.
					if (distance < MainApp.edgeMargin / 2f) return true;
					touchX = Math.round(targetX);
					touchY = Math.round(targetY);
					setPosition(touchX + dragOffsetX, touchY + dragOffsetY);
					break;
				}

				// Sliding off the pressed icon zeroes touchMode, so the later ACTION_UP posts no
				// click.
				if (touchMode == 2) {
					if (!isIconHit(e.getX(), e.getY(), true)) {
						iconPressed = false;
						touchMode = 0;
						resetIcons();
						scheduleHide();
					}
					break;
				}
				if (touchMode == 1) {
					if (!isIconHit(e.getX(), e.getY(), false)) {
						iconPressed = false;
						touchMode = 0;
						resetIcons();
						scheduleHide();
					}
					break;
				}
			}
			break;

			case MotionEvent.ACTION_UP:
				if (!touchActive) return false;
				// Clicks are posted rather than called, so the listener runs after the touch state
				// below has been reset.
				if (touchMode == 2) {
					if (listener != null) {
						post(new WebDownView$9(this));
					}
				} else if (touchMode == 1) {
					if (listener != null) {
						post(new WebDownView$10(this));
					}
				}
				// falls through
			case MotionEvent.ACTION_CANCEL:
				if (!touchActive) return false;
				if (!iconPressed) {
					touchMode = 0;
					longPressed = false;
					resetIcons();
					scheduleHide();
					touchActive = false;
					return super.dispatchTouchEvent(e);
				}

				// setPosition has already updated the PrefZtri fields during the drag; only a drag
				// persists them.
				if (longPressed) {
					PrefZtri.save(context);
				}
				iconPressed = false;
				touchMode = 0;
				longPressed = false;
				resetIcons();
				scheduleHide();
				invalidate();
				touchActive = false;
				break;
		}
		// The detector sees ACTION_DOWN and later events so it can time the long press; the early
		// returns above bypass it.
		if (gestureDetector != null) gestureDetector.onTouchEvent(e);
		return true;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (!enabled) return;
		if (firstIcon != null) {
			// Each icon is drawn highlighted only while it is the one being pressed.
			firstIcon.draw(canvas, touchMode == 1);
		}
		if (secondIcon != null) {
			secondIcon.draw(canvas, touchMode == 2);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every size, layout and configuration callback funnels here, and updateLayout does
		// nothing unless the parent size changed.
		updateLayout();
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateLayout();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayout();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// This changes only View's own flag; the field enabled, which gates touches and drawing,
		// stays as it is, and disabling just drops any gesture in progress.
		super.setEnabled(enabled);
		if (!enabled) resetTouchState();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		resetTouchState();
	}

	@Override
	public void setVisibility(int visibility) {
		// Any outside visibility change stops both fades and restores full opacity, so the result
		// is either fully shown or hidden.
		if (showAnimator != null) {
			showAnimator.cancel();
			showAnimator = null;
		}
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
			fadeAnimator = null;
		}
		setAlpha(1.0f);
		super.setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			resetTouchState();
		}
	}

	/**
	 * Lets the fade listener hide the view without the override's animator cancel and alpha reset.
	 */
	public static void applyVisibility(WebDownView view, int visibility) {
		view.setOnlyVisibility(visibility);
	}

	public void setListener(DownViewListener listener) {
		this.listener = listener;
	}

	@Override
	public final void invalidate() {
		// Suppressed when disabled, so icon animation callbacks that arrive after release draw
		// nothing.
		if (!enabled) return;
		super.invalidate();
	}

	public final void hide(boolean animate) {
		keepVisible = false;
		if (handler != null) handler.removeMessages(0);
		if (animate) {
			if (fadeAnimator != null) return;
			if (getVisibility() != View.VISIBLE) return;
			if (showAnimator != null) {
				showAnimator.cancel();
				showAnimator = null;
			}
			float alpha = getAlpha();
			if (alpha <= 0.0f) {
				setOnlyVisibility(View.GONE);
				return;
			}
			fadeAnimator = ValueAnimator.ofFloat(alpha, 0.0f);
			// The duration scales with the remaining alpha, so the fade speed stays the same: at
			// alpha 0.5 the fade lasts 200 ms.
			fadeAnimator.setDuration((long)(400.0f * alpha));
			fadeAnimator.addUpdateListener(new WebDownView$7(this));
			fadeAnimator.addListener(new WebDownView$8(this));
			fadeAnimator.start();
		} else {
			// setVisibility also cancels any running fade and resets alpha to 1.
			setVisibility(View.GONE);
		}
	}
	
	public final void release() {
        // Cleared first so the cancelAnimations calls below trigger no redraw.
        enabled = false;
		if (firstIcon != null) firstIcon.cancelAnimations();
		if (secondIcon != null) secondIcon.cancelAnimations();
		if (showAnimator != null) {
			showAnimator.cancel();
			showAnimator = null;
		}
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
			fadeAnimator = null;
		}
		if (handler != null) {
			handler.removeMessages(0);
			handler = null;
		}
		if (firstIcon != null) {
			firstIcon.cancelAnimations();
			firstIcon.listener = null;
			firstIcon.ringPaint = null;
			firstIcon = null;
		}
		if (secondIcon != null) {
			secondIcon.cancelAnimations();
			secondIcon.listener = null;
			secondIcon.ringPaint = null;
			secondIcon = null;
		}
		context = null;
		listener = null;
		gestureDetector = null;
    }

    public final void scheduleHide() {
        // With keepVisible set, the handler is discarded entirely; the next call without the hold
        // creates a new one.
        if (keepVisible) {
            if (handler != null) {
                handler.removeMessages(0);
                handler = null;
            }
            return;
        }
		if (handler != null) {
			handler.removeMessages(0);
		} else if (!iconPressed) {
			handler = new EventHandler(this);
		}
		// While an icon is held, any pending hide is removed and none is posted; the cleanup on
		// release calls this again to start the 2000 ms countdown.
		if (!iconPressed && handler != null) {
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	public final void resetTouchState() {
		// The view redraws and the hide is rescheduled only if some state was set or an icon
		// animation was cancelled, so repeated calls on an idle view do nothing.
		boolean reset = touchActive || iconPressed || touchMode != 0 || longPressed;
		touchActive = false;
		iconPressed = false;
		touchMode = 0;
		longPressed = false;
		if (firstIcon != null && firstIcon.cancelAnimations()) reset = true;
		if (secondIcon != null && secondIcon.cancelAnimations()) reset = true;
		if (reset) {
			invalidate();
			scheduleHide();
		}
	}

	public final void setIconState(boolean second) {
		if (second) {
			// The pressed icon animates in and the other animates out.
			if (firstIcon != null) firstIcon.startHideAnimation();
			if (secondIcon != null) secondIcon.startShowAnimation();
		} else {
			if (firstIcon != null) firstIcon.startShowAnimation();
			if (secondIcon != null) secondIcon.startHideAnimation();
		}
	}

	/**
	 * Icons are built lazily: the first only when requested, the second always. They repaint the
	 * overlay through invalidate.
	 */
	private void setIconDraw(boolean first) {
		if (first && firstIcon == null) {
			firstIcon = new WebIconDraw(context, false, this::invalidate);
			firstIcon.layout(posX, posY);
		}
		if (secondIcon == null) {
			secondIcon = new WebIconDraw(context, true, this::invalidate);
			secondIcon.layout(posX, posY + MainApp.iconSize);
		}
	}

	private void setOnlyVisibility(int visibility) {
        super.setVisibility(visibility);
    }

	public final void resetIcons() {
		if (firstIcon != null) firstIcon.startHideAnimation();
		if (secondIcon != null) secondIcon.startHideAnimation();
	}

	public final boolean isIconHit(float x, float y, boolean isSecond) {
        int top = posX;
        int right = posY;
        // The locals named top and right hold the x and y origin. Example: with pos (100, 200),
        // iconSize 48 and padding 8, the second icon's box is x 92–156 and y 240–304.
        if (isSecond) right += MainApp.iconSize;
        if (x < top - MainApp.touchPadding) return false;
        if (y < right - MainApp.touchPadding) return false;
        if (x > top + iconWidth + MainApp.touchPadding) return false;
        return !(y > right + MainApp.iconSize + MainApp.touchPadding);
	}

	public final void show(boolean first) {
		// setVisibility below cancels any fade and resets alpha; the first icon stays hidden
		// unless it was requested.
		scheduleHide();
		setIconDraw(first);
		if (firstIcon != null) firstIcon.visible = first;
		if (secondIcon != null) secondIcon.visible = true;
		setVisibility(View.VISIBLE);
	}

	public final void showTemporarily(boolean first) {
		keepVisible = true;
		if (handler != null) handler.removeMessages(0);
		setVisibility(View.VISIBLE);
		setIconDraw(first);
		if (firstIcon != null) {
			firstIcon.visible = first;
			// The highlighted flag makes the show animation play only once per icon.
			if (first && !firstIcon.highlighted) {
				firstIcon.highlighted = true;
				firstIcon.visible = true;
				firstIcon.startShowAnimation();
			}
		}
		if (secondIcon != null) {
			secondIcon.visible = true;
			if (!secondIcon.highlighted) {
				secondIcon.highlighted = true;
				secondIcon.visible = true;
				secondIcon.startShowAnimation();
			}
		}
		// After 2000 ms, WebDownView$4 lifts the hold and starts the normal hide countdown.
		postDelayed(new WebDownView$4(this), 2000);
	}

	public final void setPosition(int x, int y) {
        if (!enabled) return;
        // The right and bottom clamps run before the left and top ones, so on a parent narrower
        // than the overlay x ends at 0. y may go up to one icon above the top, which leaves only
        // the second icon on screen.
        if (x + iconWidth > parentWidth) x = parentWidth - iconWidth;
        if (y + iconHeight > parentHeight) y = parentHeight - iconHeight;
        if (x < 0) x = 0;
        int i = MainApp.iconSize;
        if (y < -i) y = -i;
        // The four distances are kept in step. Example: parent width 1080, iconWidth 48 and x 1000
        // give posLeft 1000 and posRight 32.
        PrefZtri.posLeft = x;
        PrefZtri.posRight = parentWidth - (iconWidth + x);
        PrefZtri.posTop = y;
        PrefZtri.posBottom = parentHeight - (y + iconHeight);
        posX = x;
        posY = y;
        if (firstIcon != null) firstIcon.layout(x, y);
        if (secondIcon != null) secondIcon.layout(posX, posY + MainApp.iconSize);
        invalidate();
    }

	public final void updateLayout() {
		if (!enabled) return;
		ViewParent parent = getParent();
		if (parent == null || !(parent instanceof View)) return;

		View pwv = (View) parent;
		int w = pwv.getWidth();
		int h = pwv.getHeight();
		if (w == parentWidth && h == parentHeight) return;
        parentWidth = w;
        parentHeight = h;
		int x;
		int y;
		float vq = PrefZtri.posLeft;
		float vr = PrefZtri.posRight;
		float vs = PrefZtri.posTop;
		float vt = PrefZtri.posBottom;
		// Any non-negative stored distance means a position was saved; otherwise the default is
		// the right edge, above the nav bar, bottomOffset and edgeMargin.
		if (vq >= 0.0f || vr >= 0.0f || vs >= 0.0f || vt >= 0.0f) {
			x = UiHelpers.proportionalPosition(vr, vq, w - iconWidth, vq);
			y = UiHelpers.proportionalPosition(vt, vs, h - iconHeight, vs);
		} else {
			int i = h - iconHeight - MainUtil.getNavBarHeight() - MainApp.bottomOffset - MainApp.edgeMargin;
			y = i;
			x = w - iconWidth;
		}
		setPosition(x, y);
		// The position is saved only when clamping or the default placement changed the stored
		// distances.
		if (Float.compare(vq, PrefZtri.posLeft) != 0 || Float.compare(vr, PrefZtri.posRight) != 0
                || Float.compare(vs, PrefZtri.posTop) != 0 || Float.compare(vt, PrefZtri.posBottom) != 0) {
			PrefZtri.save(context);
		}
	}

	/**
	 * Both callbacks arrive through post on the view's thread after the touch ends.
	 */
	public interface DownViewListener {
        void onFirstIconClick();
        void onSecondIconClick();
    }

	/**
	 * Runs on the main looper and holds the view weakly, so a pending hide message does not keep a
	 * discarded view alive.
	 */
	public static class EventHandler extends Handler {
        public final WeakReference<WebDownView> viewRef;

        public EventHandler(WebDownView workView) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(workView);
        }

        @Override
        public final void handleMessage(Message msg) {
        	WebDownView workView = viewRef.get();
            if (workView == null) return;
            if (msg.what == 0) {
                if (workView.keepVisible) return;
                if (!workView.enabled) return;
                // The overlay fades only while it is enabled, not held visible, and no icon is
                // pressed.
                if (!workView.iconPressed) workView.hide(true);
            }
        }
    }
}
