/*
 * Gesture handler for the page view. Flings and scrolls close any open popup. A fast vertical
 * fling past the app's fling distance shows the controls when the view already sits at the edge
 * being pulled toward, so an upward swipe needs the bottom and a downward swipe the top. Single
 * taps outside the control area turn pages in the edge areas or toggle the controls. Every path
 * returns the superclass result, which for SimpleOnGestureListener is false, so no gesture is
 * reported as consumed.
 */
package com.mycompany.app.image;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefImage;

class ImageViewPageScroll$4 extends GestureDetector.SimpleOnGestureListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$4(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public boolean onFling(MotionEvent down, MotionEvent up, float velocityX,
	                       float velocityY)
	{
		try
		{
			// When a popup is open, the fling only closes it.
			if (owner.isPopupShown())
			{
				owner.hidePopup(false);
				return super.onFling(down, up, velocityX, velocityY);
			}
			// Vertical speeds under 200 pixels per second are ignored.
			if (Math.abs(velocityY) < 200.0F)
				return super.onFling(down, up, velocityX, velocityY);
			float f = up.getY() - down.getY();
			// f is negative for an upward swipe: the controls show when the view is at the bottom,
			// otherwise the popup is hidden.
			if (f < -MainApp.flingDistance)
			{
				if ((owner.mAttacher != null) && (owner.mAttacher.isAtBottom()))
					owner.showControl(false);
				else
					owner.hidePopup(false);
				return super.onFling(down, up, velocityX, velocityY);
			}
			if (f > MainApp.flingDistance)
			{
				if ((owner.mAttacher != null) && (owner.mAttacher.isAtTop()))
					owner.showControl(false);
				else
					owner.hidePopup(false);
				return super.onFling(down, up, velocityX, velocityY);
			}
			// A fast fling shorter than the fling distance in either direction still hides the
			// popup.
			owner.hidePopup(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return super.onFling(down, up, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX,
	                        float distanceY)
	{
		owner.hidePopup(false);
		return super.onScroll(down, move, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		if (!owner.isTapEnabled())
			return super.onSingleTapUp(event);
		// Taps in the control area, or taps with no control at all, are not handled.
		if ((owner.mControl != null) && (!owner.mControl.isControlArea(event.getY())))
		{
			// Edge widths come from separate portrait and landscape settings and are compared with
			// the tap's x in pixels.
			int i = PrefImage.mLeftArea;
			int j = PrefImage.mRightArea;
			if (owner.isLandscape())
			{
				i = PrefImage.mLeftAreaLand;
				j = PrefImage.mRightAreaLand;
			}
			// taps on the edge areas move the page when their mode is 0, other taps toggle the controls
			boolean isPrev = false;
			boolean isNext = false;
			// Example: with a width of 1080 and both areas 100, x 50 goes back, x 1000 (over 980)
			// goes forward and x 500 toggles the controls; an edge tap whose mode is not 0 also
			// toggles.
			if (event.getX() < i)
			{
				if (PrefImage.mLeftMode == 0)
					isPrev = true;
			}
			else if (event.getX() > owner.mMainLayout.getWidth() - j)
			{
				if (PrefImage.mRightMode == 0)
					isNext = true;
			}
			if (isPrev)
				owner.movePrev();
			else if (isNext)
				owner.moveNext();
			else
				owner.toggleControl();
		}
		return super.onSingleTapUp(event);
	}
}
