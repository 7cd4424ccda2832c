/*
 * Posted to the dialog's handler by DialogNewsLocale$21 once translations changed, it refreshes
 * the search view and the language list on the UI thread.
 */
package com.mycompany.app.dialog;

class DialogNewsLocale$21$1 implements Runnable
{
    public final DialogNewsLocale$21 thread;

    public DialogNewsLocale$21$1(DialogNewsLocale$21 thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        DialogNewsLocale$21 thread = this.thread;
        DialogNewsLocale dialog = thread.dialog;
        // Checked again because the adapter can be null by the time this runs.
        if (dialog.langAdapter == null) {
            return;
        }
        dialog.updateSearchView(dialog.searchMode);
        thread.dialog.langAdapter.notifyListChanged();
    }
}
