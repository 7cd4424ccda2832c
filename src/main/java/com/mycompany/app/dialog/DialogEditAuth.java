/*
 * Bottom-sheet dialog that asks for a user name and password to answer a WebView HTTP
 * authentication request. DialogEditAuth$1 does the setup once the layout is inflated. submit
 * checks both fields and passes them to the HttpAuthHandler, and dismiss cancels any request not
 * yet answered and releases the views.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebViewActivity;

public class DialogEditAuth extends MyDialogBottom {
    public static final int NO_ID = 0;
    /**
     * Non-null only while the request is unanswered; submit and dismiss both clear it, so it is
     * answered at most once.
     */
    public HttpAuthHandler authHandler;
    /**
     * Shared by the three submit paths; set before a submit is posted and cleared after it runs.
     */
    public boolean submitting;

    public Context context = getContext();
    public TextView userNameView;
    public MyEditText userEdit;
    public TextView passNameView;
    public MyEditText passEdit;
    public MyButtonCheck passShow;
    public MyLineText applyView;

    public DialogEditAuth(WebViewActivity activity, HttpAuthHandler handler) {
        super(activity);
        this.authHandler = handler;
        setBotView(R.layout.dialog_edit_auth, new DialogEditAuth$1(this));
    }

    public static void submit(DialogEditAuth auth) {
        if (auth.userEdit == null) {
            return;
        }
        // An empty name focuses the user field and shows a toast instead of submitting; the
        // password is then checked the same way.
        String user = MainUtil.getEditText(auth.userEdit, true);
        if (TextUtils.isEmpty(user)) {
            auth.userEdit.requestFocus();
            MainUtil.showToast(auth.context, R.string.input_name);
            return;
        }
        String pass = MainUtil.getEditText(auth.passEdit, true);
        if (TextUtils.isEmpty(pass)) {
            auth.passEdit.requestFocus();
            MainUtil.showToast(auth.context, R.string.input_password);
            return;
        }

        if (auth.authHandler != null) {
            auth.authHandler.proceed(user, pass);
            // Cleared after proceed so the dismiss below does not also cancel the request that was
            // just answered.
            auth.authHandler = null;
        }
        auth.dismiss();
    }

    @Override
    public void dismiss() {
        dialogShown = false;

        // A null context marks an earlier dismiss, so a repeated call stops here after resetting
        // dialogShown.
        if (context == null) {
            return;
        }

        if (authHandler != null) {
            authHandler.cancel();
            authHandler = null;
        }

        if (userEdit != null) {
            userEdit.release();
            userEdit = null;
        }

        if (passEdit != null) {
            passEdit.release();
            passEdit = null;
        }

        if (passShow != null) {
            passShow.release();
            passShow = null;
        }

        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        context = null;
        userNameView = null;
        passNameView = null;
        super.dismiss();
    }
}
