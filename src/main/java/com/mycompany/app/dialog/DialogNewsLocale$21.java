/*
 * Background thread that asks the dialog's language adapter to update its translations. Only if
 * that reports a change does it post a DialogNewsLocale$21$1 to the dialog's handler, so the views
 * are refreshed on the UI thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainLangAdapter;

class DialogNewsLocale$21 extends Thread
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$21(DialogNewsLocale dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogNewsLocale dialog = this.dialog;
        MainLangAdapter adapter = dialog.langAdapter;
        if (adapter == null) {
            return;
        }
        // refresh the list on the UI thread only when the adapter data changed
        if (!adapter.updateTrans()) {
            return;
        }
        dialog.handler.post(new DialogNewsLocale$21$1(this));
    }
}
