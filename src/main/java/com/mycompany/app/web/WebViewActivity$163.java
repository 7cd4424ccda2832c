package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyPopupMenu;

/**
 * Saves the search engine picked from the address bar's engine popup and redraws the engine icon.
 */
class WebViewActivity$163 implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public WebViewActivity$163(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onItemSelected(int id, int priority, String title) {
        WebViewActivity webViewActivity = this.activity;
        // The popup reference is cleared before any early return, so a new one can be opened.
        webViewActivity.mMainMenu = null;
        if (webViewActivity.engineIcon == null) {
            return;
        }
        // Picking the current engine saves nothing.
        if (PrefZtwo.engineId == id) {
            return;
        }
        PrefZtwo.engineId = id;
        PrefZtwo.engineTitle = title;
        PrefZtwo.enginePriority = priority;
        PrefZtwo.save(webViewActivity.context);
        webViewActivity.engineIcon.updateIcon();
    }

    @Override
    public final void onDismiss() {
        this.activity.mMainMenu = null;
    }
}
