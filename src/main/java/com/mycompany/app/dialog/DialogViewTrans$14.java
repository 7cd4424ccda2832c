/*
 * Receives the language picked in the language dialog and closes that dialog. It applies the
 * language to the web view only when transState is 3, the same state in which $13 sends translate
 * actions.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;

class DialogViewTrans$14 implements DialogTransLang.TransLangListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$14(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onLangSelected(String lang) {
        this.this$0.dismissLangDialog();
        if (this.this$0.transState == 3) {
            MainUtil.setTransLang(this.this$0.webView, lang);
        }
    }
}
