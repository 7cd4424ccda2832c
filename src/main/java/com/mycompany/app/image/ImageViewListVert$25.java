/*
 * Finishes the crop-guide setup after async inflation. It takes the inflated frame, or inflates in
 * place if none came back, and shows the guide container with the crop text while hiding the
 * second line. It then wires fade, touch and click handlers and adds the frame to rootGroup at
 * full size.
 */
package com.mycompany.app.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewListVert$25 implements AsyncLayoutInflater.OnInflateFinishedListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$25(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onInflateFinished(View view, int resid, ViewGroup parent) {
      MyFadeFrame frame;
      if (view != null) {
         frame = (MyFadeFrame)view;
      } else {
         frame = null;
      }

      // The checks are repeated because the preference, guideFrame or rootGroup may have changed
      // while inflation ran. In that case the inflated view is dropped.
      if (PrefPdf.mGuideCrop) {
         if (this.owner.guideFrame == null && this.owner.rootGroup != null) {
            if (frame != null) {
               this.owner.guideFrame = frame;
            } else {
               // attachToRoot is false because the frame is added with addView below. A view that
               // already has a parent cannot be added again.
               this.owner.guideFrame = (MyFadeFrame)LayoutInflater.from(this.owner.context).inflate(R.layout.guide_noti_layout, this.owner.rootGroup, false);
            }
            View guideView = this.owner.guideFrame.findViewById(R.id.guide_frame);
            TextView firstText = (TextView)this.owner.guideFrame.findViewById(R.id.guide_1_text);
            TextView secondText = (TextView)this.owner.guideFrame.findViewById(R.id.guide_2_text);
            // 0 and 8 are View.VISIBLE and View.GONE, so the second text takes no space in the
            // layout.
            guideView.setVisibility(0);
            secondText.setVisibility(8);
            firstText.setText(R.string.pdf_crop_guide);
            this.owner.guideFrame.setListener(new ImageViewListVert$26(this.owner));
            this.owner.guideFrame.setOnTouchListener(new ImageViewListVert$27(this.owner));
            guideView.setOnClickListener(new ImageViewListVert$28(this.owner));
            // -1 for both sizes is MATCH_PARENT, so the guide covers the whole root group.
            this.owner.rootGroup.addView(this.owner.guideFrame, -1, -1);
         }
      }

   }
}
