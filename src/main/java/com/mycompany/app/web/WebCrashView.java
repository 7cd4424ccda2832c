/*
 * Shows a full panel with a stored URL, a load button that passes that URL back, and four buttons
 * that each report a fixed code through CrashViewListener. setListener also acts as setup: it
 * looks up the children, applies the fixed load-button colors and the theme, and attaches every
 * click handler. Until it runs, applyTheme and setCrashUrl skip the children. updatePadding sizes
 * the bottom padding from app and preference values, independent of the other methods.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonText;

public class WebCrashView extends RelativeLayout
{
    public interface CrashViewListener
    {
        void onAction(int type);

        void onLoad(String url);
    }

    public CrashViewListener listener;

    /**
     * Read when the load button is tapped, so the latest value set by setCrashUrl is passed to
     * onLoad.
     */
    public String crashUrl;

    public TextView notiView;
    public TextView siteView;
    public MyButtonText loadButton;
    public TextView infoView;
    public MyButtonText button1;
    public MyButtonText button2;
    public MyButtonText button3;
    public MyButtonText button4;

    public WebCrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colors follow MainApp.isDark alone; the method returns until setListener has looked up the
     * children. The load button keeps the fixed colors set in setListener.
     */
    public final void applyTheme() {
        if (this.notiView == null) {
            return;
        }
        if (MainApp.isDark) {
            setBackgroundColor(-16777216);

            this.notiView.setTextColor(-328966);
            this.siteView.setTextColor(-328966);
            this.infoView.setTextColor(-328966);

            this.button1.setTextColor(-328966);
            this.button1.setBgColor(-15198184, -12632257);

            this.button2.setTextColor(-328966);
            this.button2.setBgColor(-15198184, -12632257);

            this.button3.setTextColor(-328966);
            this.button3.setBgColor(-15198184, -12632257);

            this.button4.setTextColor(-328966);
            this.button4.setBgColor(-15198184, -12632257);
        } else {
            setBackgroundColor(-1);

            this.notiView.setTextColor(-16777216);
            this.siteView.setTextColor(-16777216);
            this.infoView.setTextColor(-16777216);

            this.button1.setTextColor(-16777216);
            this.button1.setBgColor(-460552, 553648128);

            this.button2.setTextColor(-16777216);
            this.button2.setBgColor(-460552, 553648128);

            this.button3.setTextColor(-16777216);
            this.button3.setBgColor(-460552, 553648128);

            this.button4.setTextColor(-16777216);
            this.button4.setBgColor(-460552, 553648128);
        }
    }

    /**
     * Bottom padding is MainApp.bottomPadding plus the bottom bar and nav bar heights, unless
     * PrefWeb turns each one off. For example, a base of 0, a bar of 56 and a nav bar of 48 with
     * both allowed gives 104. Padding is only set when it changes, and the other three sides are
     * set to 0.
     */
    public final void updatePadding() {
        int padding = MainApp.bottomPadding;
        if (!PrefWeb.noBottomBarPadding) {
            padding += MainUtil.getBottomBarHeight();
        }
        if (!PrefWeb.noNavBarPadding) {
            padding += MainUtil.getNavBarHeight();
        }
        if (getPaddingBottom() != padding) {
            setPadding(0, 0, 0, padding);
        }
    }

    /**
     * Stores the URL for the load button and shows it in the site label once that label exists.
     */
    public void setCrashUrl(String HideUrl) {
        this.crashUrl = HideUrl;
        if (this.siteView != null) {
            this.siteView.setText(HideUrl);
        }
    }

    public void setListener(CrashViewListener listener) {
        this.listener = listener;

        this.notiView = findViewById(R.id.noti_view);
        this.siteView = findViewById(R.id.site_view);
        this.loadButton = findViewById(R.id.load_view);
        this.infoView = findViewById(R.id.info_view);
        this.button1 = findViewById(R.id.set_view_1);
        this.button2 = findViewById(R.id.set_view_2);
        this.button3 = findViewById(R.id.set_view_3);
        this.button4 = findViewById(R.id.set_view_4);

        this.loadButton.setTextColor(-1);
        this.loadButton.setBgColor(-13022805, -10720320);

        applyTheme();

        // consumes clicks on the background
        setOnClickListener(view -> {
        });
        this.loadButton.setOnClickListener(view -> {
            if (WebCrashView.this.listener != null) {
                WebCrashView.this.listener.onLoad(WebCrashView.this.crashUrl);
            }
        });
        // Each of the four buttons sends its own fixed code to onAction. The listener is read at
        // tap time, so replacing or clearing it takes effect at once.
        this.button1.setOnClickListener(view -> {
            if (WebCrashView.this.listener != null) {
                WebCrashView.this.listener.onAction(2);
            }
        });
        this.button2.setOnClickListener(view -> {
            if (WebCrashView.this.listener != null) {
                WebCrashView.this.listener.onAction(7);
            }
        });
        this.button3.setOnClickListener(view -> {
            if (WebCrashView.this.listener != null) {
                WebCrashView.this.listener.onAction(13);
            }
        });
        this.button4.setOnClickListener(view -> {
            if (WebCrashView.this.listener != null) {
                WebCrashView.this.listener.onAction(27);
            }
        });
    }
}
