/*
 * Downloads one part of a download item over HTTP into a part file, resuming from whatever that
 * file already holds, and renames it to its done path once the part is complete. saveDownload
 * works out the part's byte range from partSize, threadCount and contentSize, sends a Range
 * request and streams data while downItem.state is 1. It then reports to the listener as done or
 * error, or hands off to scheduleRetry. scheduleRetry picks a wait, a retry count and a URL from
 * the kind of failure, then runs saveDownload again on a new thread with isRetry set. Both methods
 * update the DownItem's downSize, totalSize and progSize, and listener calls are made only while
 * its state is 1.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownSavePath {
    /**
     * index sets the byte range, while subIndex only helps pick the file path. retryStep counts
     * result type 1 responses in a row and retryCount counts attempts. isRetry stops bytes already
     * on disk from being added to downSize twice, since an earlier attempt counted them while
     * reading.
     */
    public static void saveDownload(Context context, MainDownSvc.DownItem downItem, String url, int index, int subIndex, int retryStep, int retryCount, boolean isRetry, MainDownSvc.DownSaveListener listener) {
        if (downItem == null || listener == null) {
            return;
        }
        // A missing URL or file name fails at once, but only when the item is still in state 1.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downItem.fileName)) {
            if (downItem.state != 1) {
                return;
            }
            listener.onDownFail(downItem);
            return;
        }
        boolean isSingle = downItem.threadCount == 1;
        long partSize = downItem.partSize;
        long offset = partSize * index;
        // The last part takes the remainder: with contentSize 350, threadCount 4 and partSize 100,
        // index 1 covers bytes 100 to 199, and index 3 gets offset 300 and length 50.
        long partLength = index == downItem.threadCount + -1 ? downItem.contentSize - offset : partSize;
        // A single-thread download covers the whole content; if contentSize is zero or less, so is
        // partLength, and the size checks below are skipped.
        if (isSingle) {
            offset = 0;
            partLength = downItem.contentSize;
        }
        String path = MainDownSvc.getNormalPartPath(index, subIndex, downItem.tempPath);
        String donePath = MainDownSvc.getDonePath(path);
        // A non-empty done file means this part finished earlier, so its size is counted and
        // success is reported without any request.
        long length = new File(donePath).length();
        if (length > 0) {
            if (!isRetry) {
                downItem.downSize += length;
            }
            long total = downItem.totalSize;
            // A totalSize of zero is left alone; a known total is only raised, so it never stays
            // below downSize.
            if (total != 0) {
                if (total < downItem.downSize) {
                    downItem.totalSize = downItem.downSize;
                }
            }
            // progSize is cleared once real progress passes it.
            if (downItem.downSize > downItem.progSize) {
                downItem.progSize = 0;
            }
            if (downItem.state != 1) {
                return;
            }
            listener.onDownDone(downItem);
            return;
        }
        // Size of the partial file already written
        long savedLength = MainUtil.getFileLength(context, path);
        if (!isRetry) {
            downItem.downSize += savedLength;
        }
        long total = downItem.totalSize;
        if (total != 0) {
            if (total < downItem.downSize) {
                downItem.totalSize = downItem.downSize;
            }
        }
        if (downItem.downSize > downItem.progSize) {
            downItem.progSize = 0;
        }
        // The partial file already covers the whole part, so it is moved to the done path instead
        // of sending a request.
        if (partLength > 0 && savedLength >= partLength) {
            String completePath = MainDownSvc.getDonePath(path);
            new File(path).renameTo(new File(completePath));
            if (downItem.state != 1) {
                return;
            }
            listener.onDownDone(downItem);
            return;
        }
        boolean hasData = false;
        int state = downItem.state;
        HttpURLConnection httpCon = MainUtil.getHttpConnection(-1, -1, url, downItem.referer, false);
        if (httpCon == null) {
            if (downItem.state != 1) {
                return;
            }
            // A failed connection setup is retried with retryStep 0, no redirect and no data, so
            // it lands in the referer branch or the counted branch of scheduleRetry.
            scheduleRetry(context, downItem, url, index, subIndex, 0, retryCount, null, false, listener);
            return;
        }
        String nextUrl = null;
        boolean isAppend = savedLength > 0;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean isDone = false;
        try {
            // Request only the missing byte range of this part
            if (!isSingle || isAppend) {
                StringBuilder sb = new StringBuilder("bytes=");
                // With offset 100, savedLength 30 and partLength 100 the header is bytes=130-199;
                // an unknown partLength leaves the end open, as in bytes=30-.
                sb.append(offset + savedLength);
                sb.append("-");
                if (partLength > 0) {
                    sb.append(offset + partLength - 1);
                }
                httpCon.setRequestProperty("Accept-Ranges", "bytes");
                httpCon.setRequestProperty("Range", sb.toString());
            }
            httpCon.setDoInput(true);
            httpCon.connect();
            int result = MainUtil.getResponseType(httpCon.getResponseCode());
            // Result type 1 raises retryStep, so scheduleRetry waits 10 seconds and keeps
            // retryCount; every other result resets retryStep.
            if (result == 1) {
                retryStep++;
                state = 4;
            } else {
                retryStep = 0;
                if (result == 2) {
                    // Follow the redirect on the next attempt
                    String location = httpCon.getHeaderField("Location");
                    // Only a network URL that differs from the current one is followed; otherwise
                    // nextUrl stays null and the retry uses the same URL.
                    if (URLUtil.isNetworkUrl(location) && !location.equals(url)) {
                        nextUrl = location;
                    }
                    state = 4;
                } else {
                    // A server that ignores the range sends the whole file: it is written anew.
                    if (isSingle && isAppend && httpCon.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        downItem.downSize -= savedLength;
                        savedLength = 0;
                        isAppend = false;
                    }
                    inputStream = httpCon.getInputStream();
                    outputStream = MainUtil.getOutputStream(context, path, isAppend);
                    byte[] buffer = new byte[1024];
                    long received = savedLength;
                    try {
                        // The loop ends when the stream ends or when downItem.state is no longer
                        // 1, so a state change stops the transfer after the current read.
                        while (downItem.state == 1) {
                            int read = inputStream.read(buffer, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            // Any data read resets retryCount, so the PrefZone.mDownRetry limit applies
                            // only to attempts in a row that got nothing.
                            retryCount = 0;
                            hasData = true;
                            downItem.downSize += read;
                            if (downItem.totalSize != 0 && downItem.totalSize < downItem.downSize) {
                                downItem.totalSize = downItem.downSize;
                            }
                            // A positive progSize moves forward by a tenth of each read, drops to
                            // 0 once downSize passes it and is capped at totalSize.
                            if (downItem.progSize > 0) {
                                downItem.progSize = downItem.progSize + (read / 10);
                                if (downItem.downSize > downItem.progSize) {
                                    downItem.progSize = 0;
                                } else if (downItem.progSize > downItem.totalSize) {
                                    downItem.progSize = downItem.totalSize;
                                }
                            }
                            outputStream.write(buffer, 0, read);
                            received += read;
                            long currentTimeMillis = System.currentTimeMillis();
                            // Progress reports are limited to one per second; an updateTime of 0
                            // forces the first one.
                            if (downItem.updateTime == 0 || currentTimeMillis - downItem.updateTime > 1000) {
                                downItem.updateTime = currentTimeMillis;
                                if (downItem.state == 1) {
                                    listener.onDownProgress(downItem);
                                }
                            }
                        }
                    } catch (EOFException e) {
                        e.printStackTrace();
                        // The EOFException is rethrown so the outer catch turns it into a retry
                        // like any other failure.
                        throw e;
                    }
                    if (downItem.state == 1) {
                        // A stream that ended short of the part is retried and resumes from the
                        // saved bytes; with an unknown partLength any end counts as complete.
                        if (partLength > 0 && received < partLength) {
                            state = 4;
                        } else {
                            isDone = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the redirect target is dropped and the retry goes to the same
            // URL.
            nextUrl = null;
            state = 4;
        }
        // Streams are closed before the rename so the part file is fully written when it moves.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpCon.disconnect();
        if (isDone) {
            String completePath = MainDownSvc.getDonePath(path);
            new File(path).renameTo(new File(completePath));
        }
        // Once state is no longer 1 nothing is reported, even when the part has just been
        // completed.
        if (downItem.state != 1) {
            return;
        }
        // The local state keeps its starting value unless a retry was set, so a finished attempt
        // reports done.
        if (state == 2) {
            listener.onDownError(downItem);
        } else if (state == 4) {
            scheduleRetry(context, downItem, url, index, subIndex, retryStep, retryCount, nextUrl, hasData, listener);
        } else {
            listener.onDownDone(downItem);
        }
    }

    /**
     * Chooses the retry from the failure: repeated result type 1 responses, a redirect, an attempt
     * that got data or had no referer, or an attempt with a referer. That last case drops the
     * referer and retries at once without counting, so only one such uncounted retry happens
     * before counted retries begin.
     */
    public static void scheduleRetry(Context context, MainDownSvc.DownItem downItem, String url, int index, int subIndex, int retryStep, int retryCount, String nextUrl, boolean z, MainDownSvc.DownSaveListener listener) {
        final long final_retry_wait;
        int final_retry_count;
        String final_url_string;
        final int retry_step = retryStep;
        if (downItem == null || listener == null) {
            return;
        }
        if (retry_step > 0) {
            // With a 10 second wait, 360 steps come to about an hour before the part is reported
            // as an error.
            if (retry_step >= 360) {
                listener.onDownError(downItem);
                return;
            }
            final_retry_wait = 10000;
            final_retry_count = retryCount;
            final_url_string = url;
        } else if (!TextUtils.isEmpty(nextUrl)) {
            // Redirect hops are counted, so a redirect cycle ends; one hop is taken even with no
            // retries set.
            if (retryCount > PrefZone.mDownRetry) {
                listener.onDownFail(downItem);
                return;
            }
            final_retry_count = retryCount + 1;
            final_url_string = nextUrl;
            final_retry_wait = 0;
        } else if (z || TextUtils.isEmpty(downItem.referer)) {
            // Counted retries wait two seconds each and fail once retryCount reaches
            // PrefZone.mDownRetry.
            if (retryCount >= PrefZone.mDownRetry) {
                listener.onDownFail(downItem);
                return;
            }
            final_retry_count = retryCount + 1;
            final_retry_wait = 2000;
            final_url_string = url;
        } else {
            boolean isApi28OrNewer = MainConst.isApi28OrNewer;
            // Clearing the referer sends the next failure of this kind to the counted branch
            // above.
            downItem.referer = null;
            final_retry_wait = 0;
            final_retry_count = retryCount;
            final_url_string = url;
        }

        new Thread() {
            @Override
            public void run() {
                // After a wait the state is checked again, so an item whose state left 1 during
                // the sleep is not restarted.
                if (final_retry_wait > 0) {
                    MainUtil.threadSleep(final_retry_wait);
                    if (downItem.state != 1) {
                        return;
                    }
                }
                // retry_step is passed on unchanged, so result type 1 responses keep adding up
                // across attempts.
                saveDownload(context, downItem, final_url_string, index, subIndex, retry_step, final_retry_count, true, listener);
            }
        }.start();
    }
}
