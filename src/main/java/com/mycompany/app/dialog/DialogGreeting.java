/*
 * langCode is the saved translate language, or the device language when that is empty. The layout
 * callback builds a web view with script enabled and routes every navigation to openLink. It then
 * starts DialogGreeting$8 and shows the dialog. translatePage either runs the held script in
 * pendingHtml at once, clearing it so it runs only once, or sets needSave when none is held. The
 * bridge reacts only to state 2 and hops to the UI thread before touching the web view. dismiss
 * closes any link dialog, removes the "android" bridge, destroys the web view and nulls the fields
 * the callbacks check.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebNestView;

import java.util.Locale;

/**
 * Full-height bottom dialog with the developer's greeting page, built on a worker thread and
 * shown in a web view. The footer fades out while the page is scrolled down; its translate
 * button has the page translated into the user's language. Links open in a web dialog.
 */
public class DialogGreeting extends MyDialogBottom {
    public Activity activity;
    public Context context;
    public DialogWebView.DialogWebListener listener;
    public String langCode;
    public String greetHtml;
    public String greetFileName;
    /**
     * The translate script waiting to run. translatePage clears it before running it.
     */
    public String pendingHtml;
    /**
     * Set when translate is tapped while pendingHtml is empty.
     */
    public boolean needSave;
    /**
     * While false, translatePage runs DialogGreeting$7 before looking for the script.
     */
    public boolean jsEnabled;
    public int scrollOffset;
    public int lastScrollY;

    public FrameLayout webFrame;
    public WebNestView webView;
    public LinearLayout footView;
    public MyLineText transView;
    public MyLineText applyView;
    /**
     * At most one link dialog exists at a time. Its dismiss listener clears this field.
     */
    public DialogWebView webDialog;

    /**
     * The page's bridge: the translate script reports the language (state 2 once translated).
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void onObserDet(String lang, int state) {
            // Any state other than 2, or a call after dismiss, is ignored.
            if (state != 2 || webView == null) {
                return;
            }
            // A @JavascriptInterface method is called off the UI thread, so the web view is used
            // only inside post.
            webView.post(() -> {
                // Checked again because dismiss may have run between the post and its execution.
                if (webView == null) {
                    return;
                }
                webView.evaluateJavascript(MainUtil.getTransInfoScript(), new DialogGreeting$9(DialogGreeting.this));
                new DialogGreeting$6(DialogGreeting.this).run();
            });
        }
    }

    public DialogGreeting(Activity activity, DialogWebView.DialogWebListener listener) {
        super(activity);
        this.activity = activity;
        context = getContext();
        this.listener = listener;
        langCode = !TextUtils.isEmpty(PrefAlbum.mTransLang) ? PrefAlbum.mTransLang : Locale.getDefault().getLanguage();
        mIsFixedSize = true;

        setBotView(R.layout.dialog_greeting, view -> {
            if (view == null || context == null) {
                return;
            }
            webFrame = view.findViewById(R.id.web_frame);
            footView = view.findViewById(R.id.foot_view);
            transView = view.findViewById(R.id.trans_view);
            applyView = view.findViewById(R.id.apply_view);
            view.setBackgroundColor(MainApp.isDark ? 0xFF212121 : 0xFFF8F8F8);
            if (MainApp.isDark) {
                transView.setTextColor(-328966);
                applyView.setTextColor(-328966);
            }
            webView = new WebNestView(context);
            // evaluateJavascript and the page's own script need script enabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebListener(new DialogGreeting$3(this));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Every navigation, including the page's own links, opens in a separate
                    // dialog. Returning true keeps the greeting page loaded.
                    openLink(request.getUrl().toString());
                    return true;
                }
            });
            webFrame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            transView.setText(R.string.translate);
            transView.setOnClickListener(v -> translatePage());
            applyView.setText(R.string.close);
            applyView.setOnClickListener(v -> webView.post(new DialogGreeting$4(this)));
            // Started only once the web view exists, and before show.
            new DialogGreeting$8(this).start();
            show();
        });
    }

    /**
     * Runs the translate script now if it is ready, or marks it to run when it is.
     */
    public void translatePage() {
        if (webView == null) {
            return;
        }
        if (!jsEnabled) {
            new DialogGreeting$7(this).run();
        }
        // The script is taken and cleared before it runs, so a second tap does not run it again.
        if (!TextUtils.isEmpty(pendingHtml)) {
            String script = pendingHtml;
            pendingHtml = null;
            MainUtil.runJavascript(webView, script, true);
        } else {
            needSave = true;
        }
    }

    public void openLink(String url) {
        // Taps while a link dialog is open are ignored, as are taps after dismiss, when activity
        // is null.
        if (activity == null || TextUtils.isEmpty(url) || webDialog != null) {
            return;
        }
        webDialog = new DialogWebView(activity, url, url, false, 0, listener);
        webDialog.setOnDismissListener(dialog -> webDialog = null);
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (webDialog != null) {
            webDialog.dismiss();
            webDialog = null;
        }
        if (webView != null) {
            // The bridge is removed before destroy, so page script cannot reach this dialog
            // afterwards.
            webView.removeJavascriptInterface("android");
            webView.destroy();
            webView = null;
        }
        if (transView != null) {
            transView.release();
            transView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        activity = null;
        context = null;
        listener = null;
        webFrame = null;
        footView = null;
        greetHtml = null;
        pendingHtml = null;
        super.dismiss();
    }
}
