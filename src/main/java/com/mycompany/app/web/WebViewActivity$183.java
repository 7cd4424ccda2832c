/*
 * Handles the items of a popup menu about the quick-access background. Item 0 starts an image
 * picker and item 1 captures a photo after a permission check. Item 2 opens a URL entry dialog
 * whose applied text goes to the wallpaper screen, and any other id turns off the quick background
 * and drops its cached image. Every path returns true, so the click always counts as handled.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

class WebViewActivity$183 implements PopupMenu.OnMenuItemClickListener {
    final WebViewActivity activity;

    WebViewActivity$183(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without a web view the click is consumed and ignored.
        if (activity.webView == null) {
            return true;
        }

        int id = item.getItemId();
        if (id == 0) {
            activity.activityStarted = MainUtil.pickImage(activity, 4, false,
                    12);
        } else if (id == 1) {
            // When requestPermission returns true, no capture starts here, but activityStarted is
            // still set before returning.
            if (MainUtil.requestPermission(activity, 31)) {
                activity.activityStarted = true;
                return true;
            }
            // The capture Uri is kept on the activity, and activityStarted is true only when a Uri
            // came back.
            activity.activityStarted = (activity.captureUri = MainUtil.captureImage(activity,
                    false, 12)) != null;
        } else if (id == 2) {
            // No URL dialog opens while dialogs are locked or another dialog is showing.
            if (activity.dialogLocked) return true;
            if (activity.isDialogShown()) return true;
            activity.dismissUrlEdit();

            activity.urlEditDialog = new DialogEditText(activity, R.string.url, null,
                    null, false, new WebViewActivity$186(activity));
            activity.urlEditDialog.setOnDismissListener(
                    new WebViewActivity$187(activity));
        } else {
            // Acts only while the quick background is on: it clears and saves the flag, updates
            // the view, then evicts the image at the background path from the memory cache so a
            // stale copy is not reused.
            if (PrefWeb.mQuickBack) {
                PrefWeb.mQuickBack = false;
                PrefSet.saveBoolean(14, activity.context,
                        "mQuickBack", false);
                activity.setQuickBackground(true);
                String bgUri = MainUtil.getQuickBackPath(activity.context);
                if (!TextUtils.isEmpty(bgUri)) {
                    // drop the cached background image
                    MemoryCacheUtils.removeFromCache(bgUri, ImageLoader.getInstance().getMemoryCache());
                }
            }
        }
        return true;
    }
}
