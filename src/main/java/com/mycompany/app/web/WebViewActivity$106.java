/*
 * Listener for the scroll-to-top button. A click scrolls the page to the top with both flags true.
 * Dragging the button to a new spot saves that spot and reapplies it.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.wview.WebUpView;

class WebViewActivity$106 implements WebUpView.UpViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$106(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpClick() {
        int i = WebViewActivity.instanceId;
        this.activity.scrollToTop(true, true);
    }

    @Override
    public final void onMoveEnd(int pos) {
        if (this.activity.upView != null) {
            // Only a changed position is persisted under mShowUpPos and applied to the view and
            // layout. refreshUpView runs either way.
            if (PrefZone.mShowUpPos != pos) {
                PrefZone.mShowUpPos = pos;
                PrefSet.saveInt(this.activity.context, 15, PrefZone.mShowUpPos, "mShowUpPos");
                this.activity.upView.setShowUpPos(PrefZone.mShowUpPos);
                this.activity.applyUpPos();
            }
            this.activity.refreshUpView();
        }
    }
}
