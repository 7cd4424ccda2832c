/*
 * Shows a bar that offers the current clipboard text: the label shows a placeholder string until
 * the show button switches it to the real text, and taps on the label or the edit button hand the
 * text to a WebClipListener. bind() must run first. On its first visible call it looks up the
 * child views and attaches the click handlers, and until then setColor, setRoundClip and loadText
 * return early because textView is null. Clipboard reads run on new threads that store into the
 * shared clipText field and then post back to the UI thread, while the busy and loading flags drop
 * taps that arrive while a read is pending. setColor and setRoundClip restyle the children from
 * the dark flag and theme settings, and bind repeats that only when a cached input has changed.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

public class WebClipView extends FrameLayout
{
    /**
     * Receives the clipboard text picked in the clip view
     */
    public interface WebClipListener
    {
        void onTextClick(String text);

        void onEditClick(String text);
    }
    /**
     * Set in the constructor, set again from getContext() when bind looks up the children, and
     * cleared by release.
     */
    public Context context;
    public WebClipListener listener;

    public TextView textView;
    public ImageView iconView;
    public MyButtonImage showButton;
    public MyButtonImage editButton;

    /**
     * Dark flag last applied by setColor; bind compares it with its argument to decide whether to
     * restyle.
     */
    public boolean dark;

    public boolean roundClip;
    /**
     * Theme inputs captured by the last setColor call; bind compares them with the current PrefWeb
     * and MainApp values, so a settings change triggers a restyle on the next bind.
     */
    public boolean lastThemeFlag;
    public boolean lastStyleFlag;
    public boolean lastNight;
    public boolean alignBottom;

    /**
     * Set while a label or edit tap is reading the clipboard, and cleared on the UI thread after
     * the listener call, so extra taps in between are ignored.
     */
    public boolean busy;
    /**
     * Set while the read started by loadText is in flight; the show button ignores taps until it
     * clears.
     */
    public boolean loading;
    /**
     * Cached clipboard text, written from worker threads; null or empty means the next action
     * reads the clipboard again. bind and reset clear it, so each showing starts with a fresh
     * read.
     */
    public String clipText;
    /**
     * True while the label shows the real clipboard text instead of the placeholder string.
     */
    public boolean showText;
    /**
     * When true, setColor leaves this view's own background and the rounding set by setRoundClip
     * untouched.
     */
    public boolean widget;

    public WebClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns the bar to the placeholder state and drops the cache. The icon and label are touched
     * only when the real text was showing.
     */
    public final void reset() {
        if (this.showText) {
            this.showText = false;
            updateShowButton();
            if (this.textView != null) {
                this.textView.setText(R.string.copied_text);
            }
        }
        this.clipText = null;
    }

    /**
     * Drops every child reference. bind treats a null textView as not set up, so a later visible
     * bind would look the children up and attach handlers again.
     */
    public final void release() {
        if (this.showButton != null) {
            this.showButton.release();
            this.showButton = null;
        }
        if (this.editButton != null) {
            this.editButton.release();
            this.editButton = null;
        }
        this.context = null;
        this.listener = null;
        this.textView = null;
        this.iconView = null;
        this.clipText = null;
    }

    /**
     * Reads the clipboard on a new thread. If the text is still meant to be shown when the read
     * ends, it is posted to the label on the UI thread. loading stays set until one of the two
     * paths clears it.
     */
    public final void loadText() {
        if (this.loading || this.textView == null) {
            return;
        }
        this.loading = true;

        new Thread() {
            @Override
            public void run() {
                clipText = MainUtil.getClipboardText(context);
                // The user may have hidden the text during the read, so the label is left alone
                // and only the flag is cleared; the fetched text stays cached.
                if (!showText || textView == null) {
                    loading = false;
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because showText or textView can change
                        // between post and run.
                        if (showText && textView != null) {
                            textView.setText(clipText);
                        }
                        loading = false;
                    }
                });
            }
        }.start();
    }

    /**
     * Icon depends on the theme and on showText: the "off" variant appears while the real text is
     * visible.
     */
    public final void updateShowButton() {
        if (this.showButton == null) {
            return;
        }
        if (MainUtil.isDarkTheme(this.dark)) {
            if (this.showText) {
                this.showButton.setImageResource(R.drawable.outline_visibility_off_dark_20);
            } else {
                this.showButton.setImageResource(R.drawable.outline_visibility_dark_20);
            }
            this.showButton.setBgPreColor(-12632257);
        } else {
            if (this.showText) {
                this.showButton.setImageResource(R.drawable.outline_visibility_off_black_20);
            } else {
                this.showButton.setImageResource(R.drawable.outline_visibility_black_20);
            }
            this.showButton.setBgPreColor(-2039584);
        }
    }

    /**
     * Every call starts with hidden text and no cache. With show false the bar is emptied and set
     * GONE without looking up any children. Otherwise the children are looked up once, styling is
     * redone only if an input differs from its cached value, and the label returns to the
     * placeholder.
     */
    public final void bind(boolean show, boolean dark, boolean alignBottom, boolean roundClip) {
        this.showText = false;
        this.clipText = null;
        if (!show) {
            updateShowButton();
            if (this.textView != null) {
                this.textView.setText(null);
            }
            setVisibility(GONE);
            return;
        }

        if (this.textView == null) {
            this.context = getContext();
            this.textView = findViewById(R.id.text_view);
            this.iconView = findViewById(R.id.icon_view);
            this.showButton = findViewById(R.id.show_view);
            this.editButton = findViewById(R.id.edit_view);

            // Styles the new children with the field values held so far. Because setColor also
            // caches the theme inputs, the check below then restyles only if the dark, roundClip
            // or alignBottom arguments differ.
            setColor(this.dark);
            // Label tap reads the clipboard only when nothing is cached. Back on the UI thread it
            // shows a toast for empty text, or passes the text to onTextClick.
            this.textView.setOnClickListener(view -> {
                if (this.listener == null) {
                    return;
                }
                if (this.busy) {
                    return;
                }
                this.busy = true;

                new Thread() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(clipText)) {
                            clipText = MainUtil.getClipboardText(context);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(clipText)) {
                                    MainUtil.showToast(context, R.string.empty);
                                } else {
                                    if (listener != null) {
                                        listener.onTextClick(clipText);
                                    }
                                }
                                busy = false;
                            }
                        });
                    }
                }.start();
            });
            // Toggles between real and placeholder text. Turning it on with no cache starts
            // loadText, otherwise the cached text is shown at once. Taps are ignored while a load
            // is pending.
            this.showButton.setOnClickListener(view -> {
                if (this.loading || this.textView == null) {
                    return;
                }
                this.showText = !this.showText;
                updateShowButton();
                if (this.showText) {
                    if (TextUtils.isEmpty(clipText)) {
                        loadText();
                    } else {
                        this.textView.setText(this.clipText);
                    }
                } else {
                    this.textView.setText(R.string.copied_text);
                }
            });
            // Same read path as the label tap, but text that MainUtil.isWebUrl rejects gets a
            // trailing space before onEditClick: "hello" becomes "hello ", while a web URL passes
            // unchanged.
            this.editButton.setOnClickListener(view -> {
                if (this.listener == null) {
                    return;
                }
                if (this.busy) {
                    return;
                }
                this.busy = true;

                new Thread() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(clipText)) {
                            clipText = MainUtil.getClipboardText(context);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(clipText)) {
                                    MainUtil.showToast(context, R.string.empty);
                                } else {
                                    String item = clipText;
                                    if (!MainUtil.isWebUrl(item)) {
                                        item += " ";
                                    }
                                    if (listener != null) {
                                        listener.onEditClick(item);
                                    }
                                }
                                busy = false;
                            }
                        });
                    }
                }.start();
            });
        }

        if (this.dark != dark || this.roundClip != roundClip
                || this.lastThemeFlag != PrefWeb.themeFlag
                || this.lastStyleFlag != PrefWeb.styleFlag
                || this.lastNight != MainApp.isDark
                || this.alignBottom != alignBottom) {
            // Fields are stored before setColor because setColor and setRoundClip read roundClip
            // and alignBottom from the fields, not from parameters.
            this.dark = dark;
            this.roundClip = roundClip;
            this.lastThemeFlag = PrefWeb.themeFlag;
            this.lastStyleFlag = PrefWeb.styleFlag;
            this.lastNight = MainApp.isDark;
            this.alignBottom = alignBottom;
            setColor(dark);
        }
        if (this.textView != null) {
            this.textView.setText(R.string.copied_text);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Caches the theme inputs, then, unless widget is set, applies rounding and a view background
     * chosen by MainApp.isDark or the dark flag. The children's colors and icons follow
     * MainUtil.isDarkTheme instead. The edit icon points south-west when alignBottom is set and
     * north-west otherwise.
     */
    public void setColor(boolean dark) {
        if (this.textView == null) {
            return;
        }

        this.dark = dark;
        this.lastThemeFlag = PrefWeb.themeFlag;
        this.lastStyleFlag = PrefWeb.styleFlag;
        this.lastNight = MainApp.isDark;

        if (!this.widget) {
            setRoundClip(this.roundClip);
            if (MainApp.isDark || this.dark) {
                setBackgroundColor(-2130706432);
            } else {
                setBackgroundColor(553648128);
            }
        }

        if (MainUtil.isDarkTheme(this.dark)) {
            this.textView.setBackgroundResource(R.drawable.selector_list_back_dark);
            this.textView.setTextColor(-6184543);
            this.iconView.setImageResource(R.drawable.outline_content_copy_dark_20);
            if (this.alignBottom) {
                this.editButton.setImageResource(R.drawable.outline_south_west_dark_20);
            } else {
                this.editButton.setImageResource(R.drawable.outline_north_west_dark_20);
            }
            this.editButton.setBgPreColor(-12632257);
        } else {
            this.textView.setBackgroundResource(R.drawable.selector_list_back);
            this.textView.setTextColor(-16777216);
            this.iconView.setImageResource(R.drawable.outline_content_copy_black_20);
            if (this.alignBottom) {
                this.editButton.setImageResource(R.drawable.outline_south_west_black_20);
            } else {
                this.editButton.setImageResource(R.drawable.outline_north_west_black_20);
            }
            this.editButton.setBgPreColor(-2039584);
        }
        updateShowButton();
    }

    /**
     * The label is clipped to a rounded outline unless roundClip is on and round mode is off; in
     * that case clipping and padding are both removed. In round mode the view also gets
     * MainApp.clipPadding on the left and right.
     */
    public void setRoundClip(boolean roundClip) {
        if (this.textView == null) {
            return;
        }

        this.roundClip = roundClip;
        boolean hasMargin = MainUtil.isRoundMode(this.dark);
        if (!this.roundClip || hasMargin) {
            if (hasMargin) {
                setPadding(MainApp.clipPadding, 0, MainApp.clipPadding, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
            this.textView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (view == null || outline == null) {
                        return;
                    }
                    // The outline is pushed one radius past one edge, so only the opposite corners
                    // show as rounded. For example, with a radius of 20 and a height of 100, the
                    // rect from 0 to 120 hides the bottom corners. The pushed edge depends on
                    // round mode, roundClip and alignBottom, read from the fields at outline time;
                    // in round mode with roundClip off, all four corners are rounded.
                    int radius = MainApp.cornerRadius;
                    if (MainUtil.isRoundMode(dark)) {
                        if (WebClipView.this.roundClip) {
                            if (alignBottom) {
                                outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(),
                                        radius);
                            } else {
                                outline.setRoundRect(0, 0, view.getWidth(),
                                        view.getHeight() + radius, radius);
                            }
                        } else {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                        }
                    } else {
                        if (alignBottom) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius,
                                    radius);
                        } else {
                            outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(),
                                    radius);
                        }
                    }
                }
            });
            this.textView.setClipToOutline(true);
        } else {
            setPadding(0, 0, 0, 0);
            this.textView.setClipToOutline(false);
        }
    }

    /**
     * Switches only between VISIBLE and INVISIBLE, so a bar made GONE by bind(false) stays gone.
     * Hiding also calls reset, so the label returns to the placeholder and the cache is dropped.
     */
    public void setInvisible(boolean invisible) {
        if (invisible) {
            if (getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
                reset();
            }
        } else {
            if (getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }
}
