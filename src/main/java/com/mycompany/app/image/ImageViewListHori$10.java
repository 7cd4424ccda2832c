/*
 * Runnable that shows the server-delay toast, but only if the viewer's loadTask is still non-null
 * when it runs.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$10 implements Runnable
{
	public final ImageViewListHori hori;

	public ImageViewListHori$10(ImageViewListHori paramImageViewListHori)
	{
		hori = paramImageViewListHori;
	}

	@Override
	public final void run()
	{
		ImageViewListHori local = this.hori;
		// A null loadTask means no load is in progress, so no toast is shown.
		if (local.loadTask == null)
			return;
		MainUtil.showToast(local.context, R.string.server_delay);
	}
}
