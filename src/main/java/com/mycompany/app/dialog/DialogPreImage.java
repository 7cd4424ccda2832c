/*
 * Shows one image in a bottom dialog, with a control bar that a tap toggles. Its buttons pass the
 * image path to a preview listener from the caller for download, open, share, copy and full-screen
 * actions. The constructor inflates the layout through setBotView, wires the controls, may add a
 * one-time pinch guide overlay, sizes the frame with updateHeight, shows the dialog and then posts
 * loadImage. loadImage and loadSvgImage load the path with Glide and attach a ZoomImageAttacher on
 * the first successful load. On failure they retry a network image once with the fallback URL
 * cleared, and otherwise show showErrorIcon. dismiss releases the custom views and nulls the
 * shared fields, and the load callbacks check those fields for null before touching any view.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequest;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;
import com.mycompany.app.zoom.ZoomImageAttacher;

public class DialogPreImage extends MyDialogBottom {

    public static final int DUMMY_INDEX = 0;

    public Context mContext;
    public MainActivity mActivity;
    public DialogPreview.PreviewListener mListener;

    /**
     * The path or URL to display and the argument passed to every listener action; an empty value
     * makes loadImage show the error icon at once.
     */
    public String mImagePath;
    /**
     * Second argument to MainUtil.getGlideUrl for network paths; it is set to null after the first
     * failed network load, which both starts the single retry and prevents any further retry.
     */
    public String mFallbackUrl;

    public RelativeLayout mRootView;
    public MyDialogRelative mBodyFrame;
    public FrameLayout mViewFrame;
    public MyCoverView mLoadView;
    public MyFadeFrame mControlView;
    public MyButtonImage mDownButton;
    public MyButtonImage mOtherButton;
    public MyButtonImage mShareButton;
    public MyButtonImage mCopyButton;
    public MyButtonImage mFullButton;
    public ImageView mImageView;

    public MyFadeFrame mGuideView;
    /**
     * Created lazily from the activity by the first load and reused by retries; dismiss clears the
     * image view's request through it before nulling it.
     */
    public GlideRequests mGlideRequests;
    /**
     * Set by each load from URLUtil.isNetworkUrl on the path and read by the failure callbacks, so
     * only http or https sources are retried with the fallback cleared.
     */
    public boolean isNetworkSource;

    /**
     * Pinch-zoom handler for mImageView, created only on the first successful load and kept for
     * later loads; dismiss releases it.
     */
    public ZoomImageAttacher mImageAttacher;

    /**
     * 다이얼로그 생성자
     */
    public DialogPreImage(MainActivity activity, String imagePath, String fallbackUrl,
                          DialogPreview.PreviewListener listener) {
        super(activity);

        mActivity = activity;
        mContext = getContext();
        mImagePath = imagePath;
        mFallbackUrl = fallbackUrl;
        mListener = listener;
        // The callback runs once the layout is inflated; a null view returns before any field is
        // set, so show is never reached from here.
        setBotView(R.layout.dialog_preview, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }

                mRootView = (RelativeLayout) view;
                mBodyFrame = mRootView.findViewById(R.id.body_frame);
                mViewFrame = mRootView.findViewById(R.id.view_frame);
                mBodyFrame.setBackgroundColor(Color.BLACK);
                // The border width is an eighth of MainApp.sEdgeSize, rounded, e.g. an edge size
                // of 20 gives 2.5, which rounds to 3.
                mBodyFrame.setBorder(-5197648,
                        Math.round(MainApp.sEdgeSize / 8.0f));

                // Taps on the root outside the body dismiss the dialog.
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // An empty click listener makes the body frame clickable, so taps inside it are
                // consumed there and never reach the root's dismiss handler.
                mBodyFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mLoadView = mRootView.findViewById(R.id.load_view);
                mControlView = mRootView.findViewById(R.id.control_view);
                mDownButton = mRootView.findViewById(R.id.icon_down);
                mOtherButton = mRootView.findViewById(R.id.icon_other);
                mShareButton = mRootView.findViewById(R.id.icon_share);
                mCopyButton = mRootView.findViewById(R.id.icon_copy);
                mFullButton = mRootView.findViewById(R.id.icon_full);
                // Each action button hides the control frame before calling the listener; the
                // listener is checked on every click because dismiss nulls it.
                mDownButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlView != null) {
                            mControlView.showFrame(false);
                        }
                        if (mListener != null) {
                            mListener.onDown(mImagePath);
                        }
                    }
                });
                mOtherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlView != null) {
                            mControlView.showFrame(false);
                        }
                        if (mListener != null) {
                            mListener.onOpen(mImagePath, "image/*");
                        }
                    }
                });
                mShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlView != null) {
                            mControlView.showFrame(false);
                        }
                        if (mListener != null) {
                            mListener.onShare(mImagePath);
                        }
                    }
                });
                // Unlike the other buttons, copy keeps the control frame shown.
                mCopyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlView != null) {
                            mControlView.showFrame(true);
                        }
                        if (mListener != null) {
                            mListener.onCopy(mImagePath);
                        }
                    }
                });
                mFullButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mControlView != null) {
                            mControlView.showFrame(false);
                        }
                        if (mListener != null) {
                            mListener.onFull(mImagePath, true);
                        }
                    }
                });

                // The image view is created in code to fill mViewFrame; FIT_CENTER is also the
                // scale type restored after each successful load.
                mImageView = new ImageView(mActivity);
                mViewFrame.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // The preference is read again inside the posted task and again after async
                // inflation, because the user can turn it off or dismiss can null mViewFrame in
                // between; a non-null mGuideView also stops a second overlay being added.
                if (PrefRead.mGuidePrev) {
                    mViewFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!PrefRead.mGuidePrev) {
                                return;
                            }
                            if (mGuideView != null || mViewFrame == null) {
                                return;
                            }
                            // Async inflation keeps the guide layout off the main thread; if it
                            // yields a null view, the layout is inflated synchronously into the
                            // same parent with attachToRoot false, since addView below attaches
                            // it.
                            new AsyncLayoutInflater(mContext).inflate(
                                    R.layout.guide_image_pinch, mViewFrame,
                                    new AsyncLayoutInflater.OnInflateFinishedListener() {
                                        @Override
                                        public void onInflateFinished(View view, int resid, ViewGroup parent) {
                                            MyFadeFrame guideView = null;
                                            if (view != null) {
                                                guideView = (MyFadeFrame) view;
                                            }
                                            if (!PrefRead.mGuidePrev) {
                                                return;
                                            }
                                            if (mGuideView != null || mViewFrame == null) {
                                                return;
                                            }
                                            if (guideView != null) {
                                                mGuideView = guideView;
                                            } else {
                                                mGuideView = (MyFadeFrame) LayoutInflater.from(mContext)
                                                        .inflate(R.layout.guide_image_pinch, mViewFrame,
                                                                false);
                                            }
                                            mGuideView.setListener(new MyFadeListener() {
                                                @Override
                                                public void onFadeEnd(boolean release) {
                                                    // When onFadeEnd reports release as false, the
                                                    // overlay is released, removed from the frame and
                                                    // mGuideView nulled; the other fade events are
                                                    // ignored.
                                                    if (!release) {
                                                        if (mGuideView != null && mViewFrame != null) {
                                                            mGuideView.release();
                                                            mViewFrame.removeView(mGuideView);
                                                            mGuideView = null;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFadeChanged(boolean released, boolean byUser) {
                                                }

                                                @Override
                                                public void onFadeCancel() {
                                                }
                                            });
                                            // The first touch on the guide turns the preference
                                            // off in memory and persists it, so later dialogs skip
                                            // the guide, then fades the overlay out.
                                            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                    if (PrefRead.mGuidePrev) {
                                                        PrefRead.mGuidePrev = false;
                                                        PrefSet.saveBoolean(8, mContext, "mGuidePrev",
                                                                false);
                                                    }
                                                    if (mGuideView != null) {
                                                        mGuideView.showFrame(false);
                                                    }
                                                    // Returning false leaves the touch unconsumed by
                                                    // this listener.
                                                    return false;
                                                }
                                            });
                                            mViewFrame.addView(mGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        }
                                    });
                        }
                    });
                }

                // Sizes the view frame for the current orientation before the dialog is shown.
                updateHeight(MainUtil.isLandscape(mContext));
                show();

                // Posting runs the first load on a later main-thread pass after show returns;
                // loadImage returns early if dismiss has since nulled mImageView.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadImage(DialogPreImage.this);
                    }
                });
            }
        });
    }

    /**
     * Runs even when already dismissed. dialogShown is reset first, and a null mContext marks an
     * earlier dismissal, so the teardown runs only once.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (mContext == null) {
            return;
        }

        // The Glide request is cleared on mImageView before that field is nulled below, cancelling
        // any load still running for this view.
        if (mGlideRequests != null) {
            if (mImageView != null) {
                mGlideRequests.clear(mImageView);
            }
            mGlideRequests = null;
        }
        if (mBodyFrame != null) {
            mBodyFrame.release();
            mBodyFrame = null;
        }
        if (mLoadView != null) {
            mLoadView.release();
            mLoadView = null;
        }
        if (mControlView != null) {
            mControlView.release();
            mControlView = null;
        }
        if (mDownButton != null) {
            mDownButton.release();
            mDownButton = null;
        }
        if (mOtherButton != null) {
            mOtherButton.release();
            mOtherButton = null;
        }
        if (mShareButton != null) {
            mShareButton.release();
            mShareButton = null;
        }
        if (mCopyButton != null) {
            mCopyButton.release();
            mCopyButton = null;
        }
        if (mFullButton != null) {
            mFullButton.release();
            mFullButton = null;
        }
        if (mGuideView != null) {
            mGuideView.release();
            mGuideView = null;
        }
        if (mImageAttacher != null) {
            mImageAttacher.release();
            mImageAttacher = null;
        }
        // Nulling these also makes pending callbacks, such as a posted loadImage or the guide
        // inflation, stop at their null checks.
        mActivity = null;
        mContext = null;
        mListener = null;
        mImagePath = null;
        mFallbackUrl = null;
        mRootView = null;
        mViewFrame = null;
        mImageView = null;
        // super.dismiss runs only after the teardown above, so the base dialog closes with its
        // views already released.
        super.dismiss();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 가로 화면 여부에 따라 뷰 프레임 높이 설정
     */
    public final void updateHeight(boolean change) {
        if (mViewFrame == null) {
            return;
        }
        // When change is false, isLand is false without checking orientation, so false selects the
        // portrait height; true re-reads MainUtil.isLandscape instead of trusting the caller.
        boolean isLand = change ? MainUtil.isLandscape(mContext) : change;
        ViewGroup.LayoutParams viewParams = mViewFrame.getLayoutParams();
        if (isLand) {
            // Landscape uses a fixed 280dp, e.g. 840 pixels at a density of 3, and portrait uses
            // MainApp.sViewHeight; either way an existing zoom attacher is updated for the new
            // size.
            viewParams.height = (int) MainUtil.dpToPx(mContext, 280.0f);
            if (mImageAttacher != null) {
                mImageAttacher.update();
            }
        } else {
            viewParams.height = MainApp.sViewHeight;
            if (mImageAttacher != null) {
                mImageAttacher.update();
            }
        }
    }

    /**
     * Static, with the dialog passed in, so the Glide listener and the retry runnable reach it
     * through the final parameter; it returns early after dismiss because mImageView is then null.
     */
    public static void loadImage(final DialogPreImage image) {
        if (image.mImageView == null) {
            return;
        }
        // A null or empty path goes straight to the error icon without showing the loading cover.
        if (TextUtils.isEmpty(image.mImagePath)) {
            image.showErrorIcon();
            return;
        }
        if (image.mControlView != null) {
            image.mControlView.showFrame(false);
        }
        // mLoadView must be non-null here; it is set with mImageView in onViewCreated, and dismiss
        // nulls both.
        image.mLoadView.show(true);
        RequestListener requestListener;
        String lower = MainUtil.getFileExtension(image.mImagePath);
        // The extension from MainUtil.getFileExtension picks the route: SVG paths go to
        // loadSvgImage as a PictureDrawable request, and every other path is loaded as a Drawable
        // here.
        if (Compress.isSvg(lower)) {
            image.loadSvgImage();
        } else {
            requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (image.mImageView == null) {
                        return true;
                    }

                    // One retry for network sources: clearing mFallbackUrl before posting
                    // loadImage means the second attempt calls getGlideUrl with a null second
                    // argument, and if that also fails this branch is skipped and the error icon
                    // is shown.
                    if (image.isNetworkSource
                            && !TextUtils.isEmpty(image.mFallbackUrl)) {
                        boolean isHttps = MainConst.isApi28OrNewer;
                        image.mFallbackUrl = null;
                        image.mImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadImage(image);
                            }
                        });
                        return true;
                    }
                    if (image.mLoadView == null) {
                        return true;
                    }
                    image.mLoadView.hide(true);
                    image.showErrorIcon();
                    // Returning true tells Glide the failure is handled, so its own error handling
                    // for the target is skipped.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A null mLoadView means the dialog was dismissed, so no attacher is created.
                    if (image.mLoadView != null) {
                        image.mLoadView.hide(true);
                        image.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The attacher is created once per dialog; retries and later loads reuse
                        // it.
                        if (image.mImageAttacher == null && image.mImageView != null) {
                            image.mImageAttacher = new ZoomImageAttacher(image.mImageView, new ZoomImageAttacher.AttacherListener() {
                                @Override
                                public boolean isTouchBlocked() {
                                    return false;
                                }

                                @Override
                                public void onTouchEvent(MotionEvent event, boolean actionUp) {
                                    ZoomImageAttacher attacher = image.mImageAttacher;
                                    // The image counts as at the top when there is no attacher, no
                                    // display rect, or the rect's top is greater than -1, e.g. a
                                    // top of -0.5 still counts while -30 does not; the result goes
                                    // to setScrollTop.
                                    boolean isTop = attacher == null
                                            || (attacher.mDisplayRect == null ? 0.0f : attacher.mDisplayRect.top) > -1.0f;
                                    image.setScrollTop(isTop);
                                }

                                @Override
                                public void onUpdate() {
                                }

                                @Override
                                public boolean onSingleTap() {
                                    if (image.mControlView != null) {
                                        image.mControlView.showFrame(!image.mControlView.isFrameShown());
                                    }
                                    return true;
                                }

                                @Override
                                public void onRectChanged(RectF rect, boolean reset) {
                                }
                            });
                        }
                    }
                    // Returning false lets Glide put the loaded drawable into the image view
                    // itself.
                    return false;
                }
            };
            // One GlideRequests per dialog, tied to the activity and shared with loadSvgImage.
            if (image.mGlideRequests == null) {
                image.mGlideRequests = GlideApp.with(image.mActivity);
            }
            // Network URLs go through MainUtil.getGlideUrl with the current fallback URL, and
            // other paths go to Glide as plain strings.
            if (URLUtil.isNetworkUrl(image.mImagePath)) {
                image.isNetworkSource = true;
                GlideRequest<Drawable> fallback = image.mGlideRequests.load(MainUtil.getGlideUrl(image.mImagePath, image.mFallbackUrl));
                fallback.listener(requestListener).into(image.mImageView);
            } else {
                image.isNetworkSource = false;
                image.mGlideRequests.load(image.mImagePath)
                      .listener(requestListener).into(image.mImageView);
            }
        }
    }

    /**
     * CENTER_INSIDE shows the icon at its own size, where FIT_CENTER would scale it up to fill the
     * frame.
     */
    public final void showErrorIcon() {
        if (mImageView == null) {
            return;
        }
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImageView.setImageResource(R.drawable.outline_error_dark_web_48);
        // This click listener toggles the control frame, which onSingleTap of the zoom attacher
        // does after a successful load.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlView != null) {
                    mControlView.showFrame(!mControlView.isFrameShown());
                }
            }
        });
    }

    /**
     * Same flow as loadImage but as a PictureDrawable request; it is reached from loadImage and
     * from its own retry, which checks mImageView first because this method has no null check of
     * its own.
     */
    public final void loadSvgImage() {
        RequestListener<PictureDrawable> requestListener = new RequestListener<PictureDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
                if (mImageView == null) {
                    return true;
                }

                // As in loadImage, a failed network load retries once with mFallbackUrl cleared,
                // and the retry re-enters this method directly instead of repeating the extension
                // check.
                if (isNetworkSource
                        && !TextUtils.isEmpty(mFallbackUrl)) {
                    boolean isHttps = MainConst.isApi28OrNewer;
                    mFallbackUrl = null;
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mImageView == null) {
                                return;
                            }
                            loadSvgImage();
                        }
                    });
                    return true;
                }
                if (mLoadView == null) {
                    return true;
                }
                mLoadView.hide(true);
                // Failure resets the layer type to none before the error icon is set, undoing the
                // software layer used for SVG results.
                mImageView.setLayerType(View.LAYER_TYPE_NONE, null);
                showErrorIcon();
                return true;
            }

            @Override
            public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (mLoadView != null) {
                    mLoadView.hide(true);
                    // A successful SVG sets a software layer on the image view; the attacher setup
                    // and touch callbacks that follow match those in loadImage.
                    mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (mImageAttacher == null && mImageView != null) {
                        mImageAttacher = new ZoomImageAttacher(mImageView, new ZoomImageAttacher.AttacherListener() {
                            @Override
                            public boolean isTouchBlocked() {
                                return false;
                            }

                            @Override
                            public void onTouchEvent(MotionEvent event, boolean actionUp) {
                                ZoomImageAttacher attacher = mImageAttacher;
                                boolean isTop = attacher == null
                                        || (attacher.mDisplayRect == null ? 0.0f : attacher.mDisplayRect.top) > -1.0f;
                                setScrollTop(isTop);
                            }

                            @Override
                            public void onUpdate() {
                            }

                            @Override
                            public boolean onSingleTap() {
                                if (mControlView != null) {
                                    mControlView.showFrame(!mControlView.isFrameShown());
                                }
                                return true;
                            }

                            @Override
                            public void onRectChanged(RectF rect, boolean reset) {
                            }
                        });
                    }
                }
                return false;
            }
        };
        if (mGlideRequests == null) {
            mGlideRequests = GlideApp.with(mActivity);
        }
        // The network check and the isNetworkSource flag are set again here because the retry
        // enters this method without going through loadImage.
        if (URLUtil.isNetworkUrl(mImagePath)) {
            isNetworkSource = true;
            GlideRequest<PictureDrawable> fallback = mGlideRequests.as(PictureDrawable.class)
                    .load(MainUtil.getGlideUrl(mImagePath, mFallbackUrl));
            fallback.listener(requestListener).into(mImageView);
        } else {
            isNetworkSource = false;
            mGlideRequests.as(PictureDrawable.class)
                  .load(mImagePath).listener(requestListener).into(mImageView);
        }
    }
}
