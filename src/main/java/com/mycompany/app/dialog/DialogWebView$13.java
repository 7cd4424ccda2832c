/*
 * Reacts to web view scrolling by updating the at-top state and the custom scroll bar, and by
 * sliding and fading the translate logo. Only onScrollChanged has a body, and its last step stores
 * scrollY for the next call's delta.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.web.WebNestView;

class DialogWebView$13 implements WebNestView.WebViewListener {
	public final DialogWebView this$0;

	public DialogWebView$13(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public final boolean onSwipe(float x, float y, int action) {
		return false;
	}

	@Override
	public final void onTouchDown() {
	}

	@Override
	public final void onScrollChanged(int scrollY) {
		// Only a scroll position of 0 or less counts as at top.
		boolean atTop = scrollY < 1;
		DialogWebView dialog = this.this$0;
		dialog.setAtTop(atTop);
		MyScrollBar bar = dialog.scrollBar;
		if (bar != null) {
			bar.updatePos(0, 0);
		}

		DialogWebView.onWebScrolled(dialog, true);
		// lastOffset must be read before scrollOffset is overwritten at the end, or the delta
		// would always be zero.
		int lastOffset = dialog.scrollOffset;
		View logoView = dialog.transLogoView;
		if (logoView != null && logoView.getVisibility() == 0) {
			int height = dialog.transLogoView.getHeight();
			// A zero height is skipped so the alpha calculation never divides by it.
			if (height != 0) {
				// slide the logo out by the scrolled distance, clamped to its height
				int offset = scrollY - lastOffset + dialog.logoAnimOffset;
				dialog.logoAnimOffset = offset;
				if (offset > height) {
					dialog.logoAnimOffset = height;
				} else if (offset < 0) {
					dialog.logoAnimOffset = 0;
				}
				dialog.transLogoView.setAlpha(1.0F - (float) dialog.logoAnimOffset / height);
				dialog.transLogoView.setTranslationY(dialog.logoAnimOffset);
			}
		}

		// scrollOffset is updated on every call, even while the logo is hidden, so the next delta
		// starts from the current position.
		dialog.scrollOffset = scrollY;
	}

	@Override
	public final void onTouchUp() {
	}

	@Override
	public final void onScrollEnd() {
	}

	@Override
	public final void onTitleSet(String title) {
	}
}
