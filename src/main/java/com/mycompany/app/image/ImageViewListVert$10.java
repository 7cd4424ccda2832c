package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$10 implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$10(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Once loadTask is cleared, a late run shows no toast.
      if (this.owner.loadTask != null) {
         MainUtil.showToast(this.owner.activity, R.string.server_delay);
      }
   }
}
