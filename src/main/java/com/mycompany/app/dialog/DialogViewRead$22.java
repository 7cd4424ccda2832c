/*
 * Finish callback for the async inflation of the guide layout. When the reading-guide preference
 * is on and no guide is shown yet, it takes the inflated frame, or inflates the layout
 * synchronously if the view is null. It then sets up the pinch hint, attaches the $23 fade
 * listener and the $24 touch listener, and adds the frame over the whole main layout.
 */
package com.mycompany.app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class DialogViewRead$22 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogViewRead read;

    public DialogViewRead$22(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onInflateFinished(View view, int resid, android.view.ViewGroup parent) {
        MyFadeFrame myFadeFrame;
        // A null view from async inflation is handled by the synchronous inflation below.
        if (view != null) {
            myFadeFrame = (MyFadeFrame) view;
        } else {
            myFadeFrame = null;
        }
        if (PrefRead.mGuideRead) {
            DialogViewRead dialogViewRead = this.read;
            // If a guide already exists or the layout is gone, setup is skipped, so a repeated
            // callback never adds a second frame.
            if (dialogViewRead.mGuideFrame == null && dialogViewRead.mMainLayout != null) {
                if (myFadeFrame != null) {
                    dialogViewRead.mGuideFrame = myFadeFrame;
                } else {
                    // attachToRoot is false because the frame is added explicitly, at full size,
                    // further down.
                    dialogViewRead.mGuideFrame = (MyFadeFrame) LayoutInflater.from(dialogViewRead.context).inflate(R.layout.guide_noti_layout, dialogViewRead.mMainLayout, false);
                }
                View findViewById = dialogViewRead.mGuideFrame.findViewById(R.id.noti_frame);
                View findViewById2 = dialogViewRead.mGuideFrame.findViewById(R.id.noti_image);
                TextView textView = (TextView) dialogViewRead.mGuideFrame.findViewById(R.id.noti_text);
                findViewById.setVisibility(0);
                findViewById2.setBackgroundResource(R.drawable.outline_pinch);
                textView.setText(R.string.guide_pinch);
                dialogViewRead.mGuideFrame.setListener(new DialogViewRead$23(dialogViewRead));
                dialogViewRead.mGuideFrame.setOnTouchListener(new DialogViewRead$24(dialogViewRead));
                // -1, -1 is MATCH_PARENT for width and height, so the guide covers the layout and
                // receives touches first.
                dialogViewRead.mMainLayout.addView(dialogViewRead.mGuideFrame, -1, -1);
            }
        }
    }
}
