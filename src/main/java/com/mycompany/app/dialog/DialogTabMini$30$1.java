/*
 * Click listener for the delete dialog's apply button. It shows the dialog's progress, disables
 * the button to block repeat clicks and starts the $30$1$1 worker thread. In the shown code the
 * button is re-enabled only on failure.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMini$30$1 implements View.OnClickListener {
    public final DialogTabMini$30 outerListener;
    public final MyDialogLinear linearLayout;
    public final MyLineText lineText;

    public DialogTabMini$30$1(DialogTabMini$30 o, MyDialogLinear linear, MyLineText text) {
        outerListener = o;
        linearLayout = linear;
        lineText = text;
    }

    @Override
    public final void onClick(View view) {
        // The worker's result is posted back through the main layout, so nothing starts when that
        // layout is null.
        if (outerListener.tabMini.mMainLayout == null) {
            return;
        }
        linearLayout.setProgressVisible(true);
        lineText.setClickable(false);
        new DialogTabMini$30$1$1(this).start();
    }
}
