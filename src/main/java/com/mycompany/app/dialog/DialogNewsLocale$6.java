/*
 * Scroll listener for the bottom dialog's list. It shows or hides the fast scroller, then moves
 * and fades the header in step with the scroll distance. It uses lastScrollY and headerOffset,
 * which are kept on the dialog between calls.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

class DialogNewsLocale$6 implements MyDialogBottom.BotListListener
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$6(DialogNewsLocale dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onBotListScroll(final boolean b) {
        DialogNewsLocale dialog = this.dialog;
        MyRecyclerView listView = dialog.listView;
        if (listView == null) {
            return;
        }
        if (b) {
            listView.showFastScroll();
        }
        else {
            listView.hideFastScroll();
        }
        final int computeVerticalScrollOffset = dialog.listView.computeVerticalScrollOffset();
        int lastScrollY = dialog.lastScrollY;
        // The first call only records the offset, since there is no earlier position to measure a
        // distance from.
        if (dialog.scrollInited) {
            final View headerView = dialog.headerView;
            if (headerView != null && headerView.getVisibility() == 0) {
                final int height = dialog.headerView.getHeight();
                // Skipped at height 0, which would divide by zero in the alpha calculation.
                if (height != 0) {
                    // slide the header out by the scrolled distance, clamped to its height
                    final int offset = computeVerticalScrollOffset - lastScrollY + dialog.headerOffset;
                    // Example: height 100, headerOffset 30, scroll from 200 to 250 gives 80, so
                    // alpha is 0.2 and the translation is 80. Scrolling back from 250 to 150 gives
                    // -20, which is clamped to 0 and makes the header fully opaque.
                    dialog.headerOffset = offset;
                    if (offset > height) {
                        dialog.headerOffset = height;
                    }
                    else if (offset < 0) {
                        dialog.headerOffset = 0;
                    }
                    dialog.headerView.setAlpha(1.0f - (float) dialog.headerOffset / height);
                    dialog.headerView.setTranslationY(dialog.headerOffset);
                }
            }
        }
        dialog.lastScrollY = computeVerticalScrollOffset;
        dialog.scrollInited = true;
    }
}
