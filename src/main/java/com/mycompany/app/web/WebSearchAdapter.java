/*
 * Feeds the address bar's suggestion list from four lists the caller passes in. buildList merges
 * them in a fixed order, keeping only entries that match the typed text. getFilter runs that same
 * merge as an Android Filter, so the list follows typing; publishResults swaps in the new
 * showList, redraws it and tells the listener. getView draws rows from showList and marks the row
 * at selectIndex as selected. After release drops the listener and every list, the adapter reports
 * no rows.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The drop-down list under the address bar: recent searches, history, web suggestions and quick
 * items that match the typed text, and a row that searches the text inside the page.
 * viewType 1 is a section title, 2 the find-in-page row, 3 the close row; others open their path or
 * search their title.
 */
public class WebSearchAdapter extends BaseAdapter implements Filterable {

    public interface WebSearchListener {
        void onSetText(int start, String text);

        void onListShow(int index, boolean finish);

        default int getListOffset() {
            return 0;
        }

        default boolean isPopup() {
            return true;
        }

        default boolean isFindEnabled() {
            return false;
        }
    }

    public static class SearchItem {
        public long id;
        public int itemType;
        public int viewType;
        public String title;
        public String path;
        public String displayPath;
        public int rsvValue;
    }

    public static class SearchHolder {
        public int position;
        public TextView titleView;
        public TextView pathView;
    }

    public final Context context;
    public final int layoutId;
    public List<SearchItem> recentList;
    public List<SearchItem> historyList;
    public List<SearchItem> webList;
    public List<SearchItem> quickList;
    public boolean isBottom;
    public final boolean isDark;
    public final boolean showFind;
    public WebSearchListener listener;
    /**
     * -1 means no row is selected; the value is also passed to onListShow after each filtering.
     */
    public int selectIndex = -1;
    public List<SearchItem> showList = new ArrayList<>();
    public String filterText;
    public Filter filter;

    public WebSearchAdapter(Context context, int layoutId, List recent, List history, List web, List quick, boolean isBottom,
                            boolean isDark, boolean showFind, WebSearchListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.recentList = recent;
        this.historyList = history;
        this.webList = web;
        this.quickList = quick;
        this.isBottom = isBottom;
        this.isDark = isDark;
        this.showFind = showFind;
        this.listener = listener;
        // Built with no text, so every entry of every list shows at first.
        this.showList = buildList(null);
    }

    // 주소에 스킴이 없으면 붙인다. 주소가 아니면 null
    public static String getCleanUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (URLUtil.isNetworkUrl(url) || url.startsWith("file://") || url.startsWith("about:")) {
            return url;
        }
        if (url.contains(" ") || !url.contains(".")) {
            return null;
        }
        return "https://" + url;
    }

    public final List<SearchItem> buildList(String text) {
        List<SearchItem> list = new ArrayList<>();
        // Matching is a case-insensitive substring test on title or path; Locale.US keeps the
        // lowercasing independent of the device language.
        String key = TextUtils.isEmpty(text) ? null : text.toLowerCase(Locale.US);
        // The find-in-page row leads the list only when there is typed text, showFind is set and
        // the listener says find is enabled.
        if (key != null && this.showFind && this.listener != null && this.listener.isFindEnabled()) {
            SearchItem find = new SearchItem();
            find.viewType = 2;
            find.title = text;
            list.add(find);
        }
        // Sections come as recent, quick, history, web, which is not the constructor's order. With
        // a non-null key, every entry that does not match is dropped, section titles included, and
        // an entry held in two lists appears twice.
        addSection(list, this.recentList, key);
        addSection(list, this.quickList, key);
        addSection(list, this.historyList, key);
        addSection(list, this.webList, key);
        return list;
    }

    private static void addSection(List<SearchItem> list, List<SearchItem> items, String key) {
        if (items == null) {
            return;
        }
        for (SearchItem item : items) {
            if (item == null) {
                continue;
            }
            if (key == null || contains(item.title, key) || contains(item.path, key)) {
                list.add(item);
            }
        }
    }

    private static boolean contains(String value, String key) {
        return value != null && value.toLowerCase(Locale.US).contains(key);
    }

    @Override
    public int getCount() {
        return this.showList != null ? this.showList.size() : 0;
    }

    @Override
    public SearchItem getItem(int position) {
        // A position out of range, or any position after release, gives null, which getView and
        // getItemId handle.
        if (this.showList == null || position < 0 || position >= this.showList.size()) {
            return null;
        }
        return this.showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        SearchItem item = getItem(position);
        // Falls back to the position when there is no item.
        return item != null ? item.id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder;
        // Rows are recycled: a row is inflated only when there is no view to reuse, and its two
        // text views are kept in a SearchHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
            holder = new SearchHolder();
            holder.titleView = convertView.findViewById(R.id.title_view);
            holder.pathView = convertView.findViewById(R.id.path_view);
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }
        holder.position = position;
        SearchItem item = getItem(position);
        // Dark text colours apply when either the app-wide dark flag or this adapter's own flag is
        // on.
        int color = MainApp.isDark || this.isDark ? -328966 : -16777216;
        if (holder.titleView != null) {
            holder.titleView.setText(item != null ? item.title : null);
            holder.titleView.setTextColor(color);
        }
        if (holder.pathView != null) {
            // displayPath wins over path when it is not empty; an empty result hides the path
            // line.
            String path = item == null ? null : !TextUtils.isEmpty(item.displayPath) ? item.displayPath : item.path;
            holder.pathView.setText(path);
            holder.pathView.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
        }
        // Recycled views keep their old selected state, so it is set on every bind.
        convertView.setSelected(position == this.selectIndex);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    FilterResults results = new FilterResults();
                    List<SearchItem> list = buildList(text == null ? null : text.toString());
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence text, FilterResults results) {
                    // Android calls publishResults on the UI thread, where showList is replaced
                    // whole and the view is redrawn. The listener's second argument is true when
                    // nothing matched.
                    WebSearchAdapter.this.filterText = text == null ? null : text.toString();
                    WebSearchAdapter.this.showList = (List<SearchItem>) results.values;
                    notifyDataSetChanged();
                    if (WebSearchAdapter.this.listener != null) {
                        WebSearchAdapter.this.listener.onListShow(WebSearchAdapter.this.selectIndex, results.count == 0);
                    }
                }
            };
        }
        return this.filter;
    }

    /**
     * After release, getCount gives 0 and getItem gives null, and buildList still works because
     * addSection skips null lists.
     */
    public final void release() {
        this.listener = null;
        this.recentList = null;
        this.historyList = null;
        this.webList = null;
        this.quickList = null;
        this.showList = null;
    }
}
