/*
 * Adapter from QuickView events to the view's quickListener. Each callback reads quickListener
 * when it fires and, if one is set, forwards its arguments unchanged to a single listener method;
 * with no listener set, the event is dropped. Several events go to listener methods with different
 * names, so check each pairing before renaming either side.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;

class WebNestView$3 implements QuickView.QuickViewListener {
	public final WebNestView view;

	public WebNestView$3(WebNestView webNestView) {
		this.view = webNestView;
	}

	/**
	 * The item and its boolean are passed through to onQuickItemSelect.
	 */
	@Override
	public final void onItemOpen(QuickAdapter.QuickItem quickItem, boolean z) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickItemSelect(quickItem, z);
        }
	}

	/**
	 * onEditMode maps to onQuickControlToggle.
	 */
	@Override
	public final void onEditMode(boolean z) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickControlToggle(z);
		}
	}

	/**
	 * A plain item click is forwarded as onQuickItemEdit.
	 */
	@Override
	public final void onItemClick(QuickAdapter.QuickItem quickItem) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickItemEdit(quickItem);
		}
	}

	/**
	 * The scroll state goes to onQuickVisibility.
	 */
	@Override
	public final void onScrollState(boolean z) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickVisibility(z);
		}
	}

	/**
	 * onAddItem calls onQuickPayOpen, which takes no arguments.
	 */
	@Override
	public final void onAddItem() {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickPayOpen();
		}
	}

	/**
	 * onShowEdit maps to onQuickSearchOpen.
	 */
	@Override
	public final void onShowEdit() {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickSearchOpen();
		}
	}

	@Override
	public final void onItemLongClick(QuickAdapter.QuickItem quickItem) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickItemLongClick(quickItem);
		}
	}

	/**
	 * The item and menu index are passed on to onQuickItemAction.
	 */
	@Override
	public final void onItemMenu(QuickAdapter.QuickItem quickItem, int i) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickItemAction(quickItem, i);
		}
	}

	/**
	 * All five popup values go to onQuickPageLoad in the same order.
	 */
	@Override
	public final void onShowPopup(int i, int i2, int i3, String str, int i4) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickPageLoad(i, i2, i3, str, i4);
		}
	}

	/**
	 * The item count is handed to onQuickScrolled.
	 */
	@Override
	public final void onItemCount(int i) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickScrolled(i);
		}
	}

	/**
	 * The created view is passed to onQuickMenuShow.
	 */
	@Override
	public final void onViewCreated(View view) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickMenuShow(view);
		}
	}

	/**
	 * The touch state is forwarded as onQuickToggle.
	 */
	@Override
	public final void onTouchState(boolean z) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickToggle(z);
		}
	}

	/**
	 * The action code and text go to onQuickAddOrSearch.
	 */
	@Override
	public final void onUrlAction(int i, String str) {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickAddOrSearch(i, str);
		}
	}

	/**
	 * onUpdate maps to onQuickReload.
	 */
	@Override
	public final void onUpdate() {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickReload();
		}
	}

	/**
	 * onClose maps to onQuickSearchClose.
	 */
	@Override
	public final void onClose() {
        WebNestView.WebQuickListener webQuickListener = this.view.quickListener;
		if (webQuickListener != null) {
            webQuickListener.onQuickSearchClose();
		}
	}
}
