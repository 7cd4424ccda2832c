/*
 * Reapplies display settings after a DialogSetFull apply. It first recomputes MainApp's dark flags
 * from the current configuration, reapplies the theme and may show the dark guide. If the computed
 * dark theme differs from mDarkTheme, it stores the new value and stops. Otherwise it checks, in
 * order, a changed bar type, a changed layout width and a changed fixed-bar flag, and acts only on
 * the first that differs.
 */
package com.mycompany.app.web;

import android.content.res.Resources;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$368 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$368(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onApply() {
        boolean z = true;
        // The previous system-dark value is kept before it is recomputed, and it is passed to
        // applyTheme along with the theme flags and the current mDarkTheme.
        boolean z2 = MainApp.isSystemDark;
        int i = this.activity.getThemeFlags();
        Resources resources = this.activity.getResources();
        MainApp.isDark = MainUtil.isDarkMode(z, resources.getConfiguration());
        MainApp.isSystemDark = MainUtil.isDarkMode(false, resources.getConfiguration());
        this.activity.applyTheme(i, this.activity.mDarkTheme, z2);
        // The guide appears only when darkType is 1, the mGuideDark preference is on, the system
        // is dark and mGuideShown is false.
        if (PrefMain.darkType == 1 && PrefZtri.mGuideDark && MainApp.isSystemDark && !this.activity.mGuideShown) {
            this.activity.showGuideDark();
        }
        z = MainUtil.isDarkTheme(this.activity.quickMode);
        // When the dark theme changed, the layout checks below are skipped for this apply.
        if (this.activity.mDarkTheme != z) {
            this.activity.mDarkTheme = z;
            return;
        }
        int width = this.activity.getLayoutWidth();
        int height = this.activity.getLayoutHeight();
        // Each branch stores the new value before acting, so a repeated apply with nothing changed
        // falls through every branch and does nothing.
        if (this.activity.mBarType != PrefWeb.mBarType) {
            this.activity.mBarType = PrefWeb.mBarType;
            this.activity.mBarWidth = width;
            if (this.activity.mBarType == 1) {
                String str = this.activity.currentUrl;
                if (TextUtils.isEmpty(str) || str.startsWith("http://") || str.startsWith("file:///")) {
                    this.activity.resizeLayout(width, height);
                    return;
                } else {
                    MainUtil.loadWebUrl(this.activity.webFrame, this.activity.webView, this.activity.currentUrl);
                    return;
                }
            }
            this.activity.resizeLayout(width, height);
        } else if (this.activity.mBarWidth != width) {
            this.activity.mBarWidth = width;
            this.activity.resizeLayout(width, height);
        } else if (this.activity.mBarFixed != PrefWeb.mBarFixed) {
            this.activity.mBarFixed = PrefWeb.mBarFixed;
            // The new fixed-bar flag is always stored, but it triggers a resize only for bar type
            // 2 in quick mode; for example, width 1080 sets mOldWidth to 1081 before
            // resizeLayout(1080, height).
            if (this.activity.mBarType == 2 && this.activity.quickMode) {
                // Make the stored width differ so the layout is rebuilt
                this.activity.mOldWidth = width + 1;
                this.activity.resizeLayout(width, height);
            }
        }
    }
}
