/*
 * Shows a bottom sheet that fetches an icon for a given URL and reports the result to a
 * QuickLoadListener when its single button is pressed. The layout callback wires the button, which
 * starts as cancel, and, when a load view exists, starts a worker thread that asks
 * MainUtil.loadIcon for a bitmap. Back on the UI thread through iconView.post, a valid bitmap is
 * shown directly; otherwise Universal Image Loader fetches one through a URI built from the URL's
 * icon key. Both outcomes end in refreshIcon, which hides the spinner and shows the icon or a
 * no-icon message, and dismiss releases the views and clears all state.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.compress.Compress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.NoneBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DialogQuickIcon extends MyDialogBottom {

    public Context context;
    public QuickLoadListener listener;

    public MyRoundImage iconView;
    public MyCoverView loadView;
    public MyLineText applyView;

    public static final int IDLE_STATE;
    /**
     * Holds the URL given to the constructor; it feeds both the direct load and the icon key.
     */
    public String name;
    /**
     * Written by the worker thread and by the image loader callback, then read by refreshIcon and
     * the button; null until one of them assigns it.
     */
    public Bitmap icon;
    public TextView emptyView;

    static {
        IDLE_STATE = 0;
    }

    /**
     * 생성자
     * @param activity
     */
    public DialogQuickIcon(MainActivity activity, String url, QuickLoadListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        this.name = url;

        setBotView(R.layout.dialog_quick_icon, new BotViewListener() {
            @Override
            public void onViewCreated(View content) {
                if (content == null) {
                    return;
                }

                iconView = content.findViewById(R.id.icon_view);
                emptyView = content.findViewById(R.id.empty_view);
                loadView = content.findViewById(R.id.load_view);
                applyView = content.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                } else {
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }
                // The button reads cancel while loading, and refreshIcon later relabels it apply
                // or ok, but the click handler is the same in every state.
                applyView.setText(R.string.cancel);
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the current icon field, so a tap before loading finishes passes
                        // null unless a bitmap has already been stored.
                        if (listener != null) {
                            listener.onIconLoaded(icon);
                        }
                        dismiss();
                    }
                });

                // Without a load view no loading starts and the button keeps its cancel label.
                if (loadView != null) {
                    loadView.show(true);
                    new Thread() {
                        @Override
                        public void run() {
                            // loadIcon runs off the UI thread; the result goes back through
                            // iconView.post, so the view updates and the image loader request
                            // start on the UI thread.
                            icon = MainUtil.loadIcon(context, name);
                            // A dismissed dialog has nulled iconView, so the result is dropped
                            // here without touching any view.
                            if (iconView == null) {
                                return;
                            }
                            iconView.post(new Runnable() {
                                @Override
                                public void run() {
                                    boolean exist = MainUtil.isValidBitmap(icon);
                                    if (exist) {
                                        refreshIcon(DialogQuickIcon.this);
                                        return;
                                    }
                                    // loadView is null after dismiss; that stops the fallback
                                    // before any image loader request is made.
                                    if (loadView == null) {
                                        return;
                                    }
                                    // The item only describes the request for Compress.getLoadUri;
                                    // its path is the icon key derived from the URL.
                                    MainItem.ViewItem viewItem = new MainItem.ViewItem();
                                    viewItem.type = 7;
                                    viewItem.path = MainUtil.getIconKey(name);
                                    viewItem.loadType = 2;
                                    viewItem.isIcon = true;
                                    //뷰어 아이콘 다운로드
                                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                                    // Caching in memory and on disk lets a repeated request for
                                    // the same key be answered from the cache.
                                    builder.cacheInMemory(true);
                                    builder.cacheOnDisk(true);
                                    // No ImageView is bound to this request, so the bitmap reaches
                                    // the dialog only through the listener below.
                                    builder.displayer(new NoneBitmapDisplayer());
                                    DisplayImageOptions options = builder.build();
                                    ImageLoader.getInstance().loadImage(Compress.getLoadUri(viewItem), options, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingFailed(String viewItem, View view, FailReason reason) {
                                            refreshIcon(DialogQuickIcon.this);
                                        }

                                        @Override
                                        public void onLoadingComplete(String viewItem, View view, Bitmap favicon) {
                                            icon = favicon;
                                            refreshIcon(DialogQuickIcon.this);
                                        }
                                    });
                                }
                            });
                        }
                    }.start();
                }
                show();
            }
        });
    }

    /**
     * Runs once per load outcome. For a valid bitmap the icon view is shown and the button reads
     * apply; otherwise the empty text shows no_icon and the button reads ok. It returns at once
     * when loadView is null, as it is after dismiss.
     */
    public static void refreshIcon(DialogQuickIcon quickIcon) {
        if (quickIcon.loadView == null) {
            return;
        }
        quickIcon.loadView.hide(false);
        boolean exist = MainUtil.isValidBitmap(quickIcon.icon);
        if (exist) {
            quickIcon.iconView.setVisibility(View.VISIBLE);
            quickIcon.iconView.setImageBitmap(quickIcon.icon);
            quickIcon.applyView.setText(R.string.apply);
        } else {
            quickIcon.emptyView.setVisibility(View.VISIBLE);
            quickIcon.emptyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
            quickIcon.emptyView.setText(R.string.no_icon);
            quickIcon.applyView.setText(R.string.ok);
        }
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A null context means dismiss already ran, so a second call skips the release and
        // super.dismiss.
        if (context == null) {
            return;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (loadView != null) {
            loadView.release();
            loadView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        // With iconView and loadView already nulled above, late callbacks from the worker thread
        // or the image loader stop at their null checks.
        context = null;
        listener = null;
        name = null;
        emptyView = null;
        icon = null;
        super.dismiss();
    }
    
    public interface QuickLoadListener {
        void onIconLoaded(Bitmap icon);
    }
}
