package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarFrame;
import com.mycompany.app.view.MySnackbar;

/**
 * Shows an undelete snackbar for the frame last stored in deletedFrame.
 */
class WebViewActivity$88 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$88(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // deletedFrame is read and cleared before the null check, so each frame is offered for
        // undo at most once, even if this runs again.
        WebNestFrame webNestFrame = this.activity.deletedFrame;
        this.activity.deletedFrame = null;
        if (webNestFrame == null) {
            return;
        }
        MySnackbar.SnackItem snackItem = new MySnackbar.SnackItem();
        snackItem.data = webNestFrame;
        MainUtil.cancelToast();
        this.activity.setEditMode(false);
        this.activity.hideQuickView();
        WebTabBarSubView tabBarSubView = this.activity.tabBarSubView;
        ViewGroup group = this.activity.contentView;
        // The default anchor is webCoord with the bottom bar. While the tab frame is open, the
        // branch below uses the sub view with no bar id or bar frame instead.
        int i = R.id.bot_view;
        MyBarFrame myBarFrame = this.activity.bottomBar;
        // Anchor the snackbar on the tab bar sub view while its tab frame is open
        if (!(tabBarSubView == null || tabBarSubView.tabFrame == null)) {
            if (!tabBarSubView.tabFrame.isClosed) {
                group = tabBarSubView;
                i = 0;
                myBarFrame = null;
            }
        }
        // A new snackbar replaces the one held in snackbar, which is hidden first. onDismiss
        // clears the field again.
        this.activity.dismissSnackbar();
        this.activity.snackbar = new MySnackbar(this.activity);
        this.activity.snackbar.setSnackItem(snackItem);
        this.activity.snackbar.show(group, i, myBarFrame, 0, R.string.undelete, 0, new WebViewActivity$88$1(this));
    }
}
