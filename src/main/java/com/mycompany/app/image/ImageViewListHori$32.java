/*
 * Listener for the book list dialog. An item from the current book jumps to its page within the
 * open book. An item from another book saves the current position for the view type, resets the
 * web load state and reloads the list at the item's position. A list request starts a new BookTask
 * after cancelling any earlier one.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$32 implements DialogListBook.ListBookListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$32(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onItemAction(int paramInt1, MainItem.ChildItem paramChildItem, int paramInt2)
	{
		ImageViewListHori local = this.hori;
		// keepState is set for every pick, valid or not, before the dialog is dismissed.
		local.keepState = true;
		local.dismissListBookDialog();
		if ((paramChildItem != null) && (!TextUtils.isEmpty(paramChildItem.path)))
		{
			if (paramChildItem.path.equals(local.path))
			{
				if (local.compress != null)
				{
					int count = local.pageCount;
					if (count != 0)
					{
						int index = paramChildItem.index;
						// Picking the current page does nothing. An index outside 0 to
						// pageCount-1, such as 12 in a 10-page book, shows the invalid path toast.
						if (index == local.pageIndex)
							return;
						if ((index >= 0) && (index < count))
						{
							local.pageIndex = index;
							local.pageOffset = paramChildItem.page;
							local.updatePagePosition(true);
							return;
						}
						MainUtil.showToast(local.context, R.string.invalid_path);
						return;
					}
				}
				MainUtil.showToast(local.context, R.string.no_image);
				return;
			}
			local.setControlsVisible(false);
			int type = local.viewType;
			int albumType = 1;
			// The position of the book being left is saved for view types 1, 2 and 3. Type 12 is
			// switched to type 1 instead, with no save.
			if (type == 1)
				DbAlbum.savePosition(local.context, local.path, local.pageCount, local.pageIndex, local.pageOffset);
			else if (type == 2)
				DbPdf.savePosition(local.context, local.path, local.pageCount, local.pageIndex, local.pageOffset);
			else if (type == 3)
				DbCmp.savePosition(local.context, local.path, local.pageCount, local.pageIndex, local.pageOffset);
			else if (type == 12) {
				local.viewType = albumType;
				ImageViewControl imageViewControl = local.controlView;
				if (imageViewControl != null) {
					imageViewControl.setIconType(albumType);
				}
			}
			local.isTemporary = false;
			local.referer = null;
			local.preload = false;
			// Web-specific state is cleared and pending web loads are cancelled because the new
			// item is opened with loadType 0 and no referer.
			local.loadType = 0;
			local.cancelWebLoads();
			local.title = paramChildItem.title;
			local.albumIndex = paramChildItem.listPos;
			local.path = paramChildItem.path;
			local.pageIndex = paramChildItem.index;
			local.pageOffset = paramChildItem.page;
			local.pageCount = 0;
			local.reloadList(false);
			return;
		}
		MainUtil.showToast(local.context, R.string.invalid_path);
	}

	@Override
	public final void onRequestList()
	{
		ImageViewListHori local = this.hori;
		if ((local.compress != null) && (local.pageCount != 0))
		{
			MyAsyncTask asyncTask = local.bookTask;
			if (asyncTask != null)
				asyncTask.cancelled = true;
			local.bookTask = null;
			local.bookTask = new ImageViewListHori.BookTask(local);
			local.bookTask.execute();
			return;
		}
		// With no compress or zero pages there is no list to build, so only the no-image toast is
		// shown.
		MainUtil.showToast(local.context, R.string.no_image);
	}
}
