/*
 * Shows the cookies the WebView's CookieManager holds for one url and can delete them all.
 * getCookies reads the cookie string, and the dialog splits it into lines. deleteCookies
 * overwrites each cookie by name with an expired value for every Domain and Path pair built by
 * getCookieScopes, because a cookie stored under a domain or path is only replaced by a write that
 * names the same one. Deletion ends with a flush, a toast and dismiss.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog that lists the cookies the current site has stored, one per line, and deletes
 * them on request.
 */
public class DialogSetCookie extends MyDialogBottom {
    public MainActivity activity;
    public Context context;
    public String pageUrl;

    public MyDialogLinear mainLayout;
    public TextView messageView;
    public MyLineText applyView;

    public DialogSetCookie(MainActivity activity, String url) {
        super(activity);
        this.activity = activity;
        context = getContext();
        pageUrl = url;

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
            // An empty or unreadable cookie list shows the empty text and hides the delete button.
            String cookies = getCookies(pageUrl);
            if (TextUtils.isEmpty(cookies)) {
                messageView.setText(R.string.empty);
                applyView.setVisibility(View.GONE);
            } else {
                // The manager joins cookies with "; ", so each name=value pair lands on its own
                // line.
                messageView.setText(cookies.replace("; ", "\n"));
                applyView.setText(R.string.delete);
                applyView.setVisibility(View.VISIBLE);
                applyView.setOnClickListener(v -> {
                    deleteCookies(pageUrl);
                    MainUtil.showToast(context, R.string.deleted);
                    dismiss();
                });
            }
            show();
        });
    }

    /**
     * Returns null for an empty url or when the manager throws, so callers test the result with
     * TextUtils.isEmpty.
     */
    public static String getCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every cookie of the url is set again with an expiry in the past, which removes it.
     */
    public static void deleteCookies(String url) {
        String cookies = getCookies(url);
        if (TextUtils.isEmpty(cookies)) {
            return;
        }
        try {
            CookieManager manager = CookieManager.getInstance();
            List<String> scopes = getCookieScopes(url);
            for (String cookie : cookies.split(";")) {
                int index = cookie.indexOf('=');
                // Only the name is kept; an entry without '=' is taken whole as the name, and
                // blank names are skipped.
                String name = (index < 0 ? cookie : cookie.substring(0, index)).trim();
                if (!TextUtils.isEmpty(name)) {
                    for (String scope : scopes) {
                        manager.setCookie(url, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT" + scope);
                    }
                }
            }
            manager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crosses every Domain attribute (none, the full host, and each parent that still contains a
     * dot) with every Path attribute (none, "/", each parent with and without a trailing slash,
     * and the full path). Example: host a.b.c and path /x/y give domains none, a.b.c and b.c, and
     * paths none, /, /x, /x/ and /x/y, so 15 scopes.
     */
    private static List<String> getCookieScopes(String url) {
        List<String> domains = new ArrayList<>();
        domains.add("");
        List<String> paths = new ArrayList<>();
        paths.add("");
        paths.add("; Path=/");
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host)) {
            domains.add("; Domain=" + host);
            int index = host.indexOf('.');
            // The loop stops before the last label, so a bare top-level part such as c is never
            // named as a domain.
            while (index >= 0 && host.indexOf('.', index + 1) > 0) {
                domains.add("; Domain=" + host.substring(index + 1));
                index = host.indexOf('.', index + 1);
            }
        }
        String path = uri.getPath();
        if (path != null) {
            // Starting at 1 skips the leading slash, which the "; Path=/" entry already covers.
            for (int index = path.indexOf('/', 1); index > 0; index = path.indexOf('/', index + 1)) {
                paths.add("; Path=" + path.substring(0, index));
                paths.add("; Path=" + path.substring(0, index + 1));
            }
            if (path.length() > 1) {
                paths.add("; Path=" + path);
            }
        }
        List<String> scopes = new ArrayList<>();
        for (String domain : domains) {
            for (String item : paths) {
                scopes.add(domain + item);
            }
        }
        return scopes;
    }

    @Override
    public void dismiss() {
        // The delete button also ends here, so the views are released on that path too.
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
        activity = null;
        context = null;
        messageView = null;
        pageUrl = null;
        super.dismiss();
    }
}
