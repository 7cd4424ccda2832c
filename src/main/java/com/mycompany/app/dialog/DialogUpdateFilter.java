/*
 * Runs a bottom-sheet dialog that downloads a sequence of filter-list entries one at a time,
 * stores each entry and shows its progress. The constructor inflates the view and starts a
 * DialogTask for the entry at currentIndex. The task's background step calls downloadUrl and
 * stores the entry through DbBookFilter and DataBookFilter. Its onPostExecute then either shows a
 * retry or skip state or posts advance, which starts the next task or dismisses the dialog.
 * downloadUrl streams to a temp file, and for one kind of list it expands include lines into extra
 * downloads before moving the result to its final path. Cancellation is cooperative: the read
 * loops poll isCanceled, and closeStreams tears down the shared connection and streams.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the whole download session in public fields that both the UI thread and the background
 * task read and write. A dismissed instance has its context and views set to null, and later
 * callbacks check for that to stop early.
 */
public class DialogUpdateFilter extends MyDialogBottom
{
    /**
     * Entries to process in order. The constructor replaces this with a one-entry list when it
     * receives a non-empty iconUrl, and dismiss sets it to null.
     */
    public List<MainItem.ChildItem> items;
    public DialogSetFull.DialogApplyListener listener;
    /**
     * Set by onPostExecute when the current entry fails, which turns the apply button into a
     * restart of the same entry instead of a cancel.
     */
    public boolean failed;
    /**
     * Becomes true once any entry is stored, and decides whether dismiss calls the listener's
     * onApply.
     */
    public boolean applied;

    /**
     * Position of the entry being processed. DialogTask reads it at construction and advance
     * increments it, so it runs from 0 up to items.size().
     */
    public int currentIndex;
    /**
     * Written by the download loop on the background thread and read by posted runnables on the UI
     * thread to draw progress. DialogTask's constructor resets both counters to 0 for each entry.
     */
    public long contentLength;
    public long downloadedBytes;
    /**
     * User-requested cancel. cancelDownload sets it and each new DialogTask clears it; isCanceled
     * checks it together with the task's own flag.
     */
    public boolean canceled;
    /**
     * The single active connection and its streams, shared by downloadUrl and closeStreams. Each
     * new download first closes whatever is left here.
     */
    public HttpURLConnection connection;
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * While true, closeStreams keeps outputStream open, so every include download appends to the
     * same second temp file.
     */
    public boolean processingIncludes;
    /**
     * Blocks a second skip or apply click until the posted runnable of the first click has run.
     */
    public boolean busy;

    public MyLineRelative titleFrame;
    public TextView titleView;
    public TextView countView;
    public DialogTask currentTask;
    public RelativeLayout progressView;
    public FrameLayout progressInfo;
    public TextView progressText;
    public MyProgressBar progressBar;
    public TextView failView;
    public MyCoverView loadView;
    public MyLineText skipView;
    public TextView applyView;
    public Context context;

    public static final int INITIAL_INDEX = 0;

