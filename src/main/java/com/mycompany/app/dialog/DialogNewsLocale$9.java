/*
 * Posted with a list position, it calls the layout manager's p0 with that position. It does so
 * only while the adapter exists and the dialog is not in search mode.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

class DialogNewsLocale$9 implements Runnable
{
    public final DialogNewsLocale dialog;
    public final int position;

    public DialogNewsLocale$9(DialogNewsLocale dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void run() {
        DialogNewsLocale dialog = this.dialog;
        if (dialog.langAdapter == null) {
            return;
        }
        if (dialog.searchMode) {
            return;
        }
        LinearLayoutManager manager = dialog.layoutManager;
        if (manager != null) {
            manager.p0(this.position);
        }
    }
}
