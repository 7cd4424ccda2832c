/*
 * Finishes building the in-page find bar once AsyncLayoutInflater delivers its view. It stores the
 * bar and its child views on the activity and places the bar at the top or bottom, hiding the
 * toolbar it replaces. It then resets the counter and arrows and attaches the listeners that drive
 * searching: FindTextWatcher starts searches, FindResultListener reports counts, and the arrow,
 * clear and close listeners act on the web view. Finally it focuses the query field and schedules
 * ShowKeyboardRunnable to open the keyboard.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAddrView;

// 페이지 내 검색 초기화
class FindInflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    private final WebViewActivity activity;

    /**
     * 페이지 내 검색 초기화
     */
    FindInflateListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {
        // The inflater may pass null; the synchronous View.inflate fallback below then builds the
        // same layout.
        MyAddrView findView = view != null ? (MyAddrView) view : null;
        final WebViewActivity activity = this.activity;
        // Only the first result installs a bar; if a find view already exists, this one is
        // dropped, so repeated inflate requests cannot add a second bar.
        if (activity.findView != null) {
            return;
        }
        // The placement is recorded once when the bar is built, and the branch below follows that
        // stored value.
        activity.findAtBottom = activity.isBottomBar();
        activity.findRequestCode = 1234;
        if (findView != null) {
            activity.findView = findView;
        } else {
            activity.findView = (MyAddrView) View.inflate(activity, R.layout.web_view_find, null);
        }
        activity.findCloseIcon = activity.findView.findViewById(R.id.find_close);
        activity.findClearIcon = activity.findView.findViewById(R.id.find_clear);
        activity.findUpIcon = activity.findView.findViewById(R.id.find_up);
        activity.findDownIcon = activity.findView.findViewById(R.id.find_dn);
        activity.findEdit = activity.findView.findViewById(R.id.find_edit);
        activity.findCount = activity.findView.findViewById(R.id.find_count);
        // Bottom placement: the find bar takes the bottom toolbar's place in findBarBottom, and
        // the top container is hidden.
        if (activity.findAtBottom) {
            // 하단 검색바 배치
            int navHeight = MainUtil.getBottomBarHeight();
            // The height is clamped to at least MainApp.minBarHeight, so a reported bar height of
            // 0 still gives a usable bar of minBarHeight.
            if (navHeight < MainApp.minBarHeight) {
                navHeight = MainApp.minBarHeight;
            }
            if (activity.bottomToolbar != null && activity.bottomToolbar.getVisibility() != View.GONE) {
                activity.bottomToolbar.setVisibility(View.GONE);
            }
            // The extra bar is hidden only when MainUtil reports a bottom bar, because that is the
            // side the find bar now covers.
            if (MainUtil.hasBottomBar()
                    && activity.extraBar != null) {
                activity.extraBar.setVisibility(View.GONE);
            }
            activity.findBarBottom.addView(activity.findView, ViewGroup.LayoutParams.MATCH_PARENT,
                    navHeight);
            activity.findBarBottom.setVisibility(View.VISIBLE);
            activity.findBarTop.setVisibility(View.GONE);
            if (activity.webContainer != null) {
                ViewGroup.LayoutParams params = activity.webContainer.getLayoutParams();
                if (params != null) {
                    // requestLayout runs only when the height actually changes, so showing the bar
                    // again at the same size starts no layout pass.
                    if (params.height != navHeight) {
                        params.height = navHeight;
                        activity.webContainer.requestLayout();
                    }
                    if (activity.bottomControls != null) {
                        // The bottom controls move down by the bar height; with translateBottom
                        // the navigation bar height is taken off, e.g. 56 - 24 = 32 pixels instead
                        // of 56.
                        if (PrefWeb.translateBottom) {
                            activity.bottomControls.setTranslationY(navHeight - MainUtil.getNavBarHeight());
                        } else {
                            activity.bottomControls.setTranslationY(navHeight);
                        }
                    }
                }
            }
        } else {
            // 상단 검색바 배치
            int headHeight = MainUtil.getTopBarHeight();
            if (headHeight < MainApp.minBarHeight) {
                headHeight = MainApp.minBarHeight;
            }
            if (activity.topToolbar != null && activity.topToolbar.getVisibility() != View.GONE) {
                activity.topToolbar.setVisibility(View.GONE);
            }
            // The extra bar is hidden here only when MainUtil reports a top bar.
            if (MainUtil.hasTopBar()
                    && activity.extraBar != null) {
                activity.extraBar.setVisibility(View.GONE);
            }
            activity.findBarTop.addView(activity.findView, ViewGroup.LayoutParams.MATCH_PARENT,
                    headHeight);
            activity.findBarBottom.setVisibility(View.VISIBLE);
            activity.findBarTop.setVisibility(View.VISIBLE);
        }
        activity.updateFindMenu();
        // Starting state: icons shown, "0 / 0" dimmed, arrows disabled until FindResultListener
        // reports matches.
        activity.findCloseIcon.setShown(false, true);
        activity.findClearIcon.setShown(false, true);
        activity.findUpIcon.setShown(false, true);
        activity.findDownIcon.setShown(false, true);
        activity.findCount.setText("0 / 0");
        activity.findCount.setAlpha(0.4f);
        activity.findUpIcon.setEnabled(false);
        activity.findDownIcon.setEnabled(false);
        // Colors are applied after all child views have been looked up, because updateFindColors
        // receives both colors at once for the whole bar.
        activity.updateFindColors(activity.getFindBackColor(), activity.getFindFrontColor());
        // A no-op click listener makes the bar consume taps, so touches on empty parts of the bar
        // do not reach the views beneath it.
        activity.findView.setOnClickListener(new EmptyClickListener());
        activity.findCloseIcon.setOnClickListener(new FindCloseClickListener(activity));
        activity.findClearIcon.setOnClickListener(new FindClearClickListener(activity));
        activity.findUpIcon.setOnClickListener(new FindUpClickListener(activity));
        activity.findDownIcon.setOnClickListener(new FindDownClickListener(activity));
        // Match counts from the web view go to FindResultListener, which enables the arrows only
        // when a final count is above zero.
        activity.webView.setFindListener(new FindResultListener(activity));
        MainUtil.initEditText(activity.findEdit, false);
        // Each edit runs a new search through FindTextWatcher, and the enter key moves to the next
        // match through FindEditorActionListener.
        activity.findEdit.addTextChangedListener(new FindTextWatcher(activity));
        activity.findEdit.setOnEditorActionListener(new FindEditorActionListener(activity));
        activity.findEdit.requestFocus();
        // The keyboard is requested 200 ms after focus through ShowKeyboardRunnable, which checks
        // findEdit again before it uses it.
        activity.findEdit.postDelayed(new ShowKeyboardRunnable(activity), 200);
    }
}
