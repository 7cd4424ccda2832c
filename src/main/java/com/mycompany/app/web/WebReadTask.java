/*
 * Turns a page's markup into a plain reading page and a list of paragraphs. The page's script
 * result comes in through onJsResult, which starts the task. doInBackground parses the markup,
 * picks the title and picture, scores candidate blocks and builds both mResultHtml and mItems,
 * while setProgress reports its stages to mWebListener through handler. onPostExecute hands the
 * results to mListener. cancelTask can come at any time: it sets cancelled and drops the
 * listeners, and each stage checks that flag before it reports.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

/**
 * Reader mode: the page's markup (from its script) is reduced to its article (the block with the
 * most paragraph text), its title and its main image, and rebuilt as a plain reading page; the
 * paragraphs also come back as items for read-aloud.
 */
public class WebReadTask extends MyAsyncTask {

    /**
     * One paragraph or heading of the article: pos is its index in the list, and text and fullText
     * both get the block's trimmed text here.
     */
    public static class ReadItem {
        public int pos;
        public int offset;
        public String text;
        public String fullText;
        public String transText;
    }

    // the page (activity) and the reader dialog each take what they use
    public interface WebReadListener {
        default void onStart() {
        }

        default void onMessage(String message) {
        }

        void onCancel();

        /**
         * Called even when nothing was found: html is then null, and list is empty, or null when
         * the markup could not be parsed.
         */
        void onResult(String baseUrl, String title, String html, ArrayList list);

        default void onImageUrl(String url) {
        }

        default void onFinish() {
        }
    }

    public interface ReadWebListener {
        void onProgress(int progress);
    }

    public Context mContext;
    public WebReadListener mListener;
    public ReadWebListener mWebListener;
    public View mParentView;
    public boolean mIsNews;
    public boolean mUseAd;
    public String mUrl;
    public String mTitle;
    public String mImageUrl;
    public String mSubText;
    public String mHtml;
    public String mResultHtml;
    public String mBaseUrl;
    public ArrayList<ReadItem> mItems;

    /**
     * Takes the title the page already shows, which doInBackground falls back on when the markup
     * has none.
     */
    public WebReadTask(WebViewActivity activity, String url, WebReadListener listener) {
        mContext = activity;
        mUrl = url;
        mTitle = activity.pageTitle;
        mListener = listener;
    }

    /**
     * Leaves mUrl and mTitle null unless they are set on the fields, so the markup is parsed
     * against an empty base address and the title has no fallback.
     */
    public WebReadTask(Context context, boolean isNews, boolean dialog, boolean useAd, WebReadListener listener) {
        mContext = context;
        mIsNews = isNews;
        mUseAd = useAd;
        mListener = listener;
    }

    // the markup as the page's script returns it (a JSON string)
    public final void onJsResult(String value) {
        if (cancelled) {
            return;
        }
        // getJsValue unwraps the script's JSON string. An empty result means the page gave nothing
        // to read, so the listener is told to cancel and the task never starts.
        mHtml = MainUtil.getJsValue(value);
        if (TextUtils.isEmpty(mHtml)) {
            if (mListener != null) {
                mListener.onCancel();
            }
            return;
        }
        if (mListener != null) {
            mListener.onStart();
        }
        // onStart goes out before execute, so the listener hears of the start before any progress
        // or result.
        execute();
    }

