/*
 * Click handler that does nothing without a fade view. While the fade view is shown it hides both
 * the popup and the controls, and otherwise it toggles the controls.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageScroll$5 implements View.OnClickListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$5(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onClick(View view)
	{
		if (owner.mFadeView == null)
			return;
		if (owner.mFadeView.isFadeShown())
		{
			owner.hidePopup(true);
			owner.hideControl(true);
		}
		else
		{
			owner.toggleControl();
		}
	}
}
