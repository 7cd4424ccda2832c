/*
 * saveImage makes one attempt for the entry at position: it streams the response into a temporary
 * file under dir, moves that file to a uri location, may move it again to a .gif name, and sets
 * the entry's state before reporting through onImageResult. Every failed attempt goes to
 * scheduleImageRetry, which picks a delay and a counter by the first matching case and starts
 * DownSaveImage$1, whose thread calls saveImage again. The two counters travel only as arguments,
 * while retries also change item.title and item.path on the shared list entry.
 * listener.isRunning() is checked between reads and before each callback, so a stop ends the chain
 * without a result.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.os.Environment;
import android.support.v4.media.Shorthands;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainParceImage;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Downloads one list entry into dir, copies it to a uri location and records it with DbBookDown.
 * item.state tracks status: 1 while working, 3 saved, 4 failed.
 */
public class DownSaveImage
{
    /**
     * 설명 : 이미지 파일 저장
     */
    public static void saveImage(final int position, int redirectCount,
                                 int retryCount, final long tabId, final Context context,
                                 final MainDownSvc.DownImageListener listener,
                                 final String dir, final List saveList, final boolean isThumbnail)
    {
        // A null list, a null listener or an out-of-range position ends the call with no callback
        // and no state change, so the entry is neither marked nor retried.
        if (saveList == null || listener == null || position < 0 || position >= saveList.size())
        {
            return;
        }

        final MainParceImage.ImageItem item = (MainParceImage.ImageItem)saveList.get(position);
        if (item == null)
        {
            return;
        }

        // An entry with no request address in title or no file name in sourceUrl cannot be
        // fetched, so it is marked 4 at once without any retry.
        if (TextUtils.isEmpty(item.title) || TextUtils.isEmpty(item.sourceUrl))
        {
            if (!listener.isRunning())
            {
                return;
            }
            item.state = 4;
            listener.onImageResult(saveList, isThumbnail);
            return;
        }

        item.state = 1;
        boolean isSaveDone = false;
        boolean isWritten = false;
        String saveUrl = null;
        HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, item.title, item.path, false);
        if (conn == null)
        {
            if (listener.isRunning())
            {
                // With no connection, redirectCount is 0 and no data was written. The retry then
                // clears item.path and tries again at once, or spends one counted try after 2 s,
                // or marks the entry 4 when the tries are used up.
                scheduleImageRetry(context, saveList, dir, position, isThumbnail, tabId,
                        0, retryCount, item, saveUrl, isSaveDone, listener);
            }
            return;
        }
        OutputStream out = null;
        InputStream in = null;
        String downPath = null;
        try
        {
            // Builds the temporary file name; for example, dir "/cache", sourceUrl "a.jpg" and
            // position 3 give "/cache/a.jpg3", so entries sharing a sourceUrl in one list do not
            // overwrite each other.
            downPath = dir + "/" + item.sourceUrl + position;

            // 서버 접속 및 응답 확인
            conn.setDoInput(true);
            conn.connect();

            int responseCode = MainUtil.getResponseType(conn.getResponseCode());
            // Type 1 bumps redirectCount, which sends scheduleImageRetry down its 10 s wait path.
            // The other types reset it to 0, so that path is left once the server answers
            // differently.
            if (responseCode == 1)
            {
                // 응답 오류 - 대기 후 재시도
                redirectCount++;
            }
            else if (responseCode == 2)
            {
                redirectCount = 0;
                String reLocation = conn.getHeaderField("Location");
                // A Location that is not a network URL, or that equals the current address, is
                // ignored; saveUrl then stays null and the retry falls to the later branches.
                if (URLUtil.isNetworkUrl(reLocation) && !reLocation.equals(item.title))
                {
                    saveUrl = reLocation;
                }
            }
            else
            {
                redirectCount = 0;
                in = conn.getInputStream();
                out = MainUtil.getOutputStream(downPath, false);
                byte[] buffer = new byte[1024];
                int copyCount = 0;
                try
                {
                    // The loop stops at end of stream or as soon as the listener stops. Any data
                    // resets retryCount, so a partial transfer renews the retry budget for the
                    // next attempt.
                    while (listener.isRunning() && (copyCount = in.read(buffer, 0, 1024)) != -1)
                    {
                        // 데이터 수신 - 재시도 횟수 초기화
                        retryCount = 0;
                        isWritten = true;
                        out.write(buffer, 0, copyCount);
                    }
                }
                catch (EOFException e)
                {
                    // A stream cut short is retried, not saved.
                    e.printStackTrace();
                    throw e;
                }
                // 중지되지 않은 경우 완료 처리
                isSaveDone = listener.isRunning();
            }
        }
        catch (Exception e)
        {
            // A failure in connect, read or write, including the rethrown EOFException, lands here
            // with isSaveDone still false, so the attempt ends in a retry.
            e.printStackTrace();
        }