    @Override
    public void doInBackground() {
        setProgress(10);
        Document document;
        try {
            // The page address is the base URI, which lets absUrl in findImage resolve relative
            // image paths. If parsing throws, mItems, mResultHtml and mBaseUrl stay null and
            // onPostExecute reports those nulls.
            document = Jsoup.parse(mHtml, mUrl != null ? mUrl : "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mBaseUrl = MainUtil.getBaseUrl(mUrl, true);
        // Title order: og:title when it is not empty, else the document's own title, else the
        // title passed in; the winner replaces mTitle.
        String title = document.title();
        Element meta = document.selectFirst("meta[property=og:title]");
        if (meta != null && !TextUtils.isEmpty(meta.attr("content"))) {
            title = meta.attr("content");
        }
        if (TextUtils.isEmpty(title)) {
            title = mTitle;
        }
        mTitle = title;
        // A picture already set on mImageUrl is kept. The search runs before the removal below, so
        // images in headers and asides can still be found.
        if (TextUtils.isEmpty(mImageUrl)) {
            mImageUrl = findImage(document, mIsNews);
        }
        setProgress(40);
        // Page chrome is removed before scoring, so navigation lists and footers neither add to a
        // block's score nor turn into paragraphs.
        document.select("script,style,noscript,iframe,nav,header,footer,aside,form,button,ins").remove();
        // the block whose own paragraphs hold the most text
        Element best = null;
        int bestLength = 0;
        // Only direct p, h1-h6 and li children count: a div with paragraphs of 300 and 200
        // characters scores 500, while a wrapper whose children are divs scores 0. The strict >
        // keeps the first of equal scores in document order, so an outer element beats an inner
        // one that ties with it.
        for (Element element : document.select("article,main,div,section,td")) {
            if (cancelled) {
                return;
            }
            int length = 0;
            for (Element child : element.children()) {
                if (child.tagName().equals("p") || child.tagName().matches("h[1-6]") || child.tagName().equals("li")) {
                    length += child.text().length();
                }
            }
            if (length > bestLength) {
                bestLength = length;
                best = element;
            }
        }
        // When no block scores (for example, all text sits in bare body children), the whole body
        // is used.
        if (best == null) {
            best = document.body();
        }
        setProgress(70);
        ArrayList<ReadItem> items = new ArrayList<>();
        StringBuilder body = new StringBuilder();
        if (best != null) {
            // When the block has none of these tags, its whole text becomes one item.
            Elements blocks = best.select("p,h1,h2,h3,h4,h5,h6,li,blockquote,pre");
            if (blocks.isEmpty()) {
                blocks = new Elements(best);
            }
            for (Element block : blocks) {
                String text = block.text().trim();
                // Skips a block nested inside another selected block, such as a p inside an li or
                // blockquote, because the outer block's text() already includes it.
                if (text.isEmpty() || block.parents().stream().anyMatch(blocks::contains)) {
                    continue;
                }
                ReadItem item = new ReadItem();
                item.pos = items.size();
                item.text = text;
                item.fullText = text;
                items.add(item);
                // Headings become h3 and everything else becomes p. Only text is kept, so links,
                // images and inline styling inside the article are dropped.
                String tag = block.tagName().matches("h[1-6]") ? "h3" : "p";
                body.append('<').append(tag).append('>').append(escape(text)).append("</").append(tag).append(">\n");
            }
        }
        mItems = items;
        // With no readable text, mResultHtml stays null and progress stops at 70.
        if (items.isEmpty()) {
            mResultHtml = null;
            return;
        }
        // The reading page follows the app's dark flag as it is when this runs, not any later
        // change.
        boolean dark = MainApp.isDark;
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(title)).append("</title><style>")
                .append("body{margin:16px;line-height:1.6;font-size:18px;word-wrap:break-word;")
                .append(dark ? "background:#212121;color:#fafafa;}" : "background:#ffffff;color:#202020;}")
                .append("img{max-width:100%;height:auto;}</style></head><body>");
        if (!TextUtils.isEmpty(title)) {
            html.append("<h2>").append(escape(title)).append("</h2>");
        }
        // mSubText is never set in this class; it appears as a small line only when a caller fills
        // it.
        if (!TextUtils.isEmpty(mSubText)) {
            html.append("<p><small>").append(escape(mSubText)).append("</small></p>");
        }
        if (!TextUtils.isEmpty(mImageUrl)) {
            // escape also replaces the quote, so the address cannot end the src attribute early.
            html.append("<img src=\"").append(escape(mImageUrl)).append("\">");
        }
        html.append(body).append("</body></html>");
        mResultHtml = html.toString();
        setProgress(100);
    }

    /**
     * Posts through handler. cancelled is checked before posting and again when the post runs,
     * because cancelTask may come in between.
     */
    public final void setProgress(int progress) {
        ReadWebListener listener = mWebListener;
        if (listener == null || cancelled) {
            return;
        }
        handler.post(() -> {
            if (!cancelled && mWebListener != null) {
                mWebListener.onProgress(progress);
            }
        });
    }

    @Override
    public void onPostExecute() {
        // Read once into a local, so a cancelTask during this call cannot turn it null between the
        // check and the calls.
        WebReadListener listener = mListener;
        if (cancelled || listener == null) {
            return;
        }
        // The listener gets onImageUrl (only when there is a picture), then onResult, then
        // onFinish.
        if (!TextUtils.isEmpty(mImageUrl)) {
            listener.onImageUrl(mImageUrl);
        }
        listener.onResult(mBaseUrl, mTitle, mResultHtml, mItems);
        listener.onFinish();
    }

    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // & is replaced first; otherwise the & of an inserted &lt; would be escaped again. For
        // example, "a<b" gives "a&lt;b", not "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // the page's picture: its og:image, else the first image that is not tiny
    public static String findImage(Document document, boolean isNews) {
        if (document == null) {
            return null;
        }
        Element meta = document.selectFirst("meta[property=og:image]");
        // absUrl gives an empty string when the content cannot be made absolute, and the code then
        // falls through to the img search.
        if (meta != null && !TextUtils.isEmpty(meta.absUrl("content"))) {
            return meta.absUrl("content");
        }
        for (Element image : document.select("img[src]")) {
            String width = image.attr("width");
            // Only a plain number under 100 in the width attribute rules an image out: "50" is
            // skipped, while "100%" or a missing width is not.
            if (!TextUtils.isEmpty(width) && width.matches("\\d+") && Integer.parseInt(width) < 100) {
                continue;
            }
            String src = image.absUrl("src");
            // startsWith("http") keeps http and https sources and passes over data: and other
            // schemes.
            if (src.startsWith("http")) {
                return src;
            }
        }
        return null;
    }

    /**
     * Clearing the listeners means no result or progress reaches a closed screen; the scoring loop
     * also checks cancelled and stops early.
     */
    public final void cancelTask() {
        cancelled = true;
        mListener = null;
        mWebListener = null;
        mParentView = null;
    }
}
