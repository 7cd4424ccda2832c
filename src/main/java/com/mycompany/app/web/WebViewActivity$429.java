/*
 * Runs off the UI thread and turns the HTML captured from a drag into one media URL, which it
 * stores back on the activity. It takes dragHtml and clears it. It does work only when no
 * dragMedia is set yet and both the page host and the HTML are non-empty. For the special-cased
 * host it scans the attributes of every parsed element for an embedded jpg address. For other
 * hosts it parses the HTML after MainUtil.getJsValue and, when the fragment has no visible text,
 * looks for an image and then for a video source. On every path it ends by setting isDragParsed
 * and calling onDragParsed.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainUtil;

import java.net.URLDecoder;
import java.util.AbstractCollection;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

// 웹뷰 이미지 분석
/* default */ class WebViewActivity$429 extends Thread
{
    /**
     * Activity whose drag fields (dragHtml, dragMedia, isDragVideo, dragVideoUrl, isDragParsed)
     * this thread reads and writes.
     */
    public final WebViewActivity activity;

    public WebViewActivity$429(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        final WebViewActivity activity = this.activity;
        // The field is cleared at once, so each captured fragment is parsed at most once, even
        // when every branch below is skipped.
        final String html = activity.dragHtml;
        String mediaUrl = null;
        activity.dragHtml = null;
        // A media URL that the drag already set takes priority, so parsing is skipped and only the
        // parsed flag is raised at the end.
        if (TextUtils.isEmpty(activity.dragMedia)) {
            final String pageUrl = activity.currentUrl;
            final String pageHost = activity.pageHost;
            if (!TextUtils.isEmpty(pageHost) && !TextUtils.isEmpty(html)) {
                if (pageHost.endsWith("facebook.com")) {
                    Element root;
                    try {
                        // The page URL is the base for relative links. If parsing fails, root
                        // stays null, and dragMedia is then set to null below.
                        root = Jsoup.parse(html, pageUrl);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        root = null;
                    }
                    // The labelled block lets each malformed-quote case leave with break parse and
                    // still reach the dragMedia assignment, where mediaUrl is still null.
                    parse: {
                        if (root != null) {
                            String imageUrl = null;
                            try {
                                final AbstractCollection<Element> allElements = root.getAllElements();
                                if (allElements != null && allElements.size() != 0) {
                                    final Iterator<Element> iterator = allElements.iterator();
                                    imageUrl = null;
                                    // The inner break ends only the attribute loop, so the outer
                                    // loop goes on. imageUrl ends up as the match from the last
                                    // element that has one, not the first.
                                    while (iterator.hasNext()) {
                                        final Element element = iterator.next();
                                        if (element == null) {
                                            continue;
                                        }
                                        for (Attribute attribute : element.attributes()) {
                                            if (attribute == null) {
                                                continue;
                                            }
                                            final String value = attribute.getValue();
                                            // A value qualifies when it contains both http and
                                            // .jpg anywhere. It may be a bare URL or longer text
                                            // with the URL embedded, which the block below
                                            // extracts.
                                            if (TextUtils.isEmpty(value) || !value.contains("http")
                                                    || !value.contains(".jpg")) {
                                                continue;
                                            }
                                            imageUrl = value;
                                            break;
                                        }
                                    }
                                }
                                else {
                                    imageUrl = null;
                                }
                            }
                            catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(imageUrl)) {
                                if (!imageUrl.startsWith("http")) {
                                    // 속성 값 안에 따옴표로 둘러싸인 주소를 꺼낸다
                                    final int length = imageUrl.length();
                                    final int index = imageUrl.indexOf("\"http");
                                    if (index != -1) {
                                        // At least one character must follow the quote and http
                                        // before the search for the closing quote.
                                        if (index + 5 >= length) {
                                            break parse;
                                        }
                                        final int index2 = imageUrl.indexOf("\"", index + 5);
                                        // A missing closing quote gives -1, which fails the index2
                                        // <= index + 1 test and abandons the value.
                                        if (index2 <= index + 1 || index2 > length) {
                                            break parse;
                                        }
                                        imageUrl = imageUrl.substring(index + 1, index2);
                                    }
                                    else {
                                        // Single-quoted URLs are handled the same way. When
                                        // neither quote form is present, the value stays as it is
                                        // and the check below rejects it, because it does not
                                        // start with http.
                                        final int index3 = imageUrl.indexOf("'http");
                                        if (index3 != -1) {
                                            if (index3 + 5 >= length) {
                                                break parse;
                                            }
                                            final int index4 = imageUrl.indexOf("'", index3 + 5);
                                            if (index4 <= index3 + 1 || index4 > length) {
                                                break parse;
                                            }
                                            imageUrl = imageUrl.substring(index3 + 1, index4);
                                        }
                                    }
                                    if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")) {
                                        break parse;
                                    }
                                }
                                try {
                                    imageUrl = imageUrl.replace("\\/", "/").replace("\\", "%").replace(" ", "");
                                    // A decode failure, such as a % not followed by two hex
                                    // digits, is only logged, and the partly cleaned string is
                                    // kept.
                                    imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
                                }
                                catch (Exception ex3) {
                                    ex3.printStackTrace();
                                }
                                // Removes every "amp;" so that &amp; becomes &. It also removes
                                // that text wherever else it appears in the URL.
                                mediaUrl = imageUrl.replace("amp;", "");
                            }
                        }
                    }
                    // Every path of this branch reaches this point, so dragMedia becomes null when
                    // nothing usable was found. A result found here always counts as an image.
                    activity.dragMedia = mediaUrl;
                    activity.isDragVideo = false;
                }
                else {
                    Document document;
                    try {
                        // If parsing fails, document stays null and nothing is stored, so
                        // dragMedia keeps its empty value.
                        document = Jsoup.parse(MainUtil.getJsValue(html), pageUrl);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        document = null;
                    }
                    // Only fragments with no visible text are searched, so a dragged text
                    // selection that includes markup yields no media.
                    if (document != null && TextUtils.isEmpty(document.text())) {
                        // The image is looked up first but applied only after the video search. An
                        // image wins over a video for dragMedia, while the video URL is still
                        // recorded in dragVideoUrl.
                        final String imageUrl = WebReadTask.findImage(document, false);
                        // The base URL is used to resolve relative video sources.
                        final String baseUrl = MainUtil.getBaseUrl(pageUrl, true);
                        // A match among video tags leaves this block and skips the source-tag
                        // scan. The plain break in the source scan ends that loop in the same way.
                        search: {
                            try {
                                final AbstractCollection<Element> select = document.select("video");
                                if (select != null && select.size() != 0) {
                                    final Iterator<Element> iterator = select.iterator();
                                    while (iterator.hasNext()) {
                                        final Element element = iterator.next();
                                        if (element == null) {
                                            continue;
                                        }
                                        String src = element.attr("src");
                                        // Blob URLs and sources on the excluded host are skipped.
                                        // Relative paths are resolved against baseUrl and kept
                                        // only if the result is an http or https URL.
                                        if (TextUtils.isEmpty(src) || src.startsWith("blob:")
                                                || src.contains("youtube.com")) {
                                            continue;
                                        }
                                        if (!URLUtil.isNetworkUrl(src)) {
                                            src = MainUtil.getAbsUrl(src, baseUrl);
                                            if (!URLUtil.isNetworkUrl(src)) {
                                                continue;
                                            }
                                        }
                                        mediaUrl = src;
                                        break search;
                                    }
                                }
                            }
                            catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                            try {
                                final AbstractCollection<Element> select = document.select("source");
                                if (select != null && select.size() != 0) {
                                    final Iterator<Element> iterator = select.iterator();
                                    while (iterator.hasNext()) {
                                        final Element element = iterator.next();
                                        if (element == null) {
                                            continue;
                                        }
                                        final String type = element.attr("type");
                                        // Only source tags whose type starts with video count, for
                                        // example video/mp4. Others, such as audio/mpeg, are
                                        // ignored.
                                        if (TextUtils.isEmpty(type) || !type.startsWith("video")) {
                                            continue;
                                        }
                                        String src = element.attr("src");
                                        if (TextUtils.isEmpty(src) || src.startsWith("blob:")
                                                || src.contains("youtube.com")) {
                                            continue;
                                        }
                                        if (!URLUtil.isNetworkUrl(src)) {
                                            src = MainUtil.getAbsUrl(src, baseUrl);
                                            if (!URLUtil.isNetworkUrl(src)) {
                                                continue;
                                            }
                                        }
                                        mediaUrl = src;
                                        break;
                                    }
                                }
                            }
                            catch (Exception ex3) {
                                ex3.printStackTrace();
                            }
                        }
                        // A found image sets isDragVideo to false even if a video was also found.
                        // Otherwise a video sets it to true. With neither, dragMedia keeps the
                        // empty value checked above.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            activity.dragMedia = imageUrl;
                            activity.isDragVideo = false;
                        }
                        else if (!TextUtils.isEmpty(mediaUrl)) {
                            activity.dragMedia = mediaUrl;
                            activity.isDragVideo = true;
                        }
                        // The video URL is recorded whichever media won. A null value clears any
                        // earlier URL.
                        activity.dragVideoUrl = mediaUrl;
                        if (!TextUtils.isEmpty(mediaUrl)) {
                            final View rootView = activity.rootView;
                            if (rootView != null) {
                                // The refresh is posted to the root view, so it runs on the UI
                                // thread 300 ms later.
                                rootView.postDelayed(new WebViewActivity$432(activity), 300L);
                            }
                        }
                    }
                }
            }
        }
        // Set on every path, including skipped or failed parsing, before onDragParsed is called.
        activity.isDragParsed = true;
        activity.onDragParsed();
    }
}
