/*
 * Asks for a name and pins a home-screen shortcut that reopens pageUrl in WebViewActivity. The
 * layout callback fills the name box with the page title. addShortcut validates the name and
 * address, builds the intent and icon, and asks ShortcutManagerCompat to pin the shortcut. The
 * listener supplies the icon and is told through onApply only when the pin request is accepted.
 * Once validation passes, the dialog closes after the attempt whatever its outcome.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.web.WebViewActivity;

/**
 * Bottom dialog that puts a shortcut to the page on the home screen, under the name typed in and
 * with the page's icon.
 */
public class DialogEditShort extends MyDialogBottom {
    public Context context;
    public EditShortListener listener;
    public String pageUrl;

    public MyDialogLinear mainLayout;
    public TextView titleView;
    public MyEditText editText;
    public MyLineText applyView;

    /**
     * getIcon may return null or a bitmap that MainUtil.isValidBitmap rejects. addShortcut then
     * falls back to a bundled drawable.
     */
    public interface EditShortListener {
        void onApply();

        Bitmap getIcon();
    }

    public DialogEditShort(MainActivity activity, String title, String url, EditShortListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        pageUrl = url;

        // Uses the same edit-text layout as DialogFileRename; only the title, text and button
        // label differ.
        setBotView(R.layout.dialog_edit_text, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            titleView = view.findViewById(R.id.edit_title);
            editText = view.findViewById(R.id.edit_text);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                titleView.setTextColor(-6184543);
                editText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            titleView.setText(R.string.name);
            editText.setText(title);
            applyView.setText(R.string.add_shortcut);
            applyView.setOnClickListener(v -> addShortcut());
            show();
        });
    }

    public void addShortcut() {
        // Both are null after dismiss, so a late tap does nothing.
        if (context == null || editText == null) {
            return;
        }
        String name = MainUtil.getEditText(editText, true);
        // A validation failure shows a toast and returns before dismiss, so the dialog stays open
        // for another try.
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        if (TextUtils.isEmpty(pageUrl)) {
            MainUtil.showToast(context, R.string.invalid_url);
            return;
        }
        // setClass makes the intent explicit, so the shortcut always opens this app's
        // WebViewActivity with the page address as its data.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        intent.setClass(context, WebViewActivity.class);
        Bitmap icon = listener != null ? listener.getIcon() : null;
        IconCompat iconCompat = MainUtil.isValidBitmap(icon) ? IconCompat.createWithBitmap(icon)
                : IconCompat.createWithResource(context, R.drawable.outline_public_black_24);
        try {
            // pageUrl is also the shortcut id, so pinning the same address again reuses the same
            // id.
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, pageUrl)
                    .setShortLabel(name)
                    .setIcon(iconCompat)
                    .setIntent(intent)
                    .build();
            // A false result gets the not-supported toast. The null callback argument means no
            // result intent is sent when pinning completes.
            if (ShortcutManagerCompat.requestPinShortcut(context, info, null)) {
                if (listener != null) {
                    listener.onApply();
                }
            } else {
                MainUtil.showToast(context, R.string.not_supported);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainUtil.showToast(context, R.string.fail);
        }
        // Runs after success, an unsupported launcher or an exception alike.
        dismiss();
    }

    @Override
    public void dismiss() {
        // A second call finds context null and returns before releasing anything again.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        listener = null;
        titleView = null;
        pageUrl = null;
        super.dismiss();
    }
}
