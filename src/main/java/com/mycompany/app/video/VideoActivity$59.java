/*
 * Hands the seek dialog's dismissal to the activity's closeSeekDialog.
 */
package com.mycompany.app.video;

import android.content.DialogInterface;

class VideoActivity$59 implements DialogInterface.OnDismissListener
{
public final VideoActivity activity;

public VideoActivity$59(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onDismiss(DialogInterface dialog) {
    activity.closeSeekDialog();
}

}
