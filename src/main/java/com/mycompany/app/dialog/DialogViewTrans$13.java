/*
 * Listens to the translation control bar and passes its actions on to the outer DialogViewTrans,
 * with transState deciding what happens. In state 1 every action gets a wait-and-retry toast, in
 * state 3 a translate action is sent to the web view, and in other states nothing happens. Opening
 * the language menu builds a DialogTransLang; DialogViewTrans$14 handles its selection and
 * DialogViewTrans$15 handles its dismissal.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.web.WebTransControl;

class DialogViewTrans$13 implements WebTransControl.TransCtrlListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$13(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onTransRestore() {
        // State 1 refuses the action and state 3 sends "restore". Any other state ignores the tap.
        if (this.this$0.transState == 1) {
            MainUtil.showToast(this.this$0.context, R.string.wait_retry);
        } else if (this.this$0.transState == 3) {
            MainUtil.sendTransAction(this.this$0.webView, "restore");
        }
    }

    @Override
    public final void onTransLanguage() {
        if (this.this$0.transState == 1) {
            MainUtil.showToast(this.this$0.context, R.string.wait_retry);
        } else if (this.this$0.transState == 3) {
            MainUtil.sendTransAction(this.this$0.webView, "confirm");
        }
    }

    @Override
    public final void showTransMenu(MyButtonImage button) {
        // A non-null langDialog means a dialog already exists, so repeated taps do nothing.
        // Without an activity there is nothing to host the dialog.
        if (this.this$0.activity != null && this.this$0.langDialog == null) {
            this.this$0.dismissLangDialog();
            // While translation data is not loaded and transState is 1, the menu is refused with a
            // retry toast instead of being opened.
            if (!DataTrans.getInstance().isLoaded() && this.this$0.transState == 1) {
                MainUtil.showToast(this.this$0.context, R.string.wait_retry);
                return;
            }
            // A language pick is routed to $14, and any close is routed to $15.
            this.this$0.langDialog = new DialogTransLang(this.this$0.activity, false, new DialogViewTrans$14(this.this$0));
            this.this$0.langDialog.setOnDismissListener(new DialogViewTrans$15(this.this$0));
        }
    }

    /**
     * Closing the bar needs no action in this listener.
     */
    @Override
    public final void onTransClose() {
    }
}
