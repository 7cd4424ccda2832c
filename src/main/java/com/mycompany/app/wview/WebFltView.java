/*
 * Shows one icon button over the page and passes its click to the bar listener; the icon,
 * background and position depend on type and the current theme. showView reveals it and, unless
 * hiding is blocked, posts hideRunnable to hide it again after three seconds. release removes the
 * listener, click handler and pending hide when the view is dropped.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyButtonImage;

/**
 * A floating button over the page, on the side the scroll buttons use: type 1 opens the page's
 * images (its id is that browser action, 7), type 2 offers the saved logins of the page; in
 * read-aloud mode types 3, 4 and 5 (read-aloud mode, tabs, menu) stand one above the other.
 */
public class WebFltView extends FrameLayout {
    public static final int ACTION_PAGE_IMAGES = 7;

    /**
     * Fixed at construction; it picks the icon and the vertical slot.
     */
    public int type;
    public MyButtonImage buttonView;
    public MyBarView.BarListener listener;
    public boolean hideBlocked;

    public WebFltView(Context context, int type) {
        super(context);
        this.type = type;
        buttonView = new MyButtonImage(context);
        buttonView.setScaleType(ImageView.ScaleType.CENTER);
        if (type == 1) {
            // Only the images button gets an id, so the listener can tell it apart through the
            // clicked view; the click always passes 0 as the first argument.
            buttonView.setId(ACTION_PAGE_IMAGES);
        }
        buttonView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBarClick(0, v, false);
            }
        });
        addView(buttonView, new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize));
        // refreshView reads the layout params that addView has just set, so it must follow it; the
        // view then starts hidden.
        refreshView();
        setVisibility(View.GONE);
    }

    public final void setFltListener(MyBarView.BarListener listener) {
        this.listener = listener;
    }

    public final void setHideBlocked(boolean blocked) {
        hideBlocked = blocked;
        if (blocked) {
            // Cancels a pending hide so that a shown button stays up while hiding is blocked.
            removeCallbacks(hideRunnable);
        }
    }

    public final Runnable hideRunnable = () -> setVisibility(View.GONE);

    public final void refreshView() {
        boolean dark = MainApp.isDark;
        if (type == 2) {
            buttonView.setImageResource(dark ? R.drawable.outline_vpn_key_dark_24 : R.drawable.outline_vpn_key_black_24);
        } else if (type == 3) {
            buttonView.setImageResource(dark ? R.drawable.outline_text_to_speech_dark_24 : R.drawable.outline_text_to_speech_black_24);
        } else if (type == 4) {
            buttonView.setImageResource(dark ? R.drawable.outline_filter_none_dark_24 : R.drawable.outline_filter_none_black_24);
        } else if (type == 5) {
            buttonView.setImageResource(dark ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        } else {
            buttonView.setImageResource(dark ? R.drawable.outline_photo_library_dark_24 : R.drawable.outline_photo_library_black_24);
        }
        buttonView.setBgNorColor(dark ? -14606047 : -460552);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) buttonView.getLayoutParams();
        // The side follows the scroll buttons: position 3 puts the button at the start edge, any
        // other value at the end.
        params.gravity = (PrefZone.mShowUpPos == 3 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        // Read-aloud buttons stack around the vertical centre. With iconSize 48, type 3 sits 96
        // above, type 4 at the centre and type 5 96 below; types 1 and 2 stay centred.
        params.topMargin = type > 2 ? (type - 4) * 2 * MainApp.iconSize : 0;
        buttonView.setLayoutParams(params);
    }

    // shown, it goes again after a while unless blocked
    public final void showView(boolean show) {
        // Clearing the pending hide first means each show restarts the three-second timer.
        removeCallbacks(hideRunnable);
        if (!show) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!hideBlocked) {
            postDelayed(hideRunnable, 3000L);
        }
    }

    public final void release() {
        removeCallbacks(hideRunnable);
        listener = null;
        buttonView.setOnClickListener(null);
    }
}
