/*
 * Click handler for the translate button that guards the toggle. It does nothing on an empty list.
 * It shows a retry toast while a translation task exists or DataTrans is not ready, and it ignores
 * clicks while transBusy is set.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class DialogNewsLocale$5 implements View.OnClickListener
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$5(DialogNewsLocale dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        DialogNewsLocale dialog = this.dialog;
        List list = dialog.langList;
        if (list != null && !list.isEmpty()) {
            if (dialog.transButton == null) {
                return;
            }
            if (dialog.transTask != null) {
                MainUtil.showToast(dialog.context, R.string.wait_retry);
                return;
            }
            if (!DataTrans.getInstance().isReady()) {
                MainUtil.showToast(dialog.context, R.string.wait_retry);
                return;
            }
            if (dialog.transBusy) {
                return;
            }
            // Set before posting so a second click that arrives before DialogNewsLocale$5$1 runs
            // is dropped.
            dialog.transBusy = true;
            dialog.transButton.post(new DialogNewsLocale$5$1(this));
        }
    }
}
