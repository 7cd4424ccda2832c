/*
 * Runs once the dialog's download items are ready and sets up the download panel from them. It
 * reads the first item, resets the file name and shows the download layout. A single item is
 * handed straight to the listener's onDownAlbum. Several items are marked with their download
 * state from the web view and shown in a list whose callbacks go to the nested $16$1 and $16$2
 * classes.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebViewActivity;

import java.util.List;

	class DialogDownUrl$16 implements Runnable
{
public final DialogDownUrl dialog;
public final int position;

public DialogDownUrl$16(DialogDownUrl dialog, int position)
{
	this.dialog = dialog;
	this.position = position;
}

@Override
public final void run()
{
	DialogDownUrl dialog= this.dialog;
	if (dialog.listView == null)
	{
		return;
	}
	// A null first item means nothing can be offered, so only the no-item state is shown.
	MainDownAdapter.DownListItem downItem= DialogDownUrl.getDownItem(dialog, 0);
	if (downItem == null)
	{
		dialog.setNoItem();
		return;
	}
	// preMode becomes 1 only when a face item exists for this position, and that choice picks the
	// download-info branch for a single item below.
	int preMode= 0;
	WebViewActivity.FaceItem faceItem= dialog.getFaceItem(position);
	if (faceItem != null)
	{
		preMode= 1;
		faceItem.downUrl = downItem.url;
	}
	dialog.resetDownView();
	dialog.nameEdited= false;
	dialog.setNameText(dialog.defaultName);
	dialog.downLayout.setVisibility(View.VISIBLE);
	if (dialog.extraView != null)
	{
		dialog.extraView.setVisibility(View.VISIBLE);
	}
	// With exactly one item there is no list: the item's URL becomes downUrl and goes to the
	// listener directly.
	if (dialog.itemList.size() == 1)
	{
		if (preMode != 0)
		{
			dialog.downInfo = DialogDownUrl.getDownInfo(dialog.downUrl, downItem.info);
		}
		else
		{
			// For downType 1 with a JPG item, the title read from the name field gets ".jpg"
			// added, so "photo" becomes "photo.jpg"; an empty title falls back to the fixed name.
			if (dialog.downType == 1 && "JPG".equals(downItem.format))
			{
				String originName= MainUtil.getFileTitle(MainUtil.getEditText(dialog.editText, true));
				if (!TextUtils.isEmpty(originName))
				{
					dialog.editText.setText(originName + ".jpg");
				}
				else
				{
					dialog.editText.setText("Instagram.jpg");
				}
			}
		}
		dialog.downUrl = downItem.url;
		// The save path and the save URI must both be set; if either is empty, the download view
		// is set with false and the listener is not called.
		if (TextUtils.isEmpty(PrefAlbum.savePath) || TextUtils.isEmpty(PrefAlbum.saveUri))
		{
			dialog.setDownView(false);
			return;
		}
		if (dialog.listener == null)
		{
			return;
		}
		String format= MainUtil.getTypeName(dialog.downUrl);
		MainUtil.getEditText(dialog.editText, true);
		dialog.listener.onDownAlbum(dialog.downUrl, dialog.referer);
		return;
	}
	if (dialog.listener == null)
	{
		return;
	}
	WebNestView webView= dialog.listener.getWebView();
	boolean downloaded= false;
	List<String> downList= null;
	boolean downFail= false;
	List<String> downFailList= null;
	if (webView != null)
	{
		downList = webView.getDownloaded();
		downloaded = (downList != null && !downList.isEmpty());
		downFailList = webView.getDownFail();
		downFail = (downFailList != null && !downFailList.isEmpty());
	}
	// Failure wins over success: a URL in both lists gets state 2. Items in neither list keep the
	// state they already had.
	if (downloaded || downFail)
	{
		// state 2: download failed, state 1: already downloaded
		for (MainDownAdapter.DownListItem item : dialog.itemList)
		{
			if (item == null)
			{
				continue;
			}
			String url= item.url;
			if (downFail && downFailList.contains(url))
			{
				item.downState = 2;
			}
			else if (downloaded && downList.contains(url))
			{
				item.downState = 1;
			}
		}
	}

	// The list view gets a linear layout before the adapter is attached, then setDownView(true)
	// shows the list mode.
	dialog.listAdapter = new MainDownAdapter(dialog.activity, dialog.itemList, 0, dialog.pageUrl, new DialogDownUrl$16$1(this));
	com.google.android.gms.internal.mediation.UiHelpers.setLinearLayout(1, dialog.listView);
	dialog.listView.setAdapter(dialog.listAdapter);
	dialog.setListView(dialog.listView, new DialogDownUrl$16$2(this));
	dialog.setDownView(true);
}
}
