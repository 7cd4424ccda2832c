/*
 * Installs the pinch guide overlay of a DialogCapture once its layout has been inflated
 * asynchronously. It uses the inflated MyFadeFrame, or inflates the same layout synchronously if
 * none arrived. It then fills the notice and guide texts and attaches the fade, touch and click
 * listeners from DialogCapture$9, $10 and $11. Finally it adds the frame to the main layout and
 * stores it in capture.guideFrame, which DialogCapture$9 clears after a fade-out.
 */
package com.mycompany.app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class DialogCapture$8 implements AsyncLayoutInflater.OnInflateFinishedListener
{
    public final DialogCapture capture;

    public DialogCapture$8(DialogCapture capture)
    {
        this.capture = capture;
    }

    @Override
    public void onInflateFinished(View view, int resid, android.view.ViewGroup parent)
    {
        MyFadeFrame inflatedFrame;
        if (view != null) {
            inflatedFrame = (MyFadeFrame) view;
        } else {
            inflatedFrame = null;
        }
        // The callback stops if the pinch guide is switched off in preferences or if a guide frame
        // already exists, so a repeated callback adds no duplicate overlay.
        if (!PrefRead.mGuidePinch) {
            return;
        }
        if (capture.guideFrame != null) {
            return;
        }
        if (capture.mainLayout == null) {
            return;
        }
        if (inflatedFrame != null)
        {
            capture.guideFrame = inflatedFrame;
        }
        else
        {
            // async inflation gave nothing, inflate synchronously instead
            capture.guideFrame = (MyFadeFrame) LayoutInflater.from(capture.context).inflate(R.layout.guide_noti_layout, capture.mainLayout, false);
        }
        View notiFrame = capture.guideFrame.findViewById(R.id.noti_frame);
        View notiImage = capture.guideFrame.findViewById(R.id.noti_image);
        TextView notiText = (TextView) capture.guideFrame.findViewById(R.id.noti_text);
        View guideView = capture.guideFrame.findViewById(R.id.guide_frame);
        TextView guideText1 = (TextView) capture.guideFrame.findViewById(R.id.guide_1_text);
        TextView guideText2 = (TextView) capture.guideFrame.findViewById(R.id.guide_2_text);
        notiFrame.setVisibility(0);
        notiImage.setBackgroundResource(R.drawable.outline_pinch);
        notiText.setText(R.string.guide_pinch);
        guideView.setVisibility(0);
        guideText1.setText(R.string.scroll_guide_1);
        guideText2.setText(R.string.scroll_guide_2);
        capture.guideFrame.setListener(new DialogCapture$9(capture));
        capture.guideFrame.setOnTouchListener(new DialogCapture$10(capture));
        guideView.setOnClickListener(new DialogCapture$11(capture));
        // Width and height of -1 mean MATCH_PARENT, so the guide covers the whole main layout.
        capture.mainLayout.addView(capture.guideFrame, -1, -1);
    }
}
