package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$45 implements DialogDownPage.DownPageListener {
    public final DialogViewRead dialog;

    public DialogViewRead$45(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    /**
     * Only the second argument is used.
     */
    @Override
    public final void onDownload(String str, String str2) {
        DialogViewRead dialogViewRead = this.dialog;
        View view = dialogViewRead.rootView;
        if (view != null) {
            // Applied on the UI thread; dropped once the root view is gone.
            view.post(new DialogViewRead$79(dialogViewRead, str2));
        }
    }
}
