/*
 * Runnable that shows mRotatePopup if it still exists when run and otherwise does nothing.
 */
package com.mycompany.app.image;

class ImageViewPageScroll$24 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$24(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void run ()
		{
		if (outer.mRotatePopup != null)
			{
			outer.mRotatePopup.show();
			}
		return;
		}
	}
