/*
 * Builds a bottom sheet dialog in three steps that must run in this order: set the size flags and
 * dialog type, call setBotView, then call show once the listener has the view. setBotView builds a
 * full-window CoordinatorLayout root that holds a clickable FrameLayout sheet driven by
 * MyBehaviorDialog. It then inflates the layout into the sheet off the main thread, and when that
 * ends it sets the root as content and sizes the window. The flags dialogShown and dismissed are
 * shared by show, dismiss and the callbacks. They decide whether a late layout is dropped, whether
 * height changes animate and whether the show listener fires.
 */
package com.mycompany.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.behavior.MyBehaviorDialog;

/**
 * Dialog at the bottom of the window. Its layout is inflated off the main thread by setBotView,
 * which hands the view to a BotViewListener; the listener binds it and calls show(). The layout
 * sits in a sheet that a downward drag moves out of sight, which cancels the dialog.
 */
public class MyDialogBottom extends Dialog {
    /**
     * The inflated layout; null until inflation finishes, and stays null when the dialog was
     * dismissed first.
     */
    public View mainView;
    /**
     * True from show until dismiss; gates the height animation and the posted show callback.
     */
    public boolean dialogShown;
    /**
     * Set by dismiss and never cleared in this class, so any layout inflated after a dismiss is
     * dropped.
     */
    public boolean dismissed;
    // a theme was given, so its window background and animation stay
    public boolean sheetMode;
    // the sheet fills the window height
    public boolean mIsFixedSize;
    // the layout changes size while shown, so height changes slide
    public boolean mIsDynamic;
    // 0 : full width, other : at most the shorter side of the screen
    public int dialogType = -1;
    /**
     * Mirrors setCanceledOnTouchOutside; read by the root click listener, because taps beside the
     * sheet land on the full-window root.
     */
    public boolean cancelOutside = true;
    public CoordinatorLayout rootLayout;
    public FrameLayout sheetFrame;
    public MyBehaviorDialog<FrameLayout> sheetBehavior;
    public UserShowListener showListener;

    /**
     * Called on the main thread with the inflated view, or with null when the dialog was dismissed
     * before inflation ended.
     */
    public interface BotViewListener {
        void onViewCreated(View view);
    }

    /**
     * Told only when the list crosses between resting at its top and being scrolled away, not on
     * every scroll step.
     */
    public interface BotListListener {
        void onScrollState(boolean scrolled);
    }

    /**
     * Fired at most once per show, posted through mainView so it runs after show returns.
     */
    public interface UserShowListener {
        void onUserShow();
    }

    /**
     * Theme 0 leaves sheetMode off, so setupWindow installs the transparent background and slide
     * animation.
     */
    public MyDialogBottom(Context context) {
        this(context, 0);
    }

