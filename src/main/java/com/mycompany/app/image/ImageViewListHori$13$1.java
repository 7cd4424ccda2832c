/*
 * GIF view callbacks for the page opened by ImageViewListHori$13: they tear down the GIF view on
 * dismiss, toggle the viewer's controls with fullscreen, and load a scaled thumbnail for the same
 * path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewListHori$13$1 implements ImageGifView.GifListener
{
	public final ImageViewListHori$13 parent;
	public final String path;

	public ImageViewListHori$13$1(ImageViewListHori$13 paramImageViewListHori$13, String paramString)
	{
		this.parent = paramImageViewListHori$13;
		this.path = paramString;
	}

	@Override
	public final void onDismiss()
	{
		ImageViewListHori$13 parent = this.parent;
		ImageGifView local = parent.hori.gifView;
		// If the view is already gone, a second dismiss does nothing.
		if (local == null)
			return;
		// The view is released before it is removed, and the field is then cleared so $13 sees no
		// GIF view and returns early.
		local.release();
		ImageViewListHori hori = parent.hori;
		ViewGroup local1 = hori.rootLayout;
		if (local1 != null)
			local1.removeView(hori.gifView);
		parent.hori.gifView = null;
	}

	@Override
	public final void onFullScreen(boolean paramBoolean)
	{
		// Entering fullscreen hides the controls; leaving it calls restoreControls rather than
		// forcing the controls visible.
		if (paramBoolean)
			parent.hori.setControlsVisible(false);
		else
			parent.hori.restoreControls();
	}

	@Override
	public final void setThumbnail(MyImageView paramMyImageView)
	{
		if (paramMyImageView != null)
		{
			ImageViewListHori paramImage = this.parent.hori;
			// The bitmap is loaded only while compress is set, with viewType 2 as the flag passed
			// to getMaxImageSize. An invalid bitmap leaves the thumbnail unchanged.
			if (paramImage.compress != null)
			{
				int w = MainUtil.getMaxImageSize(paramImage.activity, paramImage.viewType == 2);
				Bitmap bitmap = Compress.loadBitmap(path, w, true);
				if (MainUtil.isValidBitmap(bitmap))
					paramMyImageView.setImageBitmap(bitmap);
			}
		}
	}
}
