/*
 * Finishes the tab guide overlay using the view passed to this inflate callback. That view becomes
 * the guide frame; if it is null, guide_noti_layout is inflated on the spot. The method fills the
 * two guide texts and attaches listeners: $27 removes the frame once it has faded out, and $28 and
 * $29 switch the guide preference off and hide the frame on a touch or a click.
 */
package com.mycompany.app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class DialogTabMini$26 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$26(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void a(View view) {
        MyFadeFrame mainFrame =
                view != null ? (MyFadeFrame)view : null;
        // The guide is shown only while its preference is still set
        if (!PrefAlbum.mGuideTab) {
            return;
        }
        // Stops when a guide frame already exists, the dialog is closed or no main layout is
        // available, so a repeat callback cannot stack a second overlay.
        if (tabMini.mGuideFrame != null || tabMini.isClosed() || tabMini.mMainLayout == null) {
            return;
        }
        if (mainFrame != null) {
            tabMini.mGuideFrame = mainFrame;
        } else {
            LayoutInflater inflater = LayoutInflater.from(tabMini.mContext);
            tabMini.mGuideFrame = (MyFadeFrame)inflater.inflate(
                    R.layout.guide_noti_layout, tabMini.mMainLayout, false);
        }
        View frameView = tabMini.mGuideFrame.findViewById(R.id.guide_frame);
        TextView guide1View = tabMini.mGuideFrame.findViewById(R.id.guide_1_text);
        TextView guide2View = tabMini.mGuideFrame.findViewById(R.id.guide_2_text);
        frameView.setVisibility(View.VISIBLE);
        guide1View.setText(R.string.tab_guide_1);
        guide2View.setText(R.string.tab_guide_2);

        tabMini.mGuideFrame.setListener(new DialogTabMini$27(tabMini));
        tabMini.mGuideFrame.setOnTouchListener(new DialogTabMini$28(tabMini));
        frameView.setOnClickListener(new DialogTabMini$29(tabMini));
        try {
            // -1 and -1 are MATCH_PARENT for width and height, so the overlay covers the whole
            // main layout. A failed add is only logged.
            tabMini.mMainLayout.addView(tabMini.mGuideFrame, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
