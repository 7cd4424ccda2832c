/*
 * Turns the quick-access panel's events into activity actions: searching or adding entries,
 * entering and leaving edit mode, acting on items, the panel popup menu, page loads, settings
 * screens, and showing or hiding the quick bar while scrolling. Most handlers return first when
 * isBlocked() is true. onQuickVisibility schedules WebViewActivity$115$1 on the content layer and
 * keeps one Runnable in hideRunnable, so only one delayed check is pending at a time.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.setting.SettingNews;
import com.mycompany.app.setting.SettingPay;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$115 implements WebNestView.WebQuickListener {
    public final WebViewActivity activity;

    public WebViewActivity$115(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void onQuickAddOrSearch(int type, String query) {
        if (activity.isBlocked()) {
            return;
        }
        if (activity.webView == null) {
            return;
        }
        // Both the search path and the add path close the menu first, with keepMenu reset to
        // false.
        activity.keepMenu = false;
        activity.hideMenu(false);
        if (type == 0) {
            if (TextUtils.isEmpty(query)) {
                return;
            }
            // Type 0 is a query or URL, and shouldOpenNewTab with code 8 chooses between a new tab
            // and the current one. Type 1 opens QuickAdd with request code 0. Any other type only
            // closes the menu.
            if (MainUtil.shouldOpenNewTab(8, activity.currentUrl, query)) {
                activity.openNewTab(null, query, true, null);
            } else {
                activity.loadUrl(query, null);
            }
        } else {
            if (type == 1) {
                activity.startRequest(0, new Intent(activity.context, QuickAdd.class));
            }
        }
    }

    @Override
    public final void onQuickControlToggle(boolean flag) {
        if (activity.mainFrame != null) {
            // Turning the control off hides quick layer 1, detaches the control from the web view,
            // then destroys and removes it; the field is nulled so the next enable inflates a new
            // one.
            if (!flag) {
                activity.setQuickVisible(1, false);
                activity.webView.setQuickControl(null);
                if (activity.quickControl != null) {
                    activity.quickControl.destroy();
                    activity.mainFrame.removeView(activity.quickControl);
                    activity.quickControl = null;
                }
            } else {
                if (activity.quickControl != null) {
                    activity.setQuickVisible(1, true);
                    activity.quickControl.setQuickMode(activity.quickMode);
                    activity.webView.setQuickControl(activity.quickControl);
                } else {
                    // quickInflating blocks a second async inflation while one is running; the
                    // inflated quick_control layout is handed to WebViewActivity$285.
                    if (!activity.quickInflating) {
                        activity.quickInflating = true;
                        (new AsyncLayoutInflater(activity)).inflate(R.layout.quick_control, null, new WebViewActivity$285(activity));
                    }
                }
            }
        }

        // Runs on every toggle, even without a root layout: edit mode hides the address bar and
        // its end shows it again. Back reads quickEdit to end edit mode.
        activity.quickEdit = flag;
        activity.setToolbarState(!flag);
    }

    @Override
    public final void onQuickItemAction(QuickAdapter.QuickItem quickItem, int action) {
        if (activity.isBlocked()) {
            return;
        }
        WebViewActivity.doQuickItemAction(activity, quickItem, action);
    }

    @Override
    public final void onQuickItemEdit(QuickAdapter.QuickItem quickItem) {
        if (activity.isBlocked()) {
            return;
        }
        WebViewActivity.showQuickEdit(activity, quickItem);
    }

    @Override
    public final void onQuickItemLongClick(QuickAdapter.QuickItem quickItem) {
        if (activity.isBlocked()) {
            return;
        }
        // Mode 0 opens the item directly. Modes 1 to 5 become the same action number. Any other
        // mode becomes 6, or 2 in secret mode. For example, quickLongAction 7 gives action 6
        // normally and 2 when PrefSync.secretMode is set.
        int mode = PrefZtwo.quickLongAction;
        if (mode == 0) {
            activity.openQuickItem(null, quickItem, false);

            return;
        }
        int action;
        if (mode == 1) {
            action = 1;
        } else if (mode == 2) {
            action = 2;
        } else if (mode == 3) {
            action = 3;
        } else if (mode == 4) {
            action = 4;
        } else if (mode == 5) {
            action = 5;
        } else if (!PrefSync.secretMode) {
            action = 6;
        } else {
            action = 2;
        }
        activity.openQuickAction(action, quickItem.url, quickItem.flag);
    }

    @Override
    public final void onQuickItemSelect(QuickAdapter.QuickItem quickItem, boolean flag) {
        if (activity.isBlocked()) {
            return;
        }
        // quickSkip holds !flag only for the openQuickUrl call and is reset to false right after;
        // a select with flag false runs the call with quickSkip true.
        activity.quickSkip = !flag;
        WebViewActivity.openQuickUrl(activity, quickItem.url, quickItem.title, false, quickItem.flag, false);
        activity.quickSkip = false;
    }

    @Override
    public final void onQuickMenuShow(View view) {
        if (activity.isBlocked()) {
            return;
        }
        // A menu is built only when none exists. Item picks go to WebViewActivity$175 and
        // dismissal to WebViewActivity$176, and the last step is posted to the main frame as
        // WebViewActivity$177.
        if (activity.popupMenu == null) {
            if (activity.popupMenu != null) {
                activity.popupMenu.dismiss();
                activity.popupMenu = null;
            }
            if (view == null) {
                return;
            }
            // The menu theme follows quickMode through isDarkTheme, which picks the dark or light
            // check-menu style.
            if (MainUtil.isDarkTheme(activity.quickMode)) {
                activity.popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.CheckMenuThemeDark), view);
            } else {
                activity.popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.CheckMenuTheme), view);
            }
            Menu menu = activity.popupMenu.getMenu();
            menu.add(0, 0, 0, R.string.quick_access);
            menu.add(0, 1, 0, R.string.news_title);
            menu.add(0, 2, 0, R.string.background);
            // Item ids 0 to 4 stay fixed even when id 3 is left out because quickAddMenu is off.
            if (PrefZtri.quickAddMenu) {
                menu.add(0, 3, 0, R.string.add);
            }
            // Item 4 is checkable and starts from the current quickAtBottom preference.
            menu.add(0, 4, 0, R.string.at_bottom).setCheckable(true).setChecked(PrefZtwo.quickAtBottom);
            activity.popupMenu.setOnMenuItemClickListener(new WebViewActivity$175(activity, view));
            activity.popupMenu.setOnDismissListener(new WebViewActivity$176(activity));
            if (activity.mainFrame != null) {
                activity.mainFrame.post(new WebViewActivity$177(activity));
            }
        }
    }

    @Override
    public final void onQuickPageLoad(int type, int index, int offset, String text, int count) {
        if (activity.isBlocked()) {
            return;
        }
        if (activity.webView == null) {
            return;
        }
        WebViewActivity.loadQuickPage(activity, type, index, offset, count, text);
    }

    @Override
    public final void onQuickPayOpen() {
        if (activity.isBlocked()) {
            return;
        }
        Intent intent = new Intent(activity.context, SettingPay.class);
        intent.putExtra("EXTRA_PATH", activity.getPageUrl(false));
        // Opens SettingPay with request code 32 and the current page URL.
        activity.startRequest(32, intent);
    }

    @Override
    public final void onQuickReload() {
        if (activity.isBlocked()) {
            return;
        }
        activity.reloadQuick(true, true);
    }

    @Override
    public final void onQuickScrolled(int scrollY) {
        // Scrolling drives the bar only in quick mode. The app bar is hidden first, and the quick
        // bar is handled only when news is enabled and quick mode is allowed.
        if (!activity.quickMode) {
            return;
        }
        activity.setBarHidden(true);
        if (activity.quickBar != null) {
            if (activity.webView != null) {
                if (PrefZtwo.mQuickNews) {
                    if (activity.isQuickAllowed()) {
                        int state = activity.webView.getQuickState();
                        // State 2 hides the bar, and state 1 shows it and blocks hide-on-scroll.
                        // Any other state hides the bar only when scrollY grew. For example, with
                        // lastScrollY 100, scrollY 140 hides the bar while scrollY 60 leaves it as
                        // it is.
                        if (state == 2) {
                            activity.quickBar.hideBar(false);
                        } else {
                            if (state == 1) {
                                activity.quickBar.showBar(false);
                            } else {
                                if (scrollY > activity.lastScrollY) {
                                    activity.quickBar.hideBar(false);
                                }
                            }
                        }
                        activity.quickBar.setHideScrollBlocked(state == 1);
                        // lastScrollY is updated only inside this branch, so later comparisons use
                        // the last scroll seen while every condition held.
                        activity.lastScrollY = scrollY;
                    }
                }
            }
        }
    }

    @Override
    public final void onQuickSearchClose() {
        if (activity.quickSearch != null) {
            activity.quickSearch.updateList();
        }
    }

    @Override
    public final void onQuickSearchOpen() {
        activity.openQuickSearch();
    }

    @Override
    public final void onQuickToggle(boolean flag) {
        if (activity.isBlocked()) {
            return;
        }
        if (flag) {
            // Showing needs an existing quick bar and then reloads the quick view with
            // refresh(true); a false flag opens SettingNews instead.
            if (activity.quickBar == null) {
                return;
            }
            WebViewActivity.setQuickBarVisible(activity, true);
            QuickView quickview = activity.webView.quickView;
            if (quickview != null) {
                quickview.refresh(true);
            }
        } else {
            activity.startActivity(new Intent(activity.context, SettingNews.class));
        }
    }

    @Override
    public final void onQuickVisibility(boolean visible) {
        // Without a quick bar, the requested value is stored in pendingHide.
        if (activity.quickBar != null) {
            WebViewActivity.setQuickBarVisible(activity, visible);
        } else {
            activity.pendingHide = visible;
        }
        if (visible) {
            return;
        } else {
            if (activity.contentLayer == null) {
                return;
            }
            // One Runnable is reused: a queued check is removed before reposting, so each hide
            // restarts the 3,600,000 ms (one hour) delay.
            if (activity.hideRunnable == null) {
                activity.hideRunnable = new WebViewActivity$115$1(this);
            } else {
                activity.contentLayer.removeCallbacks(activity.hideRunnable);
            }
            activity.contentLayer.postDelayed(activity.hideRunnable, 3600000L);
        }
    }
}
