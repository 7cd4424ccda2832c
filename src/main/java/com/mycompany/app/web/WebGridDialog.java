/*
 * Shows the page's images as a three-column grid in a bottom dialog. Once the layout is inflated,
 * the views are bound, the dialog is shown and a script runs in the web view. Its
 * newline-separated answer fills imageList, which the adapter reads directly. A tap either casts
 * that address through the listener's connected cast session, or hands a copy of the list to
 * DataUrl and starts the image viewer at that position. dismiss drops the activity, view and
 * listener, so nothing can be opened after it.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.mycompany.app.cast.CastUtil;
import com.mycompany.app.data.DataUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of the page in a grid: a tap opens them in the image viewer from that one, or casts
 * it when a cast session is connected.
 */
public class WebGridDialog extends MyDialogBottom {

    public interface WebImgListener {
        CastSession getCastSession();
    }

    /**
     * Collects the current source of every image, keeping only addresses that start with http and
     * only the first of any repeats, joined by line breaks.
     */
    public static final String IMG_JS = "(function(){var r=[],e=document.images;for(var i=0;i<e.length;i++){"
            + "var s=e[i].currentSrc||e[i].src;if(s&&s.indexOf('http')==0&&r.indexOf(s)==-1){r.push(s);}}return r.join('\\n');})();";

    public WebViewActivity activity;
    public WebNestView webView;
    public WebImgListener listener;
    public List<String> imageList = new ArrayList<>();
    public MyRecyclerView listView;
    public TextView emptyView;

    public WebGridDialog(WebViewActivity activity, WebNestView webView, WebImgListener listener) {
        super(activity);
        this.activity = activity;
        this.webView = webView;
        this.listener = listener;
        setBotView(R.layout.web_grid_dialog, view -> {
            if (view == null || this.activity == null) {
                return;
            }
            boolean dark = MainApp.isDark;
            view.setBackgroundColor(dark ? -14606047 : -1);
            ((TextView) view.findViewById(R.id.title_view)).setTextColor(dark ? -328966 : -16777216);
            emptyView = view.findViewById(R.id.empty_view);
            listView = view.findViewById(R.id.list_view);
            // Three columns; onCreateViewHolder sizes each cell to a third of the list width to
            // match.
            listView.setLayoutManager(new GridLayoutManager(this.activity, 3));
            listView.setAdapter(new GridAdapter());
            // listView and emptyView are bound before loadImages, since setImages does nothing
            // while listView is null.
            show();
            loadImages();
        });
    }

    public final void loadImages() {
        if (webView == null) {
            return;
        }
        // The callback fills the grid whenever the page answers; an empty answer shows the empty
        // view.
        webView.evaluateJavascript(IMG_JS, value -> setImages(MainUtil.getJsValue(value)));
    }

    // the page's answer: one address a line
    public final void setImages(String text) {
        if (listView == null) {
            return;
        }
        // Cleared first so a second load replaces the list instead of appending to it; blank lines
        // are dropped below.
        imageList.clear();
        if (!TextUtils.isEmpty(text)) {
            for (String line : text.split("\n")) {
                if (!TextUtils.isEmpty(line)) {
                    imageList.add(line);
                }
            }
        }
        emptyView.setVisibility(imageList.isEmpty() ? View.VISIBLE : View.GONE);
        listView.getAdapter().notifyDataSetChanged();
    }

    public final void openImage(int position) {
        // Also rejects the -1 that getAdapterPosition gives for a cell that no longer has a
        // position.
        if (activity == null || position < 0 || position >= imageList.size()) {
            return;
        }
        CastSession session = listener != null ? listener.getCastSession() : null;
        // A connected session takes precedence over the viewer, and in that case the dialog stays
        // open.
        if (session != null && session.isConnected()) {
            CastUtil.startCast(activity, activity.pageTitle, null, MediaMetadata.MEDIA_TYPE_PHOTO, imageList.get(position),
                    session.getRemoteMediaClient());
            return;
        }
        DataUrl dataUrl = DataUrl.getInstance();
        // A copy, so later changes to imageList do not reach the viewer's list.
        dataUrl.urlList = new ArrayList<>(imageList);
        dataUrl.pageList = null;
        dataUrl.imgCntItem = new DataUrl.ImgCntItem();
        dataUrl.imgCntItem.total = imageList.size();
        // The intent is built and started before dismiss, because dismiss clears activity.
        Intent intent = MainUtil.getImageIntent(activity);
        intent.putExtra("EXTRA_TYPE", 12);
        intent.putExtra("EXTRA_NAME", activity.pageTitle);
        intent.putExtra("EXTRA_INDEX", position);
        intent.putExtra("EXTRA_REFERER", activity.currentUrl);
        activity.startActivity(intent);
        dismiss();
    }

    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Before the list is laid out its width is 0, so the cell falls back to twice
            // MainApp.itemSize. Example: a 1080-pixel list gives 360-pixel square cells.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : MainApp.itemSize * 2;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Without an initialized loader the cell stays blank.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(imageList.get(position), imageView);
            }
            // The position is read at tap time, not at bind time, so it stays right after items
            // move.
            imageView.setOnClickListener(v -> openImage(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so that a tap arriving afterwards finds no activity in
        // openImage and returns early.
        activity = null;
        webView = null;
        listener = null;
        super.dismiss();
    }
}
