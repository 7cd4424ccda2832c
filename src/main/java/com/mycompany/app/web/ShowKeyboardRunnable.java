/*
 * Opens the soft keyboard for the find field; FindInflateListener posts it with a delay after
 * focusing that field.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

// 키보드 보이기
class ShowKeyboardRunnable implements Runnable {
    private final WebViewActivity activity;

    /**
     * 키보드 보이기
     * <p>
     * run
     */
    ShowKeyboardRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        // findEdit is checked again when the task runs, because the find bar may have been closed
        // during the delay.
        if (activity.findEdit == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as an implicit request, not a forced one, so the system may
        // decide not to show the keyboard.
        imm.showSoftInput(activity.findEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
