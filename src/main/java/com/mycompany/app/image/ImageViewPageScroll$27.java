/*
 * Runnable that shows mReversePopup if it is still set when run and otherwise does nothing.
 */
package com.mycompany.app.image;

class ImageViewPageScroll$27 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$27(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void run ()
		{
		if (outer.mReversePopup != null)
			{
			outer.mReversePopup.show();
			}
		return;
		}
	}
