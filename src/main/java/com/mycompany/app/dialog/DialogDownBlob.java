/*
 * Once the sheet is inflated it shows a loading message with a cancel button and calls startBlob,
 * which runs a script in the WebView. The script's answer arrives in onBlobData, which writes the
 * file on the bridge thread and posts finish to the main thread. finish and dismiss share the done
 * flag, so the toast and the listener fire at most once. dismiss clears every reference, so a late
 * callback finds context null and stops.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebNestView;

import java.io.OutputStream;

/**
 * Bottom dialog that saves a blob: address, which only the page itself can read: a script in the
 * page reads the blob as a data URL and hands it back, and the bytes go to the item's file.
 */
public class DialogDownBlob extends MyDialogBottom {
    /** The tab's script bridge (WebViewActivity.WebAppInterface), which the page has had since it loaded. */
    public static final String JS_NAME = "android";

    public Context context;
    public WebNestView webView;
    public MainDownSvc.DownItem downItem;
    public DownBlobListener listener;
    /**
     * Set by both finish and dismiss. Once true, finish does nothing, so a late script answer
     * after a cancel gives no toast and no listener call.
     */
    public boolean done;

    public MyDialogLinear mainLayout;
    public TextView messageView;
    public MyLineText applyView;

    /**
     * Called at most once, from finish. A cancel skips it because dismiss sets done and clears the
     * listener.
     */
    public interface DownBlobListener {
        void onDownDone(boolean success);
    }

    public DialogDownBlob(MainActivity activity, WebNestView webView, MainDownSvc.DownItem item,
                          DownBlobListener listener) {
        super(activity);
        context = getContext();
        this.webView = webView;
        downItem = item;
        this.listener = listener;

        setBotView(R.layout.dialog_message, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            messageView = view.findViewById(R.id.message_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                messageView.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            messageView.setText(R.string.loading);
            applyView.setText(R.string.cancel);
            applyView.setVisibility(View.VISIBLE);
            // Cancel goes straight to dismiss, so no toast or result follows.
            applyView.setOnClickListener(v -> dismiss());
            setCanceledOnTouchOutside(false);
            show();
            startBlob();
        });
    }

    public void startBlob() {
        // A missing view, item or URL fails at once with a failure toast and onDownDone(false).
        if (webView == null || downItem == null || TextUtils.isEmpty(downItem.url)) {
            finish(false);
            return;
        }
        // Single quotes are escaped because the URL sits inside a quoted script string. The script
        // fetches it as a blob, reads it with readAsDataURL and passes the data URL to onBlobData,
        // or null on a network error.
        String script = "(function(){var x=new XMLHttpRequest();x.open('GET','" + downItem.url.replace("'", "\\'")
                + "',true);x.responseType='blob';x.onload=function(){var r=new FileReader();r.onloadend=function(){"
                + JS_NAME + ".onBlobData(r.result);};r.readAsDataURL(x.response);};x.onerror=function(){"
                + JS_NAME + ".onBlobData(null);};x.send();})();";
        // No result callback is given; the outcome only comes back through onBlobData.
        webView.evaluateJavascript(script, null);
    }

    public class BlobInterface {
        @JavascriptInterface
        public void onBlobData(String dataUrl) {
            // Bridge methods run off the main thread, so the file is written here and only finish,
            // which touches views and the listener, is posted to the main looper.
            boolean success = saveData(dataUrl);
            new Handler(Looper.getMainLooper()).post(() -> finish(success));
        }
    }

    /**
     * Writes the bytes of a data URL ("data:type;base64,...") to the item's file.
     */
    public boolean saveData(String dataUrl) {
        // Read into locals once, since dismiss on the main thread may clear the fields while this
        // runs.
        Context appContext = context;
        MainDownSvc.DownItem item = downItem;
        if (appContext == null || item == null || TextUtils.isEmpty(dataUrl) || TextUtils.isEmpty(item.savePath)) {
            return false;
        }
        // The payload is everything after the first comma. For "data:;base64,QUJD" the index is
        // 12, and "QUJD" decodes to 3 bytes.
        int index = dataUrl.indexOf(',');
        if (index < 0) {
            return false;
        }
        OutputStream output = null;
        try {
            // Malformed Base64 throws, and the catch turns that into false.
            byte[] bytes = Base64.decode(dataUrl.substring(index + 1), Base64.DEFAULT);
            output = MainUtil.getOutputStream(appContext, item.savePath, false);
            if (output == null) {
                return false;
            }
            output.write(bytes);
            output.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after return true. A failed close is only logged and
            // does not change the result.
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void finish(boolean success) {
        // A null context means dismiss already ran.
        if (done || context == null) {
            return;
        }
        done = true;
        MainUtil.showToast(context, success ? R.string.down_complete : R.string.down_fail);
        if (listener != null) {
            listener.onDownDone(success);
        }
        // Last, because dismiss clears the context and listener used above.
        dismiss();
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // Stops a finish already posted by onBlobData from acting after a cancel.
        done = true;
        webView = null;
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        listener = null;
        downItem = null;
        messageView = null;
        super.dismiss();
    }
}
