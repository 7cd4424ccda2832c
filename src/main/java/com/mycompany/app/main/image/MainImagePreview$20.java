/*
 * Popup menu handler that hides the fade frame and opens the wallpaper screen with the image path,
 * type and referer. Item id 0 marks the short variant, which is started through startRequest with
 * code 1. Any other id starts the screen with plain startActivity.
 */
package com.mycompany.app.main.image;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class MainImagePreview$20 implements PopupMenu.OnMenuItemClickListener {
    public final MainImagePreview preview;

    public MainImagePreview$20(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // android.widget.PopupMenu$OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        // Without a fade frame the click is still consumed, but nothing is opened.
        if(this.preview.fadeFrame == null) {
            return true;
        }

        this.preview.fadeFrame.showFrame(false);
        boolean isShort = item.getItemId() == 0 ? true : false;
        Intent intent = new Intent(this.preview.context, MainImageWallpaper.class);
        intent.putExtra("EXTRA_SHORT", isShort);
        intent.putExtra("EXTRA_PATH", this.preview.imagePath);
        intent.putExtra("EXTRA_TYPE", this.preview.imageType);
        intent.putExtra("EXTRA_REFERER", this.preview.referer);
        if(isShort) {
            this.preview.startRequest(1, intent);
        }
        else {
            this.preview.startActivity(intent);
        }

        return true;
    }
}
