/*
 * Only forwards the context and theme resource to MyDialogBottom's two-argument constructor; it
 * adds no fields or behaviour.
 */
package com.mycompany.app.dialog;

import android.content.Context;

import com.mycompany.app.view.MyDialogBottom;

/**
 * Base of the full-screen tab list: a bottom dialog made with a theme.
 */
public class DialogCast extends MyDialogBottom {

    public DialogCast(Context context, int theme) {
        super(context, theme);
    }
}
