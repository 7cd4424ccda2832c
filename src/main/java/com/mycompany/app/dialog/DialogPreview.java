/*
 * Previews one address in a bottom dialog, either as an image or as a live page, with an action
 * bar that passes the address to a PreviewListener. The constructor stores the inputs. The
 * setBotView callback binds and themes the views, wires the buttons, picks the content view, sizes
 * the frame for the current orientation and then shows the dialog. While it is open, the host
 * forwards orientation changes to onOrientation and lifecycle events to onPause and onResume,
 * which matter only when a web view exists. dismiss tears down the image request or web view,
 * releases the views and clears every reference; a null context marks it as done.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyFadeFrame;

/**
 * Bottom dialog that previews an address: an image (by its MIME type, or a bitmap given) or else
 * the page in a small web view. The action bar hands the address to the listener.
 */
public class DialogPreview extends MyDialogBottom {
    public Context context;
    public PreviewListener listener;
    /**
     * Read by each button at click time, so every action receives the same address the content was
     * loaded from.
     */
    public String url;
    public String referer;
    public String mimeType;
    /**
     * When non-null it is shown directly and takes precedence over the MIME type and the address.
     */
    public Bitmap bitmap;

    public RelativeLayout rootView;
    public MyDialogRelative bodyFrame;
    public FrameLayout viewFrame;
    public MyFadeFrame controlView;
    public MyButtonImage downButton;
    public MyButtonImage otherButton;
    public MyButtonImage shareButton;
    public MyButtonImage copyButton;
    public MyButtonImage fullButton;
    public ImageView imageView;
    public WebView webView;

    /**
     * The action bar, in its order: download, open with another app (with the MIME type), share,
     * copy the address, open it in full.
     */
    public interface PreviewListener {
        void onDown(String url);

        void onOpen(String url, String mimeType);

        void onShare(String url);

        void onCopy(String url);

        void onFull(String url, boolean newTab);
    }

    public DialogPreview(MainActivity activity, String url, String referer, Bitmap bitmap,
                         String mimeType, PreviewListener listener) {
        super(activity);
        context = getContext();
        this.url = url;
        this.referer = referer;
        this.bitmap = bitmap;
        this.mimeType = mimeType;
        this.listener = listener;

        setBotView(R.layout.dialog_preview, view -> {
            if (view == null || context == null) {
                return;
            }
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            rootView = (RelativeLayout) view;
            bodyFrame = view.findViewById(R.id.body_frame);
            viewFrame = view.findViewById(R.id.view_frame);
            controlView = view.findViewById(R.id.control_view);
            downButton = view.findViewById(R.id.icon_down);
            otherButton = view.findViewById(R.id.icon_other);
            shareButton = view.findViewById(R.id.icon_share);
            copyButton = view.findViewById(R.id.icon_copy);
            fullButton = view.findViewById(R.id.icon_full);
            bodyFrame.setBackgroundColor(MainApp.isDark ? Color.BLACK : Color.WHITE);
            if (MainApp.isDark) {
                downButton.setImageResource(R.drawable.outline_download_dark_24);
                otherButton.setImageResource(R.drawable.outline_open_with_dark_24);
                shareButton.setImageResource(R.drawable.outline_share_dark_24);
                copyButton.setImageResource(R.drawable.outline_link_dark_24);
                fullButton.setImageResource(R.drawable.outline_fullscreen_dark_24);
            }
            // A tap outside the body, on the root, closes the preview.
            rootView.setOnClickListener(v -> dismiss());
            // This empty listener still consumes taps on the body, so they do not reach the root
            // and close the dialog.
            bodyFrame.setOnClickListener(v -> {
            });

            // Without a listener or an address the bar is hidden. The buttons below are still
            // wired but cannot be reached while it is gone.
            if (listener == null || TextUtils.isEmpty(this.url)) {
                controlView.setVisibility(View.GONE);
            }
            downButton.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onDown(this.url);
                }
            });
            otherButton.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onOpen(this.url, this.mimeType);
                }
            });
            shareButton.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onShare(this.url);
                }
            });
            copyButton.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onCopy(this.url);
                }
            });
            fullButton.setOnClickListener(v -> {
                if (this.listener != null) {
                    // The new-tab flag is always false here.
                    this.listener.onFull(this.url, false);
                }
            });

            // Example: a null bitmap with mimeType "image/png" goes to Glide, while a null bitmap
            // with "text/html" or a null type loads the page in a web view.
            if (this.bitmap != null || isImage()) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewFrame.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (this.bitmap != null) {
                    imageView.setImageBitmap(this.bitmap);
                } else {
                    // The referer is passed to MainUtil.getGlideUrl together with the address. The
                    // request is tied to the context and cleared in dismiss.
                    Glide.with(context).load(MainUtil.getGlideUrl(this.url, this.referer)).into(imageView);
                }
            } else {
                webView = new WebView(context);
                // A plain WebViewClient keeps link navigation inside this web view instead of
                // handing it to another app.
                webView.setWebViewClient(new WebViewClient());
                viewFrame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webView.loadUrl(this.url);
            }
            updateVisibility(MainUtil.isLandscape(context));
            show();
        });
    }

    /**
     * Matches any type beginning with "image", such as "image/jpeg"; null is not an image.
     */
    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * The preview takes half the height in portrait and most of it in landscape.
     */
    public void updateVisibility(boolean isLand) {
        if (viewFrame == null || context == null) {
            return;
        }
        int height = context.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = viewFrame.getLayoutParams();
        if (params != null) {
            // Example: a display 2000 px high gives a 1500 px frame in landscape and a 1000 px
            // frame in portrait. Integer division rounds down.
            params.height = isLand ? height * 3 / 4 : height / 2;
            viewFrame.setLayoutParams(params);
        }
    }

    /**
     * Takes the opposite flag to updateVisibility, hence the negation.
     */
    public void onOrientation(boolean isPort) {
        updateVisibility(!isPort);
    }

    /**
     * Only the web view needs pausing; an image preview ignores both lifecycle calls.
     */
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (imageView != null) {
            try {
                // Cancels any pending Glide load into the view. An exception here is only logged,
                // so the rest of the teardown still runs.
                Glide.with(context).clear(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView = null;
        }
        if (webView != null) {
            // Loading is stopped before destroy and the reference is dropped, so no page keeps
            // running after the dialog closes.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        if (bodyFrame != null) {
            bodyFrame.release();
            bodyFrame = null;
        }
        if (controlView != null) {
            controlView.release();
            controlView = null;
        }
        if (downButton != null) {
            downButton.release();
            downButton = null;
        }
        if (otherButton != null) {
            otherButton.release();
            otherButton = null;
        }
        if (shareButton != null) {
            shareButton.release();
            shareButton = null;
        }
        if (copyButton != null) {
            copyButton.release();
            copyButton = null;
        }
        if (fullButton != null) {
            fullButton.release();
            fullButton = null;
        }
        context = null;
        listener = null;
        rootView = null;
        viewFrame = null;
        bitmap = null;
        super.dismiss();
    }
}