        // 자원 해제
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        conn.disconnect();

        if (isSaveDone)
        {
            // 이미지 파일 저장
            long downSize = new File(downPath).length();
            // An empty file counts as a failure even when the stream ended normally, for example
            // with a zero-length body.
            if (downSize > 0)
            {
                isSaveDone = true;
            }
            else
            {
                isSaveDone = false;
            }

            MainUri.UriItem downItem = null;
            if (isSaveDone)
            {
                // 파일 uri 저장
                downItem = MainUri.createUriItem(context, item.url, item.thumbnailUrl, item.sourceUrl);
                if (downItem != null)
                {
                    // A null uri item or a failed move turns the attempt into a retry. Since bytes
                    // were written, that retry takes the counted 2 s path.
                    isSaveDone = MainUri.moveUri(context, downPath, downItem.path, true, false);
                }
                else
                {
                    isSaveDone = false;
                }
            }

            if (isSaveDone)
            {
                // GIF 파일명으로 변경
                MainUri.UriItem thumbItem = null;
                // Only selected entries whose moved file MainUtil.isGifFile reports as GIF get a
                // second move to a .gif name; if that move fails, downItem is recorded instead.
                if (item.selected)
                {
                    String uriPath = downItem.path;
                    String fileName = downItem.name;
                    String gifName;
                    if (MainUtil.isGifFile(context, uriPath) && !TextUtils.isEmpty(fileName))
                    {
                        // The name is cut only at a dot after its first character: "pic.jpg" keeps
                        // "pic", while ".png" or "pic" keep the whole name.
                        int lastIndexOf = fileName.lastIndexOf(".");
                        gifName = Shorthands.concat(lastIndexOf > 0 && lastIndexOf < fileName.length()
                                ? fileName.substring(0, lastIndexOf) : fileName, ".gif");
                    }
                    else
                    {
                        gifName = null;
                    }
                    if (!TextUtils.isEmpty(gifName))
                    {
                        thumbItem = MainUri.createUriItem(context, item.url, item.thumbnailUrl, gifName);
                        if (thumbItem != null)
                        {
                            if (!MainUri.moveUri(context, downItem.path, thumbItem.path, true, true))
                            {
                                thumbItem = null;
                            }
                        }
                    }
                }

                String saveDir;
                String thumbnailUrl;
                // Sets the directory recorded with the entry. A content uri in item.url is kept as
                // is. Otherwise url "/sdcard" with thumbnailUrl "Pics" gives
                // "/sdcard/Download/Pics" and dirName "Pics", and an empty thumbnailUrl gives
                // "/sdcard/Download" with dirName "Download".
                if (MainUri.isContentUri(item.url))
                {
                    saveDir = item.url;
                    thumbnailUrl = item.thumbnailUrl;
                }
                else
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append(item.url);
                    builder.append("/");
                    builder.append(Environment.DIRECTORY_DOWNLOADS);
                    if (!TextUtils.isEmpty(item.thumbnailUrl))
                    {
                        builder.append("/");
                        builder.append(item.thumbnailUrl);
                        saveDir = builder.toString();
                        thumbnailUrl = item.thumbnailUrl;
                    }
                    else
                    {
                        saveDir = builder.toString();
                        thumbnailUrl = Environment.DIRECTORY_DOWNLOADS;
                    }
                }

                // 항목 추가
                if (thumbItem != null)
                {
                    // The .gif item is recorded when its move worked. size is the temporary file
                    // length, measured before either move.
                    thumbItem.dir = saveDir;
                    thumbItem.dirName = thumbnailUrl;
                    thumbItem.size = downSize;
                    DbBookDown.insertItem(context, item.title, item.path, thumbItem, isThumbnail, tabId);
                }
                else
                {
                    downItem.dir = saveDir;
                    downItem.dirName = thumbnailUrl;
                    downItem.size = downSize;
                    DbBookDown.insertItem(context, item.title, item.path, downItem, isThumbnail, tabId);
                }
            }
        }

        // A stopped listener ends the entry here with no callback and no retry, leaving item.state
        // at 1.
        if (!listener.isRunning())
        {
            return;
        }

        // 저장 결과 처리
        if (isSaveDone)
        {
            item.state = 3;
            listener.onImageResult(saveList, isThumbnail);
        }
        else
        {
            // isWritten goes in as isSaveDone, so scheduleImageRetry retries without item.path
            // only when no byte arrived.
            scheduleImageRetry(context, saveList, dir, position, isThumbnail,
                    tabId, redirectCount, retryCount, item, saveUrl, isWritten, listener);
        }
    }

    /**
     * 설명 : 이미지 저장 예약
     */
    public static void scheduleImageRetry(final Context context, final List saveList,
                                          final String dir, final int position,
                                          final boolean isThumbnail, final long tabId,
                                          final int redirectCount, int retryCount,
                                          final MainParceImage.ImageItem item,
                                          final String redirectUrl, final boolean isSaveDone,
                                          final MainDownSvc.DownImageListener listener)
    {
        if (listener == null)
        {
            return;
        }

        long retryDelay;

        // 응답코드 오류의 경우 큰 시간으로 상관없이 다시 시도
        if (redirectCount > 0)
        {
            int checkCount = 360;
            // redirectCount grows only in saveImage on a type-1 response, so waits happen for
            // counts 1 to 359, about 3590 s in all, before the entry is marked 4. retryCount is
            // left unchanged here.
            if (redirectCount >= checkCount)
            {
                item.state = 4;
                listener.onImageResult(saveList, isThumbnail);
                return;
            }
            retryDelay = 10000;
        }
        // 리다이렉트만으로 시도하는 경우 시간 지연없이 바로 수행 (리다이렉트 우선)
        else if (!TextUtils.isEmpty(redirectUrl))
        {
            // Redirect hops count toward PrefZone.mDownRetry like other retries, so a cycle ends
            // with the entry marked failed; one hop is taken even with no retries set.
            if (retryCount > PrefZone.mDownRetry)
            {
                item.state = 4;
                listener.onImageResult(saveList, isThumbnail);
                return;
            }
            retryCount++;
            // The new address replaces item.title on the shared entry, so every later attempt
            // requests it and compares further Location headers against it.
            item.title = redirectUrl;
            retryDelay = 0;
        }
        // 수신한 데이터가 없는 경우 헤더 없이 바로 재시도
        else if (!isSaveDone && !TextUtils.isEmpty(item.path))
        {
            // item.path stays null for later attempts, so this immediate retry happens at most
            // once per entry and costs no count.
            item.path = null;
            retryDelay = 0;
        }
        // 예외 처리
        else
        {
            int checkCount = PrefZone.mDownRetry;
            // With PrefZone.mDownRetry 3, no data and item.path already empty, the calls at counts
            // 0, 1 and 2 each wait 2 s, and the call at count 3 marks the entry 4.
            if (retryCount >= checkCount)
            {
                item.state = 4;
                listener.onImageResult(saveList, isThumbnail);
                return;
            }
            retryCount++;
            retryDelay = 2000;
        }

        // The next attempt runs on a new thread with the updated counters. saveImage re-reads
        // item.title and item.path from the shared entry.
        new DownSaveImage$1(retryDelay, listener, context, saveList, dir, position, isThumbnail, tabId,
                redirectCount, retryCount).start();
    }
}
