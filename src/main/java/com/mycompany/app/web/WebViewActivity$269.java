/*
 * Snackbar listener whose main button starts the Intent stored in the current snack item, and
 * whose dismissal clears the activity's snackbar field. Failures to start the intent become toasts
 * instead of escaping the click.
 */
package com.mycompany.app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$269 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$269(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onSubClick() {
    }

    @Override
    public final void onMainClick() {
        WebViewActivity act = this.activity;
        if (act.snackbar == null) {
            return;
        }
        MySnackbar.SnackItem item = act.snackbar.getSnackItem();
        if (item == null) {
            return;
        }
        Intent intent = item.intent;
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            // No installed activity can handle the intent, so the user is told that no app is
            // available.
            MainUtil.showToast(this.activity,  R.string.apps_none);
        } catch (Exception exception) {
            // Any other failure while starting the intent shows not_supported rather than escaping
            // the click handler.
            MainUtil.showToast(this.activity, R.string.not_supported);
        }
    }

    @Override
    public final void onDismiss() {
        this.activity.snackbar = null;
    }
}
