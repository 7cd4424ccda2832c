/*
 * Previous button: refused with a retry toast while checkBusy(true) reports work, otherwise it
 * calls skipSentence with true, where $25 passes false.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogViewTrans$24 implements View.OnClickListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$24(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (this.this$0.checkBusy(true)) {
            MainUtil.showToast(this.this$0.context, R.string.wait_retry);
        } else {
            DialogViewTrans.skipSentence(this.this$0, true);
        }
    }
}