    /**
     * When iconUrl is non-empty it overrides iconList with a single entry built from iconUrl and
     * iconTitle. The first task is created and the dialog shown only after the layout is inflated,
     * because DialogTask's constructor writes into the views looked up there.
     */
    public DialogUpdateFilter(MainActivity mainAct, List<MainItem.ChildItem> iconList,
            String iconUrl, String iconTitle, DialogSetFull.DialogApplyListener listener)
    {
        super(mainAct);
        context = getContext();
        this.listener = listener;

        if (!TextUtils.isEmpty(iconUrl)) {
            MainItem.ChildItem childItem = new MainItem.ChildItem();
            childItem.url = iconUrl;
            childItem.title = iconTitle;
            iconList = new ArrayList<>();
            iconList.add(childItem);
        }
        items = iconList;
        setBotView(R.layout.dialog_update_filter, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }

                titleFrame = view.findViewById(R.id.title_frame);
                titleView = view.findViewById(R.id.title_view);
                countView = view.findViewById(R.id.count_view);
                progressView = view.findViewById(R.id.progress_view);
                progressInfo = view.findViewById(R.id.progress_info);
                progressText = view.findViewById(R.id.progress_text);
                progressBar = view.findViewById(R.id.progress_seek);
                failView = view.findViewById(R.id.fail_view);
                loadView = view.findViewById(R.id.load_view);
                skipView = view.findViewById(R.id.skip_view);
                applyView = view.findViewById(R.id.apply_view);

                // Dark mode picks different text colors and the dark selector backgrounds for the
                // two buttons.
                if (MainApp.isDark) {
                    ((TextView) view.findViewById(R.id.progress_title)).setTextColor(0xFFFAFAFA);
                    titleView.setTextColor(0xFFFAFAFA);
                    countView.setTextColor(0xFFFAFAFA);
                    progressText.setTextColor(0xFFFAFAFA);
                    failView.setTextColor(0xFFFAFAFA);
                    skipView.setBackgroundResource(R.drawable.selector_normal_dark);
                    skipView.setTextColor(0xFFFAFAFA);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(0xFFFAFAFA);
                } else {
                    ((TextView) view.findViewById(R.id.progress_title)).setTextColor(0xFF000000);
                    titleView.setTextColor(0xFF000000);
                    countView.setTextColor(0xFF000000);
                    progressText.setTextColor(0xFF000000);
                    failView.setTextColor(0xFF000000);
                    skipView.setBackgroundResource(R.drawable.selector_normal);
                    skipView.setTextColor(0xFF1E66C8);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(0xFF1E66C8);
                }

                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View skipView = DialogUpdateFilter.this.skipView;
                        if (skipView == null) {
                            return;
                        }
                        // Clicks are ignored while an earlier click's work is pending; that work
                        // runs in a posted runnable, and busy is cleared after it.
                        if (busy) {
                            return;
                        }
                        busy = true;
                        skipView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skipping moves past a failed entry without storing it; on the
                                // last entry, advance finishes the dialog instead.
                                advance(DialogUpdateFilter.this);
                                busy = false;
                            }
                        });
                    }
                });
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View applyView = DialogUpdateFilter.this.applyView;
                        if (applyView == null) {
                            return;
                        }
                        if (busy) {
                            return;
                        }
                        busy = true;
                        applyView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog may have been dismissed between the click and this
                                // runnable, and dismiss clears applyView.
                                if (DialogUpdateFilter.this.applyView == null) {
                                    return;
                                }
                                // After a failure the button reads retry, so it rebuilds a task
                                // for the same currentIndex; otherwise it acts as cancel.
                                if (failed) {
                                    failed = false;
                                    if (currentTask != null) {
                                        currentTask.cancelled = true;
                                    }
                                    currentTask = null;
                                    currentTask = new DialogTask(DialogUpdateFilter.this);
                                    currentTask.execute();
                                } else {
                                    cancelDownload();
                                }
                                busy = false;
                            }
                        });
                    }
                });
                // Any previous task is flagged cancelled before it is replaced, so its loops and
                // callbacks stop through isCanceled.
                if (currentTask != null) {
                    currentTask.cancelled = true;
                }
                currentTask = null;
                currentTask = new DialogTask(DialogUpdateFilter.this);
                currentTask.execute();
                show();
            }
        });
    }

    /**
     * Starts the task for the next index, or, once the index reaches items.size(), shows a success
     * toast and dismisses. For example, with three items, after index 2 succeeds the index becomes
     * 3 and the dialog closes. Calls made after dismiss return at once because dismiss clears
     * context.
     */
    public static void advance(DialogUpdateFilter filter) {
        if (filter.context == null) {
            return;
        }

        filter.currentIndex++;
        if (filter.items != null && filter.currentIndex < filter.items.size()) {
            if (filter.currentTask != null) {
                filter.currentTask.cancelled = true;
            }
            filter.currentTask = null;
            filter.currentTask = new DialogTask(filter);
            filter.currentTask.execute();
        } else {
            MainUtil.showToast(filter.context, R.string.success);
            filter.dismiss();
        }
    }

    @Override
    public final void cancel() {
        cancelDownload();
    }

    @Override
    public final void dismiss()
    {
        // Teardown order matters: streams are closed and the task is flagged before the listener
        // runs, and context is nulled last so a repeated call returns at the early check. onApply
        // fires only if at least one entry was stored.
        dialogShown = false;
        if (context == null) {
            return;
        }

        // Passing false closes the streams here but disconnects on a separate thread.
        closeStreams(false);
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        currentTask = null;
        if (listener != null) {
            if (applied) {
                listener.onApply();
            }
            listener = null;
        }
        if (titleFrame != null) {
            titleFrame.release();
            titleFrame = null;
        }
        if (progressBar != null) {
            progressBar.release();
            progressBar = null;
        }
        if (loadView != null) {
            loadView.release();
            loadView = null;
        }
        if (skipView != null) {
            skipView.release();
            skipView = null;
        }
        context = null;
        items = null;
        titleView = null;
        countView = null;
        progressView = null;
        progressInfo = null;
        progressText = null;
        failView = null;
        applyView = null;
        super.dismiss();
    }

    /**
     * With no view or no running task there is nothing to stop, so the dialog just closes.
     * Otherwise it shows a disabled canceling button, sets canceled and drops the task. The
     * running download sees isCanceled at its next read, and the task's onPostExecute then shows a
     * toast and dismisses.
     */
    public final void cancelDownload() {
        if (applyView == null || currentTask == null) {
            dismiss();
            return;
        }
        applyView.setEnabled(false);
        applyView.setText(R.string.canceling);
        applyView.setTextColor(MainApp.isDark ? 0xFF808080 : 0xFFDADADA);
        canceled = true;
        closeStreams(false);
        if (currentTask != null) {
            currentTask.cancelled = true;
        }
        currentTask = null;
    }

    /**
     * One task per entry: the constructor runs on the UI thread and resets the view for that
     * entry, doInBackground downloads and stores it, and the result callbacks either move on or
     * show the failure state. It holds the dialog through a WeakReference, so a pending task does
     * not keep a closed dialog reachable.
     */
    public static class DialogTask extends MyAsyncTask
    {
        public final WeakReference<DialogUpdateFilter> filterRef;
        /**
         * Captured from the dialog at construction; onPostExecute treats null or empty as nothing
         * to do and dismisses.
         */
        public List<MainItem.ChildItem> items;
        public boolean success;
        public String url;
        public String title;

        public DialogTask(DialogUpdateFilter filter) {
            filterRef = new WeakReference<>(filter);
            filter = filterRef.get();
            if (filter == null) {
                return;
            }
            items = filter.items;
            int currentIndex = filter.currentIndex;
            // When the index is past the list or the entry is null, the constructor returns early,
            // leaving url null and the view unchanged.
            if (items == null || currentIndex >= items.size()) {
                return;
            }
            MainItem.ChildItem iconItem = items.get(currentIndex);
            if (iconItem == null) {
                return;
            }
            url = iconItem.url;
            title = iconItem.title;
            // Byte counters are zeroed so that progress from the previous entry is not shown.
            filter.contentLength = 0;
            filter.downloadedBytes = 0;
            filter.titleView.setText(title);
            // The count is one-based: currentIndex 1 of 4 items shows the count text for 2 of 4.
            filter.countView.setText(MainUtil.getCountText(currentIndex + 1, items.size()));
            filter.progressText.setText("");
            filter.progressBar.setMax(100);
            filter.progressBar.setProgress(0.0F);
            filter.titleFrame.setVisibility(View.VISIBLE);
            filter.progressView.setVisibility(View.VISIBLE);
            filter.progressInfo.setVisibility(View.VISIBLE);
            filter.progressBar.setVisibility(View.VISIBLE);
            filter.failView.setVisibility(View.GONE);
            // Clearing both flags here lets a retry or the next entry run after an earlier cancel
            // or failure.
            filter.canceled = false;
            filter.failed = false;
            filter.skipView.setVisibility(View.GONE);
            filter.applyView.setEnabled(true);
            filter.applyView.setText(R.string.cancel);
            // Outside touches are ignored while downloading and allowed again in the failure
            // state.
            filter.setCanceledOnTouchOutside(false);
        }

        @Override
        public final void doInBackground() {
            if (filterRef == null) {
                return;
            }
            DialogUpdateFilter filter = filterRef.get();
            if (filter == null || cancelled) {
                return;
            }
            if (items == null || items.isEmpty()) {
                return;
            }
            // Only network URLs are fetched. Any other entry is stored directly and counted as
            // complete, with 1 of 1 bytes.
            if (URLUtil.isNetworkUrl(url)) {
                success = filter.downloadUrl(filter.context, url, url);
                if (success) {
                    // After a full read, the shown total is raised to the bytes actually received,
                    // which covers a missing or short Content-Length.
                    filter.contentLength = Math.max(filter.contentLength, filter.downloadedBytes);
                    filter.downloadedBytes = filter.contentLength;
                }
            } else {
                success = true;
                filter.contentLength = 1;
                filter.downloadedBytes = 1;
            }
            if (success) {
                // Each successful entry is inserted into the database and the in-memory book, and
                // applied makes dismiss notify the listener.
                MainItem.ChildItem iconItem = DbBookFilter.insertItem(filter.context, url, title);
                DataBookFilter.getInstance().addItem(iconItem);
                filter.applied = true;
            }

            // 첫 항목일 때 test.txt 갱신 (1시간 간격)
            Context context = filter.context;
            // Only while the first entry is handled, a fixed auxiliary file is downloaded to its
            // filter path. This happens when the file is missing or its modification time is older
            // than the interval, and the result does not change success.
            if (filter.currentIndex == 0)
            {
                String url = "https://update.example/Image/test.txt";
                String path = MainUtil.getFilterPath(context, url);
                if (!TextUtils.isEmpty(path))
                {
                    File file = new File(path);
                    if (!file.exists() || System.currentTimeMillis() - file.lastModified() >= 3600000)
                    {
                        filter.downloadUrl(context, url, url);
                    }
                }
            }
        }

        @Override
        public final void onPostExecute() {
            if (filterRef == null) {
                return;
            }
            DialogUpdateFilter filter = filterRef.get();
            if (filter == null) {
                return;
            }
            // The task reference is cleared first, so isCanceled now depends only on the canceled
            // flag set by cancelDownload.
            filter.currentTask = null;
            if (filter.isCanceled()) {
                MainUtil.showToast(filter.context, R.string.cancelled);
                filter.dismiss();
                return;
            }
            if (items == null || items.isEmpty()) {
                filter.dismiss();
                return;
            }
            // Failure state: progress is hidden, the message is shown and the button becomes
            // retry. Skip is offered only when there is more than one entry to move on to.
            if (!success) {
                filter.failView.setText(R.string.update_fail);
                filter.failed = true;
                filter.progressInfo.setVisibility(View.INVISIBLE);
                filter.progressBar.setVisibility(View.INVISIBLE);
                filter.failView.setVisibility(View.VISIBLE);
                if (items.size() > 1) {
                    filter.skipView.setVisibility(View.VISIBLE);
                } else {
                    filter.skipView.setVisibility(View.GONE);
                }
                filter.applyView.setEnabled(true);
                filter.applyView.setText(R.string.retry);
                filter.setCanceledOnTouchOutside(true);
                return;
            }
            // Shows the full size as both done and total, then advances on a later UI pass rather
            // than inside this callback.
            String fullSize = MainUtil.getSizeText(filter.contentLength);
            filter.progressText.setText(MainUtil.getSizeText(fullSize, fullSize));
            filter.progressBar.setProgress(100.0F);
            filter.progressBar.post(new Runnable() {
                @Override
                public void run() {
                    advance(filter);
                }
            });
        }

        @Override
        public final void onCancelled() {
            if (filterRef == null) {
                return;
            }
            DialogUpdateFilter filter = filterRef.get();
            if (filter == null) {
                return;
            }
            filter.currentTask = null;
            MainUtil.showToast(filter.context, R.string.cancelled);
            filter.dismiss();
        }
    }

    /**
     * Opens listUrl, streams it to a fresh temp file and, after a complete read, moves it to the
     * filter path derived from url. It returns false on any failure or cancel and deletes the temp
     * file. For lists that DialogSetFilter.isListKrFilter recognizes, include lines are expanded
     * into separate downloads and merged before the move.
     */
    public final boolean downloadUrl(Context context, String listUrl, String url)
    {
        boolean success = false;
        // Leftovers from an earlier download are closed and disconnected before the fields are
        // reused.
        closeStreams(true);
        if (context == null) {
            return success;
        }
        connection = MainUtil.getHttpConnection(context, listUrl);
        if (connection == null) {
            return success;
        }
        String path = MainUtil.getTempFilePath(context);
        if (TextUtils.isEmpty(path)) {
            return success;
        }

        // 파일 다운로드
        try {
            // Any stale file at the temp path is removed first.
            MainUtil.deleteFile(context, path);
            connection.setDoInput(true);
            connection.connect();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentLength = connection.getContentLengthLong();
            } else {
                contentLength = connection.getContentLength();
            }
            // HttpURLConnection reports an unknown length as -1; it is clamped to 0 here, and the
            // progress runnable later raises it to the byte count.
            contentLength = Math.max(contentLength, 0);
            downloadedBytes = 0;
            inputStream = connection.getInputStream();
            outputStream = MainUtil.getOutputStream(path, false);
            byte[] data = new byte[1024];
            long checkTime = 0;
            int count = 0;

            // Cancellation is checked before and after each read of up to 1024 bytes. Progress is
            // posted on the first chunk, because checkTime starts at 0, and after that at most
            // once per 500 ms.
            while (true) {
                if (isCanceled()) break;
                if ((count = inputStream.read(data, 0, data.length)) == -1 || isCanceled()) break;
                outputStream.write(data, 0, count);
                downloadedBytes += count;
                long now = System.currentTimeMillis();
                if (checkTime == 0 || now - checkTime > 500) {
                    checkTime = now;
                    // A null progress bar means the dialog was dismissed, so the download stops
                    // and counts as failed.
                    if (progressBar == null) break;
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentTask == null) {
                                return;
                            }
                            if (progressText == null || downloadedBytes == 0) {
                                return;
                            }
                            // Raising the total to the downloaded count keeps the percentage at or
                            // below 100. With an unknown length of 0 and 2048 bytes read, it shows
                            // 2048 of 2048 and 100.
                            contentLength = Math.max(contentLength, downloadedBytes);
                            String downSize = MainUtil.getSizeText(downloadedBytes);
                            String fullSize = MainUtil.getSizeText(contentLength);
                            progressText.setText(MainUtil.getSizeText(downSize, fullSize));
                            progressBar.setProgress(downloadedBytes * 100.0F / contentLength);
                        }
                    });
                }
            }
            // Only a read that reached end of stream counts. A break on cancel leaves count at the
            // last chunk size, and an exception leaves success false.
            success = count == -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            MainUtil.deleteFile(context, path);
            closeStreams(true);
            return false;
        }

        // 저장할 경로
        String imagePath = MainUtil.getFilterPath(context, url);
        // List-format branch: the downloaded text is scanned for include directives that name
        // further files to fetch.
        if (DialogSetFilter.isListKrFilter(url)) {
            boolean isJsDelivr = false;
            if (!TextUtils.isEmpty(url)) {
                // The base address for includes follows where the list came from: one base when
                // the list URL has the CDN prefix, another otherwise.
                isJsDelivr = url.startsWith("https://cdn.jsdelivr.net/gh/");
            }

            // 리스트 파일 읽기
            List<String> urlList = null;
            // The download streams are released before the temp file is read back.
            closeStreams(true);
            if (!TextUtils.isEmpty(path)) {
                InputStream in = null;
                BufferedReader reader = null;
                boolean hasInclude = false;
                try {
                    in = MainUtil.getInputStream(path);
                    reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    boolean ignoreNow = false;
                    String readUrl;
                    while (true) {
                        if ((readUrl = reader.readLine()) == null || isCanceled()) break;
                        readUrl = readUrl.trim();
                        if (TextUtils.isEmpty(readUrl)) continue;

                        // Conditional blocks: lines after an if-directive are dropped unless that
                        // directive mentions android, until the next endif. The directive lines
                        // themselves are never kept, so "!#if ios", "a", "!#endif" keeps nothing.
                        if (readUrl.startsWith("!#if")) {
                            ignoreNow = !readUrl.contains("android");
                            continue;
                        } else if (readUrl.startsWith("!#endif")) {
                            ignoreNow = false;
                            continue;
                        }
                        if (ignoreNow) continue;
                        // Only kept lines count, so an include inside an excluded block does not
                        // trigger expansion.
                        if (readUrl.startsWith("!#include ")) {
                            hasInclude = true;
                        }
                        if (urlList == null) {
                            urlList = new ArrayList<>();
                        }
                        urlList.add(readUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Without any include the parsed list is discarded, and the file is saved
                // unchanged.
                if (!hasInclude) {
                    urlList = null;
                }
            }

            // include 항목이 없는 경우
            if (urlList == null || urlList.isEmpty()) {
                success = MainUri.moveUri(context, path, imagePath, true, true);
                MainUtil.deleteFile(context, path);
                closeStreams(true);
                return success;
            }

            // include 외 항목 저장
            String subPath1 = path + "kr1";
            // Two sibling temp files: the first receives the kept non-include lines, and the
            // second the concatenated include downloads.
            String subPath2 = path + "kr2";
            MainUtil.deleteFile(context, subPath1);
            MainUtil.deleteFile(context, subPath2);
            boolean mainData = false;
            if (!urlList.isEmpty()) {
                OutputStream sub1 = null;
                BufferedWriter writer1 = null;
                try {
                    sub1 = MainUtil.getOutputStream(subPath1, false);
                    writer1 = new BufferedWriter(new OutputStreamWriter(sub1, StandardCharsets.UTF_8));

                    for (String readUrl : urlList) {
                        if (isCanceled()) break;
                        // Include lines are handled by their own downloads, not written here;
                        // mainData records whether any plain line was written.
                        if (TextUtils.isEmpty(readUrl) || readUrl.startsWith("!#include ")) {
                            continue;
                        }
                        writer1.write(readUrl);
                        writer1.write("\n");
                        mainData = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (writer1 != null) {
                    try {
                        writer1.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (sub1 != null) {
                    try {
                        sub1.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // include 리스트 다운로드
            processingIncludes = true;
            boolean includeData = false;
            for (String readUrl : urlList) {
                if (TextUtils.isEmpty(readUrl)) {
                    continue;
                }
                if (!readUrl.startsWith("!#include ")) {
                    continue;
                }
                // 10 is the length of the include prefix with its trailing space, so "!#include
                // rules.txt" leaves rules.txt, which is trimmed and appended to the chosen base
                // address.
                readUrl = readUrl.substring(10);
                if (TextUtils.isEmpty(readUrl)) {
                    continue;
                }
                readUrl = readUrl.trim();
                if (TextUtils.isEmpty(readUrl)) {
                    continue;
                }
                boolean isImported = false;
                closeStreams(true);

                // 다운로드 소스 주소 수정
                StringBuilder urlBuilder = new StringBuilder();
                if (isJsDelivr) {
                    urlBuilder.append("https://cdn.jsdelivr.net/gh/List-KR/List-KR@master/");
                } else {
                    urlBuilder.append("https://raw.githubusercontent.com/List-KR/List-KR/master/");
                }
                urlBuilder.append(readUrl);

                // 파일 다운로드
                connection = MainUtil.getHttpConnection(context, urlBuilder.toString());
                if (connection != null) {
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            contentLength = connection.getContentLengthLong();
                        } else {
                            contentLength = connection.getContentLength();
                        }
                        contentLength = Math.max(contentLength, 0);
                        downloadedBytes = 0;
                        inputStream = connection.getInputStream();
                        // Created only on the first include that gets this far; later includes
                        // reuse the open stream.
                        if (outputStream == null) {
                            outputStream = MainUtil.getOutputStream(subPath2, false);
                        }
                        byte[] data = new byte[1024];
                        long checkTime = 0;
                        int count;
                        while (true) {
                            if (isCanceled()) break;
                            if ((count = inputStream.read(data, 0, data.length)) == -1 || isCanceled()) break;
                            outputStream.write(data, 0, count);
                            downloadedBytes += count;
                            long now = System.currentTimeMillis();
                            if (checkTime == 0 || now - checkTime > 500) {
                                checkTime = now;
                                if (progressBar != null) {
                                    progressBar.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (currentTask == null) {
                                                return;
                                            }
                                            if (progressText == null || downloadedBytes == 0) {
                                                return;
                                            }
                                            contentLength = Math.max(contentLength, downloadedBytes);
                                            String downSize = MainUtil.getSizeText(downloadedBytes);
                                            String fullSize = MainUtil.getSizeText(contentLength);
                                            progressText.setText(MainUtil.getSizeText(downSize, fullSize));
                                            progressBar.setProgress(downloadedBytes * 100.0F / contentLength);
                                        }
                                    });
                                } else {
                                    break;
                                }
                            }
                        }
                        // Reaching this point after the loop marks the include as fetched.
                        isImported = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                closeStreams(true);
                if (isImported) {
                    includeData = true;
                }
            }
            // Clearing the flag lets this closeStreams call finally close the second file.
            processingIncludes = false;
            closeStreams(true);

            // 실제 리스트 파일 만들기
            if (isCanceled() || progressBar == null) {
                success = false;
            } else if (!includeData) {
                success = MainUri.moveUri(context, path, imagePath, true, true);
            } else {
                String saveUrl;
                // With plain lines present, the includes are appended to the first file, so plain
                // rules come first; if there were none, or the append fails, only the include data
                // is saved.
                if (mainData && MainUtil.appendFile(subPath1, subPath2)) {
                    saveUrl = subPath1;
                } else {
                    saveUrl = subPath2;
                }
                success = MainUri.moveUri(context, saveUrl, imagePath, true, true);
            }
            // Both sibling files are removed whether or not the move succeeded.
            MainUtil.deleteFile(context, subPath1);
            MainUtil.deleteFile(context, subPath2);
        } else {
            success = MainUri.moveUri(context, path, imagePath, true, true);
        }

        // 임시 파일 삭제 및 종료
        MainUtil.deleteFile(context, path);
        closeStreams(true);
        return success;
    }

    /**
     * True after a user cancel, or when the current task was flagged by a replacement or by
     * dismiss; with no task, it depends only on the canceled flag.
     */
    public final boolean isCanceled() {
        if (canceled) {
            return true;
        }
        return currentTask != null && currentTask.cancelled;
    }

    /**
     * With isDisconnect true, the connection is disconnected on the caller's thread, as
     * downloadUrl does on the background thread. With false, as cancel and dismiss use, the
     * connection is handed to a new thread so the calling thread does not wait on it.
     */
    public final void closeStreams(boolean isDisconnect)
    {
        if (!processingIncludes && outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputStream = null;
        }

        // 즉시 해제
        if (isDisconnect) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            return;
        }

        // 별도의 스레드에서 해제
        final HttpURLConnection current = connection;
        connection = null;
        if (current == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                current.disconnect();
            }
        }.start();
    }
}
