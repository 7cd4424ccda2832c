/*
 * Handles the reading page's web view but reacts only to scroll changes. On each scroll it
 * refreshes the scroll bar, shows the scroll button when not at the top, slides and fades the
 * header, and updates the toolbar. The other callbacks do nothing, and onTouchMove returns false
 * for every move.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebNestView;

class DialogViewRead$59 implements WebNestView.WebViewListener {
    public final DialogViewRead dialog;

    public DialogViewRead$59(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onUrlChanged(String str) {
    }

    @Override
    public final void onPageClose() {
    }

    @Override
    public final void onPageStart() {
    }

    @Override
    public final void onPageEnd() {
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final boolean onTouchMove(float f, float f2, int i) {
        return false;
    }

    @Override
    public final void onScrollChanged(int i) {
        if (this.dialog.mScrollBar != null) {
            this.dialog.mScrollBar.refresh();
        }
        if (this.dialog.scrollFab != null) {
            this.dialog.scrollFab.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        }
        // The header moves by the scroll change since lastScrollY, clamped to 0..height, and its
        // alpha is 1 - offset/height. For example, with height 100, offset 30, lastScrollY 200 and
        // i 250, the offset becomes 80, alpha 0.2 and translationY 80. A zero height skips this
        // step, so there is no division by zero.
        int i2 = this.dialog.lastScrollY;
        if (this.dialog.headerView != null) {
            if (this.dialog.headerView.getVisibility() == View.VISIBLE) {
                int height = this.dialog.headerView.getHeight();
                if (height != 0) {
                    this.dialog.headerOffset = (this.dialog.headerOffset + i) - i2;
                    if (this.dialog.headerOffset > height) {
                        this.dialog.headerOffset = height;
                    } else if (this.dialog.headerOffset < 0) {
                        this.dialog.headerOffset = 0;
                    }
                    float f = 1.0f - (((float) this.dialog.headerOffset) / ((float) height));
                    this.dialog.headerView.setAlpha(f);
                    this.dialog.headerView.setTranslationY((float) this.dialog.headerOffset);
                }
            }
        }
        // lastScrollY is updated even while the header is hidden, so a later change never counts
        // scrolling done while it was hidden.
        this.dialog.lastScrollY = i;
        this.dialog.updateToolbar();
    }
}
