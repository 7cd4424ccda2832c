/*
 * Builds the bottom dialog that shows a WebView's SslCertificate as plain text. The constructor
 * asks MyDialogBottom to inflate the shared message layout and, in that callback, fills the
 * message with getCertiText, which uses appendName for the subject and issuer blocks, and then
 * shows the dialog. dismiss releases the views, and its null context makes any later dismiss do
 * nothing more than clear dialogShown.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.net.http.SslCertificate;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.text.DateFormat;

/**
 * Bottom dialog that shows the page's SSL certificate: to whom and by whom it was issued, and
 * the dates it is valid between.
 */
public class DialogWebCerti extends MyDialogBottom {
    /**
     * Set to null by dismiss, so a null value means the dialog is already torn down.
     */
    public Context context;

    public MyDialogLinear mainLayout;
    public TextView messageView;
    public MyLineText applyView;

    public DialogWebCerti(MainActivity activity, SslCertificate certificate) {
        super(activity);
        context = getContext();

        // The views exist only once this callback runs, so filling them and the call to show both
        // happen here. A null view or a context already cleared by dismiss stops it early.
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
            // A null certificate gives the http_warning string in place of the details.
            messageView.setText(getCertiText(certificate));
            applyView.setText(R.string.ok);
            applyView.setVisibility(View.VISIBLE);
            applyView.setOnClickListener(v -> dismiss());
            show();
        });
    }

    /**
     * Builds subject, issuer, then the validity dates, each present only when the certificate has
     * it. A typical result is "Issued to / CN : example.org / blank line / Issued by / O : Some CA
     * / blank line / Valid from : … / Valid until : …", with the dates in the device's default
     * date-time format. The final trim drops the blank line that appendName leaves at the end when
     * no dates follow.
     */
    public String getCertiText(SslCertificate certificate) {
        if (certificate == null) {
            return context.getString(R.string.http_warning);
        }
        StringBuilder builder = new StringBuilder();
        appendName(builder, "Issued to", certificate.getIssuedTo());
        appendName(builder, "Issued by", certificate.getIssuedBy());
        DateFormat format = DateFormat.getDateTimeInstance();
        if (certificate.getValidNotBeforeDate() != null) {
            builder.append("Valid from : ").append(format.format(certificate.getValidNotBeforeDate())).append("\n");
        }
        if (certificate.getValidNotAfterDate() != null) {
            builder.append("Valid until : ").append(format.format(certificate.getValidNotAfterDate()));
        }
        return builder.toString().trim();
    }

    /**
     * Writes a heading and then one indented line for each non-empty CN, O and OU field. It ends
     * with an empty line that separates this block from the next. A null name adds nothing, not
     * even the heading.
     */
    public static void appendName(StringBuilder builder, String title, SslCertificate.DName name) {
        if (name == null) {
            return;
        }
        builder.append(title).append("\n");
        if (!TextUtils.isEmpty(name.getCName())) {
            builder.append("  CN : ").append(name.getCName()).append("\n");
        }
        if (!TextUtils.isEmpty(name.getOName())) {
            builder.append("  O : ").append(name.getOName()).append("\n");
        }
        if (!TextUtils.isEmpty(name.getUName())) {
            builder.append("  OU : ").append(name.getUName()).append("\n");
        }
        builder.append("\n");
    }

    @Override
    public void dismiss() {
        // Cleared before the guard, so it is reset even on a repeated dismiss.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        messageView = null;
        super.dismiss();
    }
}
