/*
 * Builds the tab sub view from the view passed to this inflate callback, or inflates
 * dialog_tab_sub itself when none is given. It copies the page settings that the dialog stored
 * beforehand and clears mPageList. It then initializes the sub view with those settings and a $37
 * listener, wraps it in a full-screen PopupWindow and posts $38 to the main layout.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.TabSubView;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class DialogTabMini$36 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$36(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void a(View view) {
        TabSubView subView =
                view != null ? (TabSubView) view : null;
        int pageType = tabMini.mPageType;
        int sortType = tabMini.mSortType;
        int viewIdx = tabMini.mViewIdx;
        List pageList = tabMini.mPageList;
        long pageId = tabMini.mPageId;
        int viewMode = tabMini.mViewMode;
        // mPageList is cleared before the early return, so the dialog no longer keeps the list
        // once a local copy exists.
        tabMini.mPageList = null;

        // An existing sub view means setup has already run, so a repeat callback adds nothing.
        if (tabMini.mSubView != null) {
            return;
        }
        if (subView != null) {
            tabMini.mSubView = subView;
        } else {
            tabMini.mSubView = (TabSubView) View.inflate(tabMini.mContext, R.layout.dialog_tab_sub, null);
        }
        tabMini.mSubView.setFilterColor(MainUtil.getFilterColor());
        tabMini.mSubView.initView(tabMini.mActivity, tabMini.mIsFull, pageType, sortType,
                tabMini.mItemHeight, viewIdx, pageList, pageId, viewMode, tabMini.mIsSecret,
                new DialogTabMini$37(tabMini));
        // In fixed mode, touching outside the dialog no longer cancels it.
        if (tabMini.mIsFixed) {
            tabMini.setCanceledOnTouchOutside(false);
        }
        tabMini.mSubPopup = new PopupWindow(tabMini.mSubView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (tabMini.mMainLayout != null) {
            tabMini.mMainLayout.post(new DialogTabMini$38(tabMini));
        }
    }
}
