/*
 * On click, opens an email app with a prefilled download error report. The report starts with a
 * site-specific title, then a fixed error code and the report info built from the page URL. If no
 * activity is attached, the click does nothing.
 */
package com.mycompany.app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

	class DialogDownUrl$19 implements View.OnClickListener
{
public final DialogDownUrl dialog;
public final int type;

public DialogDownUrl$19(DialogDownUrl dialog, int type)
{
	this.dialog = dialog;
	this.type = type;
}

@Override
public final void onClick(View v)
{
	DialogDownUrl dialog= this.dialog;
	if (dialog.activity == null)
	{
		return;
	}
	StringBuilder errorBuild = new StringBuilder();
	// Only 0 and 1 have their own titles; any other type value falls through to the Facebook
	// title.
	if (type == 0)
	{
		errorBuild.append("Twitter download error");
	}
	else if (type == 1)
	{
		errorBuild.append("Instagram download error");
	}
	else
	{
		errorBuild.append("Facebook download error");
	}
	errorBuild.append("\n\n");
	errorBuild.append("Error code : 1").append("\n\n");
	errorBuild.append(MainUtil.getReportInfo(dialog.context, dialog.pageUrl));
	// ACTION_SENDTO with "mailto:" data limits the choice to email apps. When none can handle it,
	// or sending throws anything else, a toast shows apps_none.
	try
	{
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, dialog.context.getString(R.string.download));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, errorBuild.toString());
		dialog.activity.startActivity(intent);
	}
	catch (ActivityNotFoundException e)
	{
		MainUtil.showToast(dialog.context, R.string.apps_none);
	}
	catch (Exception e)
	{
		MainUtil.showToast(dialog.context, R.string.apps_none);
	}
}
}
