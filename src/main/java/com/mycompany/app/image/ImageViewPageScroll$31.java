/*
 * Fade listener for the guide overlay: once the overlay has faded out, it releases the frame,
 * removes it from the main layout and clears the owner's reference, so a later inflation can
 * attach a new one.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

class ImageViewPageScroll$31 implements MyFadeListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$31(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onFadeEnd(boolean isShow)
	{
		if (isShow)
			return;
		if ((owner.mGuideFrame == null) || (owner.mMainLayout == null))
			return;
		owner.mGuideFrame.release();
		owner.mMainLayout.removeView(owner.mGuideFrame);
		owner.mGuideFrame = null;
	}

	@Override
	public void onFadeChanged(boolean isShow, boolean isAnim)
	{
	}

	@Override
	public void onFadeCancel()
	{
	}
}