    public MyDialogBottom(Context context, int theme) {
        super(context, theme);
        sheetMode = theme != 0;
        // Must run before any content is set, which happens later in the inflation callback.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The window shrinks for the soft keyboard, so the bottom-anchored sheet rises above it
        // instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // a full screen activity keeps its status bar hidden under the dialog
        if (context instanceof Activity) {
            Window owner = ((Activity) context).getWindow();
            if (owner != null && (owner.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * The sheet's window covers the whole screen; without a theme of its own it is transparent
     * and slides in from the bottom. Set after the content, which resets a floating window.
     */
    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (!sheetMode) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        // Full-window size lets the root receive the taps beside the sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Must follow setDialogType and any change to mIsFixedSize, since both are read here to build
     * the sheet's layout params. Each call replaces the root, sheet and behavior.
     */
    public void setBotView(int layoutId, final BotViewListener listener) {
        Context context = getContext();
        rootLayout = new CoordinatorLayout(context);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOutside) {
                    cancel();
                }
            }
        });
        sheetFrame = new FrameLayout(context);
        // taps on the sheet stay there and do not reach the root
        sheetFrame.setClickable(true);
        // The sheet starts at state 3; with collapsing skipped and hiding allowed, a drag down
        // reaches the hidden state handled below.
        sheetBehavior = new MyBehaviorDialog<>(context);
        sheetBehavior.skipCollapsed = true;
        sheetBehavior.state = 3;
        sheetBehavior.setHideable(true);
        sheetBehavior.callbacks.add(new MyBehaviorDialog.BottomSheetCallback() {
            @Override
            public void onSlide() {
            }

            @Override
            public void onStateChanged(int newState) {
                // 5 : hidden
                if (newState == 5) {
                    // cancel leads to dismiss, which marks the dialog dismissed.
                    cancel();
                }
            }
        });
        // Example: a 2400x1080 landscape display with dialogType -1 gives width 1080, so the sheet
        // is no wider than the short side; in portrait, or with type 0, it spans the window.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (dialogType != 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics.widthPixels > metrics.heightPixels) {
                width = metrics.heightPixels;
            }
        }
        // mIsFixedSize makes the sheet fill the height; otherwise it wraps its layout and sits at
        // the bottom.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(width,
                mIsFixedSize ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.setBehavior(sheetBehavior);
        rootLayout.addView(sheetFrame, params);
        sheetFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: a sheet growing from 400 to 600 pixels gives change 200; it is pushed
                // down 200, then animates back to 0. A shrink gives a negative change, so the
                // sheet starts raised and settles down.
                int change = (bottom - top) - (oldBottom - oldTop);
                // Skipped for static layouts, before show, on the first layout (old height 0) and
                // when only the position changed.
                if (!mIsDynamic || !dialogShown || oldBottom == oldTop || change == 0) {
                    return;
                }
                // the bottom stays put, so a taller sheet slides up from its old top
                v.setTranslationY(v.getTranslationY() + change);
                v.animate().translationY(0).setDuration(200).start();
            }
        });

        // The sheet is passed only to build layout params; the callback adds the view itself on
        // the main thread.
        new AsyncLayoutInflater(context).inflate(layoutId, sheetFrame,
                new AsyncLayoutInflater.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(View view, int resid, ViewGroup parent) {
                        // dismissed before its layout came: the dialog gets no view
                        if (dismissed) {
                            view = null;
                        }
                        // Set even when null, so show skips the user-show callback for a dropped
                        // layout.
                        mainView = view;
                        if (view != null && sheetFrame != null) {
                            sheetFrame.addView(view);
                            // When the layout is dropped, no content is set and the dialog has
                            // nothing to show.
                            setContentView(rootLayout);
                            setupWindow();
                        }
                        // The listener is told in both cases, so it must cope with a null view.
                        if (listener != null) {
                            listener.onViewCreated(view);
                        }
                    }
                });
    }

    /**
     * The sheet passes a downward drag to its list while the list is scrolled away from the top;
     * the listener hears when that changes.
     */
    public void setListView(RecyclerView listView, final BotListListener listener) {
        // A null list is ignored, and the listener never hears anything.
        if (listView == null) {
            return;
        }
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-list state, starting false as if at the top; the first scroll away from the top
            // reports true.
            public boolean scrolled;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any offset above 0 counts as scrolled. Example: offset 0 to 40 reports true, 40
                // to 80 reports nothing, 80 to 0 reports false.
                boolean isScrolled = recyclerView.computeVerticalScrollOffset() > 0;
                if (scrolled == isScrolled) {
                    return;
                }
                scrolled = isScrolled;
                if (listener != null) {
                    listener.onScrollState(isScrolled);
                }
            }
        });
    }

    /**
     * Content that scrolls by itself (a zoomed image) says whether it is at its top; only then can
     * the sheet be dragged down.
     */
    public void setScrollTop(boolean isTop) {
        // Before setBotView there is no behavior, and the call has no effect.
        if (sheetBehavior != null) {
            sheetBehavior.draggable = isTop;
        }
    }

    /**
     * Takes effect only for a later setBotView; the current sheet keeps its width.
     */
    public void setDialogType(int type) {
        dialogType = type;
    }

    /**
     * Applies the style with force to the context's theme, overriding its attributes for
     * everything using that theme; call it before setBotView so the inflated layout picks it up.
     * Style 0 is ignored.
     */
    public void applyStyle(int style) {
        if (style != 0) {
            getContext().getTheme().applyStyle(style, true);
        }
    }

    /**
     * True when the constructor copied the full-screen flag from the owning activity, or when the
     * flag was set on the window later.
     */
    public boolean isFullScreen() {
        Window window = getWindow();
        return window != null
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public void setUserShowListener(UserShowListener listener) {
        showListener = listener;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOutside = cancel;
    }

    @Override
    public void show() {
        dialogShown = true;
        // Any exception from super.show is printed and swallowed, and the user-show callback is
        // then skipped.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (showListener != null && mainView != null) {
            // The check inside drops the callback if the dialog was dismissed or the listener
            // cleared before it runs.
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    if (dialogShown && showListener != null) {
                        showListener.onUserShow();
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Cleared first, so a pending user-show callback and any later height change do nothing.
        dialogShown = false;
        dismissed = true;
        // Any exception from super.dismiss, for example when the window is already gone, is
        // printed, so dismiss never throws.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
