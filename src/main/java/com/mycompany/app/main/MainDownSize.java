/*
 * Estimates the total download size of a URL with blocking network requests. The type that
 * MainDownSvc.getDownType gives picks the method. Type 0 reads one Content-Length, and type 15
 * adds the lengths of its audio and video URLs. Types 13 and 14 give 0. The remaining types are
 * parsed into video and audio URL lists, each estimated as the middle entry's size times the list
 * length. The running flag and connection field are shared with cancel(), which may be called from
 * another thread; it stops the work between steps and disconnects the open request, and a
 * cancelled run returns 0.
 */
package com.mycompany.app.main;

import android.os.Build;
import android.text.TextUtils;

import com.mycompany.app.down.DownParseDzen;
import com.mycompany.app.down.DownParseKakao;
import com.mycompany.app.down.DownParseM3u8;
import com.mycompany.app.down.DownParseReddit;
import com.mycompany.app.down.DownParseTsfile;
import com.mycompany.app.down.DownParseVimeo;

import java.net.HttpURLConnection;
import java.util.List;

public class MainDownSize
{
    public HttpURLConnection connection;
    public boolean running;

    /**
     * The second argument is stored as item.referer and passed to every parser and fetch.
     */
    public final long getSize(String url, String userAgent) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        // It is set to true at the start, so a cancel from an earlier run does not stop this one.
        running = true;
        long wholeSize = 0;
        MainDownSvc.DownItem item = new MainDownSvc.DownItem();
        item.url = url;
        item.referer = userAgent;
        item.downType = MainDownSvc.getDownType(item.url);
        if (item.downType == 0) {
            wholeSize = fetchSize(item.url, item.referer);
        } else if (item.downType == 15) {
            if (TextUtils.isEmpty(item.url) || !running) {
                return wholeSize;
            }
            // getHyperUrl with false and true gives the two URLs whose lengths are added.
            String audioUrl = MainUtil.getHyperUrl(item.url, false);
            long audioSize = fetchSize(audioUrl, item.referer);
            if (!running) {
                return wholeSize;
            }
            String videoUrl = MainUtil.getHyperUrl(item.url, true);
            long videoSize = fetchSize(videoUrl, item.referer);
            if (!running) {
                return wholeSize;
            }
            wholeSize = audioSize += videoSize;
        } else if (item.downType == 14) {
            // size is not computed for this type
        } else if (item.downType == 13) {
            // size is not computed for this type
        } else {
            if (TextUtils.isEmpty(item.url)) {
                return wholeSize;
            }
            //////////// 주요 파싱
            List<String> videoList = null;
            List<String> audioList = null;
            MainDownSvc.M3u8Item videoItem = null;
            switch (item.downType) {
                case 1: {
                    String pageUrl = MainUtil.getPlainUrl(item.url);
                    String query = DownParseM3u8.getQueryString(pageUrl);
                    DownParseM3u8 parseM3u8 = new DownParseM3u8();
                    videoList = parseM3u8.parsePlaylistWithFallback(pageUrl, item.referer, query);
                    // When the fallback path fetched the playlist, later size requests also go
                    // without the referer.
                    if (parseM3u8.usedFallback) {
                        item.referer = null;
                    }
                    break;
                }
                case 2:
                    videoItem = DownParseM3u8.parseM3u8Item(item.url);
                    if (videoItem != null) {
                        String query = DownParseM3u8.getQueryString(videoItem.url);
                        DownParseM3u8 parseM3u8 = new DownParseM3u8();
                        videoList = parseM3u8.resolvePlaylistUrl(videoItem.url, item.referer, query,
                                videoItem.videoUrl, null);
                        if (parseM3u8.usedFallback) {
                            item.referer = null;
                        }
                    }
                    break;
                case 4:
                    videoItem = DownParseReddit.parseRedditItem(item.url);
                    if (videoItem != null) {
                        videoList = DownParseReddit.wrapInList(videoItem.videoUrl);
                    }
                    break;
                case 6:
                    videoItem = DownParseKakao.parseKakaoItem(item.url);
                    if (videoItem != null) {
                        videoList = DownParseKakao.getKakaoList(videoItem.url, item.referer, videoItem.videoKey,
                                videoItem.videoUrl, null, new MainUtil.LoopCancelListener() {
                                    @Override
                                    public boolean isCancelled() {
                                        return !running;
                                    }
                                });
                    }
                    break;
                case 8:
                    videoItem = DownParseDzen.parseDzenItem(item.url);
                    if (videoItem != null) {
                        videoList = DownParseDzen.getDzenList(videoItem.url, item.referer, videoItem.videoKey,
                                videoItem.videoUrl, null, new MainUtil.LoopCancelListener() {
                                    @Override
                                    public boolean isCancelled() {
                                        return !running;
                                    }
                                });
                    }
                    break;
                case 10:
                    videoItem = DownParseVimeo.parseVimeoItem(item.url, item.referer);
                    if (videoItem != null) {
                        videoList = DownParseVimeo.getVimeoList(videoItem.configUrl, videoItem.configText,
                                videoItem.videoUrl, false);
                    }
                    break;
                case 11:
                    videoList = DownParseTsfile.getTsList(item.url, item.referer, null, false,
                            new MainUtil.LoopCancelListener() {
                                @Override
                                public boolean isCancelled() {
                                    return !running;
                                }
                            });
                    break;
                case 12:
                    videoList = DownParseTsfile.getTsList(item.url, item.referer, null, true,
                            new MainUtil.LoopCancelListener() {
                                @Override
                                public boolean isCancelled() {
                                    return !running;
                                }
                            });
                    break;
            }

            // If the parse gives no video entries, the result is 0.
            int videoCnt = videoList != null ? videoList.size() : 0;
            if (videoCnt == 0) {
                return wholeSize;
            }
            if (!running) {
                return wholeSize;
            }
            //////////// 중간단계 파싱 (오디오 리스트 파싱, 재생목록 주소 리스트 파싱)
            switch (item.downType) {
                case 2:
                    if (videoItem == null || TextUtils.isEmpty(videoItem.audioUrl)) {
                        break;
                    }
                    String query = DownParseM3u8.getQueryString(videoItem.url);
                    DownParseM3u8 parseM3u8 = new DownParseM3u8();
                    audioList = parseM3u8.resolvePlaylistUrl(videoItem.url,
                            item.referer, query, videoItem.audioUrl, null);
                    break;
                case 4:
                    if (videoItem == null) {
                        break;
                    }
                    audioList = DownParseReddit.wrapInList(videoItem.audioUrl);
                    break;
                case 6:
                    if (videoItem == null) {
                        break;
                    }
                    audioList = DownParseKakao.getKakaoList(videoItem.url, item.referer, videoItem.audioKey,
                            videoItem.audioUrl, item, new MainUtil.LoopCancelListener() {
                                @Override
                                public boolean isCancelled() {
                                    return !running;
                                }
                            });
                    break;
                case 8:
                    if (videoItem == null) {
                        break;
                    }
                    audioList = DownParseDzen.getDzenList(videoItem.url, item.referer, videoItem.audioKey,
                            videoItem.audioUrl, item, new MainUtil.LoopCancelListener() {
                                @Override
                                public boolean isCancelled() {
                                    return !running;
                                }
                            });
                    break;
                case 10:
                    if (videoItem == null) {
                        break;
                    }
                    audioList = DownParseVimeo.getVimeoList(videoItem.configUrl, videoItem.configText,
                            null, true);
                    break;
            }

            int audioCnt = audioList != null ? audioList.size() : 0;
            if (!running) {
                return wholeSize;
            }
            //////////// 후반 사이즈 구하기
            long videoSize = fetchSize(videoList.get(videoCnt / 2), item.referer);
            if (!running) {
                return wholeSize;
            }
            wholeSize = videoSize * (long) videoCnt;
            if (audioCnt > 0) {
                long audioSize = fetchSize(audioList.get(audioCnt / 2), item.referer);
                if (!running) {
                    // A cancel during the audio request returns 0 rather than a video-only total.
                    return 0;
                }
                wholeSize += audioSize * (long) audioCnt;
            }
        }
        return wholeSize;
    }

    /**
     * Returns 0 for an empty URL, a failed connection, HTML content, an unknown length, an
     * exception or a cancel.
     */
    public final long fetchSize(String url, String userAgent) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        if (!running) {
            return 0;
        }
        // The field holds the live connection so that cancel() can disconnect it from another
        // thread.
        connection = MainUtil.getHttpConnection(0, 0, url, userAgent, false);
        if (connection == null) {
            return 0;
        }
        long fileSize = 0;
        try {
            connection.setDoInput(true);
            connection.connect();
            String contentType = MainUtil.getContentType(connection);
            // An HTML response is taken as a page rather than a file, so it counts as 0; a missing
            // content type still uses the length.
            if (TextUtils.isEmpty(contentType) || !contentType.startsWith("text/html")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later, the long form avoids the int limit; the int form gives
                    // -1 when the length is unknown or too large.
                    fileSize = connection.getContentLengthLong();
                } else {
                    fileSize = connection.getContentLength();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is copied to a local first because cancel() may clear it at the same moment.
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
            connection = null;
        }
        // A cancel that arrived during the request discards whatever length was read.
        if (!running) {
            return 0;
        }
        // An unknown length (-1) is clamped to 0.
        return fileSize < 0 ? 0 : fileSize;
    }

    public final void cancel() {
        // Cleared first so every running check and every parser's cancel listener sees the stop,
        // even when no connection is open.
        running = false;
        if (connection == null) {
            return;
        }
        // The disconnect runs on a new thread, so the thread that calls cancel() does not wait for
        // it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                HttpURLConnection current = connection;
                if (current != null) {
                    current.disconnect();
                    connection = null;
                }
            }
        };
        thread.start();
    }
}
