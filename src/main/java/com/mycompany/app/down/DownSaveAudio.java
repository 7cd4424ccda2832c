package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one audio item into a temp file and renames it to the final path once the whole stream
 * has been read. Each retry runs on a new thread from scheduleAudioRetry and calls back here with
 * isRetry true.
 */
public class DownSaveAudio
{
    /**
     * 설명 : 오디오 파일 저장
     */
    public static void saveAudio(final Context context, final MainDownSvc.DownItem item,
                                 final String audioUrl, int retryCount, int totalCount,
                                 final boolean isRetry, final MainDownSvc.DownSaveListener listener)
    {
        // 저장 작업 중지
        if (item == null || listener == null)
        {
            return;
        }

        // A missing URL or file name is reported as a failure only while the item is still running
        // (state 1). Otherwise the method returns with no callback.
        if (TextUtils.isEmpty(audioUrl) || TextUtils.isEmpty(item.fileName))
        {
            if (item.state != 1)
            {
                return;
            }

            listener.onDownFail(item);
            return;
        }

        long fileSize = item.fileSize;
        int index = 0;

        // 미디어 임시 파일명
        String tempPath = MainDownSvc.getSecurePartPath(index, 1, item.tempPath);
        // 미디어 파일명
        String downPath = MainDownSvc.getDonePath(tempPath);
        // 다운로드 파일 크기
        long totalSize = new File(downPath).length();
        // A non-empty file at the final path means an earlier attempt already finished. Only the
        // counters are adjusted before done is reported.
        if (totalSize > 0)
        {
            // 다운로드 했던 파일 크기를 예전부터 적용하고 계산한다.
            if (!isRetry)
            {
                // Only the first attempt adds the on-disk size. A retry arrives with readSize
                // already counting those bytes, so adding them again would double them.
                item.downSize += totalSize;
            }

            // 지금까지 읽은 바이트를 최대치로 적용
            if (item.totalSize != 0 && item.totalSize < item.downSize)
            {
                // A totalSize of 0 means the length is unknown and it stays 0. A known total is
                // raised so that readSize never exceeds it.
                item.totalSize = item.downSize;
            }

            // 진행 알림을 위해 지금 까지 읽은 크기보다 현재 백분율 기준 크기가 작으면 초기화
            if (item.downSize > item.progSize)
            {
                item.progSize = 0;
            }

            if (item.state == 1)
            {
                listener.onDownDone(item);
            }
            return;
        }

        // 다운로드 했던 파일 크기를 구한다.
        int state = 0;
        // Bytes left in the temp file by an earlier attempt decide both the completion check and
        // the resume offset.
        totalSize = MainUtil.getFileLength(context, tempPath);
        // 다운로드 했던 파일 크기를 예전부터 적용하고 계산한다.
        if (!isRetry)
        {
            item.downSize += totalSize;
        }

        // 지금까지 읽은 바이트를 최대치로 적용
        if (item.totalSize != 0 && item.totalSize < item.downSize)
        {
            item.totalSize = item.downSize;
        }

        // 진행 알림을 위해 지금 까지 읽은 크기보다 현재 백분율 기준 크기가 작으면 초기화
        if (item.downSize > item.progSize)
        {
            item.progSize = 0;
        }

        // 다운로드 이미 완료한 경우 예외 처리
        if (fileSize > 0 && totalSize >= fileSize)
        {
            // When the temp file already holds at least the known fileSize, no request is made.
            // The file is renamed and done is reported; the renameTo result is not checked.
            File orgFile = new File(tempPath);
            File renameFile = new File(downPath);
            orgFile.renameTo(renameFile);
            if (item.state == 1)
            {
                listener.onDownDone(item);
            }
            return;
        }

        // 다운로드 시작 - 파일 갱신 모드
        boolean append = false;
        // A partial temp file is continued: the request asks for the remaining range and the
        // output opens in append mode.
        if (totalSize > 0)
        {
            append = true;
        }

        boolean isSaveDone = false;
        boolean isWritten = false;
        // This starts as the item's state and is set to 4 for every outcome that should retry. At
        // the end, 2 calls onDownError, 4 retries and any other value reports done.
        state = item.state;
        HttpURLConnection conn = MainUtil.getHttpConnection(-1, -1, audioUrl, item.referer, false);
        if (conn == null)
        {
            // A null connection retries only while running. It passes retryCount 0, so it takes
            // the header-drop or counted path rather than the long wait.
            if (item.state != 1)
            {
                return;
            }
            scheduleAudioRetry(context, item, audioUrl, 0, totalCount, null, false, listener);
            return;
        }

        String saveUrl = null;
        OutputStream out = null;
        InputStream in = null;
        try
        {
            // 파일 갱신 모드인 경우 이어받을 범위 지정
            if (append)
            {
                // With 4096 bytes on disk and fileSize 10000 this sends "bytes=4096-9999". An
                // unknown fileSize gives the open-ended "bytes=4096-".
                StringBuilder rangeText = new StringBuilder();
                rangeText.append("bytes=");
                rangeText.append(totalSize);
                rangeText.append("-");
                if (fileSize > 0)
                {
                    rangeText.append(fileSize -1);
                }
                conn.setRequestProperty("Accept-Ranges", "bytes");
                conn.setRequestProperty("Range", rangeText.toString());
            }

            // 서버 접속 및 응답 확인
            conn.setDoInput(true);
            conn.connect();
            int responseCode = MainUtil.getResponseType(conn.getResponseCode());
            if (responseCode == 1)
            {
                // 응답 오류 - 대기 후 재시도
                retryCount++;
                // Response errors accumulate in retryCount across attempts and count toward the
                // 360 limit of 10-second waits.
                state = 4;
            }
            else if (responseCode == 2)
            {
                retryCount = 0;
                state = 4;
                String reLocation = conn.getHeaderField("Location");
                // A Location that is not http(s), or that equals the current URL, leaves saveUrl
                // null, so the retry falls through to the header or counted path.
                if (URLUtil.isNetworkUrl(reLocation) && !reLocation.equals(audioUrl))
                {
                    saveUrl = reLocation;
                }
            }
            else
            {
                retryCount = 0;
                in = conn.getInputStream();
                // 범위 요청을 무시하고 전체 본문을 보낸 경우 처음부터 다시 기록
                if (append && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
                {
                    append = false;
                    item.downSize -= totalSize;
                }
                out = MainUtil.getOutputStream(tempPath, append);
                byte[] buffer = new byte[1024];
                int copyCount = 0;
                try
                {
                    // The loop also ends when the state leaves 1. A stop then takes effect after
                    // the current 1024-byte chunk, isSaveDone stays false and the temp file is
                    // kept for resuming.
                    while (item.state == 1 && (copyCount = in.read(buffer, 0, 1024)) != -1)
                    {
                        // 데이터 수신 - 재시도 횟수 초기화
                        totalCount = 0;
                        isWritten = true;

                        // 지금까지 읽은 바이트를 최대치로 적용
                        item.downSize += copyCount;
                        if (item.totalSize != 0 && item.totalSize < item.downSize)
                        {
                            item.totalSize = item.downSize;
                        }

                        // 진행률 계산
                        if (item.progSize > 0)
                        {
                            // progSize advances by a tenth of each chunk, so a 1024-byte read adds
                            // 102. It is then reset if readSize has passed it, or clamped to
                            // totalSize.
                            item.progSize += copyCount / 10;
                            if (item.downSize > item.progSize)
                            {
                                item.progSize = 0;
                            }
                            else if (item.progSize > item.totalSize)
                            {
                                item.progSize = item.totalSize;
                            }
                        }

                        out.write(buffer, 0, copyCount);

                        // 이전 진행 이후로 UI를 갱신해야 하는 시간이 얼마나 지났는지 확인
                        long nowTime = System.currentTimeMillis();
                        // Progress callbacks are limited to one per second. An updateTime of 0
                        // lets the first one through at once.
                        if (item.updateTime == 0 || (nowTime - item.updateTime) > 1000L)
                        {
                            item.updateTime = nowTime;
                            // 진행 상태 콜백
                            if (item.state == 1)
                            {
                                listener.onDownProgress(item);
                            }
                        }
                    }
                }
                catch (EOFException e)
                {
                    // A stream cut short is retried, not counted as complete.
                    e.printStackTrace();
                    throw e;
                }
                // 중지되지 않은 경우 완료 처리
                isSaveDone = item.state == 1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception, from connect, read or write, leads to a retry.
            state = 4;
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

        // A file shorter than the known size is resumed, not renamed.
        if (isSaveDone && fileSize > 0 && new File(tempPath).length() < fileSize)
        {
            isSaveDone = false;
            state = 4;
        }

        // The rename happens only when the stream ended while running, so a stopped or failed
        // download stays under the temp name.
        if (isSaveDone)
        {
            File orgFile = new File(tempPath);
            File renameFile = new File(downPath);
            orgFile.renameTo(renameFile);
        }

        // 다운로드 완료 후 처리
        if (item.state != 1)
        {
            return;
        }

        // No callback fires once the item is no longer running.
        if (state == 2)
        {
            listener.onDownError(item);
        }
        else if (state == 4)
        {
            // isWritten tells the retry whether any data arrived. The header is dropped only when
            // nothing came.
            scheduleAudioRetry(context, item, audioUrl, retryCount, totalCount, saveUrl, isWritten, listener);
        }
        else
        {
            listener.onDownDone(item);
        }
    }

    /**
     * 설명 : 오디오 저장 예약
     */
    public static void scheduleAudioRetry(final Context context, final MainDownSvc.DownItem item,
                                          final String url, final int retryCount, int totalCount,
                                          final String redirectUrl, final boolean isSaveDone,
                                          final MainDownSvc.DownSaveListener listener)
    {
        // Chooses the delay and URL for the next attempt, in priority order: response-error wait,
        // redirect, header drop, counted retry.
        if (item == null || listener == null)
        {
            return;
        }

        long retryDelay;
        String saveUrl;

        // 응답코드 오류의 경우 큰 시간으로 상관없이 다시 시도
        if (retryCount > 0)
        {
            // 360 waits of 10 seconds allow about one hour of response errors before onDownError.
            int checkCount = 360;
            if (retryCount >= checkCount)
            {
                listener.onDownError(item);
                return;
            }

            retryDelay = 10000;
            saveUrl = url;
        }
        // 리다이렉트만으로 시도하는 경우 시간 지연없이 바로 수행 (리다이렉트 우선)
        else if (!TextUtils.isEmpty(redirectUrl))
        {
            // A redirect is followed at once. Its hops are counted, so a redirect cycle ends; one
            // hop is taken even with no retries set.
            if (totalCount > PrefZone.mDownRetry)
            {
                listener.onDownFail(item);
                return;
            }
            totalCount++;
            retryDelay = 0;
            saveUrl = redirectUrl;
        }
        // 수신한 데이터가 없는 경우 헤더 없이 바로 재시도
        else if (!isSaveDone && !TextUtils.isEmpty(item.referer))
        {
            // The header is cleared on the item itself, so all later attempts also go without it.
            item.referer = null;
            retryDelay = 0;
            saveUrl = url;
        }
        // 예외 처리
        else
        {
            // Counted retries run 2 seconds apart until totalCount reaches PrefZone.mDownRetry,
            // then fail.
            int checkCount = PrefZone.mDownRetry;
            if (totalCount >= checkCount)
            {
                // 재시도 횟수 초과
                listener.onDownFail(item);
                return;
            }

            totalCount++;
            retryDelay = 2000;
            saveUrl = url;
        }

        // The next attempt runs on a new thread, never on the caller's.
        new DownSaveAudio$1(retryDelay, item, context, saveUrl, retryCount, totalCount, listener).start();
    }
}
