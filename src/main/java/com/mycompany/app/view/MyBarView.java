/*
 * Builds a horizontal row of equally wide MyButtonImage buttons, one per entry of items, and
 * reports taps through BarListener with that entry's type. init rebuilds the children and hands
 * the look to updateBar, which stores icons, names, theme and textColor and then calls refreshBar.
 * setIcon and setIconLoad change the cast or loading state and also call refreshBar. refreshBar
 * relies on child i matching items[i], so the children must come from init. showBar and hideBar
 * fade the whole row, and hideScrollBlocked stops it from hiding.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.wview.WebCastView;

/**
 * Tool bar: one icon button per item type, side by side. A tap or long tap reports the item's
 * type. Icons are black (theme 0), white (theme 1) or tinted with the text colour (theme 2); the
 * refresh item turns into a stop button while a page loads.
 */
public class MyBarView extends LinearLayout {
    public static final int TYPE_CAST = 24;
    public static final int TYPE_REFRESH = 35;

    public interface BarListener {
        void onBarClick(int id, View view, boolean longClick);
    }

    /**
     * The listener is read when a button is tapped, not when it is built, so a listener set after
     * init still receives taps.
     */
    public BarListener listener;
    public int[] items;
    public int[] icons;
    public String[] names;
    public int theme;
    public int textColor;
    public int castIcon;
    public boolean mIsLoading;
    public boolean hideScrollBlocked;

    public MyBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(BarListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the buttons for items; icons and names, when given, replace the item's own icon and
     * title. Of the look, theme and textColor are used here.
     */
    public void init(Context context, int[] items, int[] icons, String[] names, int tabCount,
                     boolean secret, int position, int iconSet, boolean mirror, int theme,
                     int textColor, int padding, int textMode) {
        // The array is kept, not copied, and refreshBar later reads it by child index.
        this.items = items;
        // Old buttons are removed first, so calling init again never stacks a second row.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            // The type is captured per button, so each tap reports the type that button was built
            // for.
            final int type = items[i];
            MyButtonImage button = new MyButtonImage(context);
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The pressed shade uses the app-wide dark flag as read at build time, so a theme
            // change needs init again.
            button.setBgPreColor(MainApp.isDark ? 0x26FFFFFF : 0x14000000);
            button.setTag(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBarClick(type, v, false);
                    }
                }
            });
            button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener == null) {
                        // Returning false when nobody listens leaves the long press unconsumed.
                        return false;
                    }
                    listener.onBarClick(type, v, true);
                    return true;
                }
            });
            // Zero width with weight 1 shares the row equally: five items in 400 px give 80 px
            // each.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateBar(context, icons, names, tabCount, secret, position, iconSet, mirror, theme, textColor);
    }

    public void updateBar(Context context, int[] icons, String[] names, int tabCount, boolean secret,
                          int position, int iconSet, boolean mirror, int theme, int textColor) {
        this.icons = icons;
        this.names = names;
        this.theme = theme;
        this.textColor = textColor;
        refreshBar();
    }

    public void refreshBar() {
        if (items == null) {
            return;
        }
        // Taking the smaller count guards against items and children differing in length.
        int count = Math.min(items.length, getChildCount());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof MyButtonImage)) {
                continue;
            }
            MyButtonImage button = (MyButtonImage) child;
            int type = items[i];
            int res;
            // The icon is chosen in priority order: a given non-zero icon, then the cast icon when
            // set, then a stop icon for refresh while loading, and otherwise the item's own icon.
            // The item's own icon comes from the white set for theme 1 and from the black set for
            // every other theme, including theme 2, which is then tinted.
            if (icons != null && i < icons.length && icons[i] != 0) {
                res = icons[i];
            } else if (type == TYPE_CAST && castIcon != 0) {
                res = castIcon;
            } else if (type == TYPE_REFRESH && mIsLoading) {
                res = theme == 1 ? R.drawable.outline_close_dark_24 : R.drawable.outline_close_black_24;
            } else {
                res = MainUtil.getItemIcon(type, theme == 1 ? 1 : 0);
            }
            button.setImageResource(res);
            // The tint is cleared for other themes, so switching away from theme 2 restores the
            // drawable's own colours.
            ImageViewCompat.setImageTintList(button, theme == 2 ? ColorStateList.valueOf(textColor) : null);
            // A name list shorter than items falls back to the item's own title for the remaining
            // buttons.
            if (names != null && i < names.length) {
                button.setContentDescription(names[i]);
            } else {
                button.setContentDescription(getContext().getString(MainUtil.getItemName(type)));
            }
        }
    }

    /**
     * The cast item's icon.
     */
    public void setIcon(int iconRes, int theme) {
        castIcon = iconRes;
        this.theme = theme;
        refreshBar();
    }

    /**
     * While loading, the refresh item shows a stop icon.
     */
    public void setIconLoad(boolean loading) {
        // An unchanged state returns early, so each load event does not redo every icon.
        if (mIsLoading == loading) {
            return;
        }
        mIsLoading = loading;
        refreshBar();
    }

    public WebCastView getCastView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WebCastView) {
                return (WebCastView) child;
            }
        }
        return null;
    }

    public void setHideScrollBlocked(boolean blocked) {
        hideScrollBlocked = blocked;
    }

    public void showBar(boolean anim) {
        // Cancelling first drops a running hide, so its end action cannot set the row GONE after
        // it has been shown again.
        animate().cancel();
        setVisibility(View.VISIBLE);
        if (anim) {
            animate().translationY(0).alpha(1.0f).setDuration(200).start();
        } else {
            setTranslationY(0);
            setAlpha(1.0f);
        }
    }

    public void hideBar(boolean anim) {
        // While blocked, the call is ignored outright and the row keeps its current state.
        if (hideScrollBlocked) {
            return;
        }
        animate().cancel();
        if (anim) {
            animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The row is set GONE only after the fade ends, so it gives up its space once
                    // it is invisible.
                    setVisibility(View.GONE);
                }
            }).start();
        } else {
            setVisibility(View.GONE);
        }
    }

    public void release() {
        // The listener and all buttons are dropped, so the row needs init again before use.
        listener = null;
        animate().cancel();
        removeAllViews();
    }
}
