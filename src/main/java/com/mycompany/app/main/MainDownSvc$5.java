/*
 * Runs one download item off the main thread and picks a path by item.downType. Types 0 and 15 go
 * to service.downNormal. Type 13 starts a TorrentStream into a temp directory. Type 14 decodes the
 * base64 payload of a data URL into item.savePath. Every other type parses its source into segment
 * URLs, appends any audio segments after the video ones, estimates the total size and starts
 * item.threadCount MainDownSvc$10 workers. Failures set item.state and call service.endDown, and
 * progress goes out through updateNoti and sendProgress.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.down.DownParseDzen;
import com.mycompany.app.down.DownParseKakao;
import com.mycompany.app.down.DownParseM3u8;
import com.mycompany.app.down.DownParseReddit;
import com.mycompany.app.down.DownParseTsfile;
import com.mycompany.app.down.DownParseVimeo;
import com.mycompany.app.down.DownSaveSplit;
import com.mycompany.app.torrent.TorrentStream;

import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MainDownSvc$5 extends Thread {
   public final MainDownSvc service;
   public final MainDownSvc.DownItem item;


   public MainDownSvc$5(MainDownSvc service, MainDownSvc.DownItem item) {
      this.service = service;
      this.item = item;
   }

   @Override
   public final void run() {
      MainDownSvc.DownItem item = this.item;
      MainDownSvc service = this.service;
      int type = item.downType;
      // Both of these types take the same path, which is handled in the service.
      if(type == 0 || type == 15) {
         service.downNormal(item);
      } else if(type == 13) {
         // Type 13 is a torrent download. An empty url or savePath, a missing context or a missing
         // handler leaves the item untouched.
         if(!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.savePath)) {
            Context context = service.getApplicationContext();
            if(context != null && service.mHandler != null) {
               String url = item.url;
               if(!TextUtils.isEmpty(url)) {
                  // The 8-character "torrent:" prefix is removed so that only the link reaches
                  // TorrentStream. A url made only of the prefix ends this run without changing
                  // item.state.
                  if(url.startsWith("torrent:")) {
                     url = url.substring(8);
                     if(TextUtils.isEmpty(url)) {
                        return;
                     }
                  }

                  // Torrent data goes into a temp directory derived from savePath. If none is
                  // returned, the item fails with state 4.
                  item.tempPath = MainDownSvc.getTempDir(context, item.savePath);
                  if(TextUtils.isEmpty(item.tempPath)) {
                     item.state = 4;
                     service.endDown(item);
                  } else {
                     // Timing restarts here, and an updateTime of 0 marks that no progress update
                     // has been sent yet in this run.
                     item.startTime = System.currentTimeMillis();
                     item.updateTime = 0L;
                     service.initNoti(context, item);
                     // The stream gets a MainDownSvc$12 callback bound to this service and item.
                     // It is stored on item.torrent before start runs with the stripped link and
                     // the referer.
                     item.torrent = new TorrentStream(item.tempPath, new MainDownSvc$12(service, item));
                     item.torrent.start(context, url, item.referer);
                  }
               }
            }
         }
      } else if(type == 14) {
         // Type 14 takes its payload from item.uriItem.data, a data URL whose base64 text follows
         // the first comma. The notification is created before that text is checked.
         if(!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.savePath)) {
            Context context = service.getApplicationContext();
            if(context != null && service.mHandler != null) {
               service.initNoti(context, item);
               String data = item.uriItem.data;
               if(TextUtils.isEmpty(data)) {
                  item.state = 4;
                  service.endDown(item);
               } else {
                  // start is the index just after the first comma. If there is no comma, or the
                  // comma is the last character, control falls through to the state 4 failure
                  // after this block.
                  int index = data.indexOf(",");
                  if(index >= 0) {
                     int start = index + 1;
                     if(start < data.length()) {
                        // write the data url to a temp file, then decode the base64 part after the comma
                        String tempFile = MainUtil.getCachePath(context, item.savePath) + "b";
                        // written becomes true only after the full write. A failing close of
                        // either the writer or the stream sets it back to false, so a file that
                        // may be incomplete counts as a failure.
                        boolean written;
                        if(!TextUtils.isEmpty(tempFile) && !TextUtils.isEmpty(data)) {
                           OutputStream stream = null;
                           BufferedWriter writer = null;
                           written = false;
                           try {
                              stream = MainUtil.getOutputStream(context, tempFile, false);
                              writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
                              writer.write(data);
                              written = true;
                           } catch (OutOfMemoryError e) {
                              e.printStackTrace();
                           } catch (Exception e) {
                              e.printStackTrace();
                           }

                           if(writer != null) {
                              try {
                                 writer.close();
                              } catch (Exception e) {
                                 e.printStackTrace();
                                 written = false;
                              }
                           }

                           if(stream != null) {
                              try {
                                 stream.close();
                              } catch (Exception e) {
                                 e.printStackTrace();
                                 written = false;
                              }
                           }
                        } else {
                           written = false;
                        }

                        // Any write failure deletes the cache file and ends the item with state 4.
                        if(!written) {
                           MainUtil.deleteFile(context, tempFile);
                           item.state = 4;
                           service.endDown(item);
                           return;
                        }

                        // totalSize becomes the cache file length, which counts the prefix and the
                        // base64 text rather than decoded bytes. Progress below is counted in the
                        // same encoded units.
                        item.totalSize = new File(tempFile).length();
                        // An empty cache file is treated like a failed write.
                        if(item.totalSize == 0L) {
                           MainUtil.deleteFile(context, tempFile);
                           item.state = 4;
                           service.endDown(item);
                           return;
                        }

                        OutputStream output = null;
                        InputStream input = null;
                        try {
                           item.progSize = 0L;
                           item.downSize = 0L;
                           input = MainUtil.getInputStream(tempFile);
                           output = MainUtil.getOutputStream(context, item.savePath, false);
                           // 1024 is a multiple of 4, so every full chunk holds whole base64
                           // groups and can be decoded on its own.
                           byte[] buffer = new byte[1024];
                           item.startTime = System.currentTimeMillis();
                           item.updateTime = 0L;
                           // This skips the prefix up to and including the comma. A short skip
                           // ends the item with state 4 before any read.
                           if((int)input.skip(start) == start) {
                              // The loop runs only while the item stays in state 1, so another
                              // thread changing the state stops decoding after the current chunk.
                              while(item.state == 1) {
                                 int read = input.read(buffer, 0, 1024);
                                 if(read == -1) {
                                    break;
                                 }

                                 long downSize = item.downSize + read;
                                 item.downSize = downSize;
                                 long totalSize = item.totalSize;
                                 // If more bytes arrive than the file length suggested, totalSize
                                 // is raised so it stays at least as large as downSize.
                                 if(totalSize != 0L && totalSize < downSize) {
                                    item.totalSize = downSize;
                                 }

                                 // leave out trailing '=' padding
                                 int length;
                                 for(length = read; length > 0 && buffer[length - 1] == 61; --length) {
                                    ;
                                 }

                                 byte[] decoded;
                                 // When padding was trimmed, only the bytes before it are decoded.
                                 // A chunk with no padding, or one made only of padding, is
                                 // decoded as the whole buffer.
                                 if(length > 0 && length < read) {
                                    decoded = Base64.decode(Arrays.copyOfRange(buffer, 0, length), 0);
                                 } else {
                                    decoded = Base64.decode(buffer, 0);
                                 }

                                 // A chunk that decodes to nothing ends the item with state 4.
                                 if(decoded == null || decoded.length == 0) {
                                    item.state = 4;
                                    break;
                                 }

                                 output.write(decoded, 0, decoded.length);
                                 // Zeroing the buffer keeps text from this chunk out of any later
                                 // whole-buffer decode after a short read.
                                 Arrays.fill(buffer, (byte)0);
                                 long now = System.currentTimeMillis();
                                 long updateTime = item.updateTime;
                                 // Progress goes out at most about once per second, and the first
                                 // chunk always reports because updateTime starts at 0. Example:
                                 // if chunks arrive at 0 ms, 400 ms and 1200 ms after the first,
                                 // only the first and the last report.
                                 if(updateTime == 0L || now - updateTime > 1000L) {
                                    item.updateTime = now;
                                    service.updateNoti(context, item);
                                    service.sendProgress(item);
                                 }

                                 if(item.state != 1) {
                                    break;
                                 }
                              }
                           } else {
                              item.state = 4;
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                           // An exception fails the item unless it had already reached state 3.
                           if(item.state != 3) {
                              item.state = 4;
                           }
                        }

                        if(output != null) {
                           try {
                              output.close();
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }

                        if(input != null) {
                           try {
                              input.close();
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }

                        // Leaving the loop while still in state 1 means the end of the file was
                        // reached. The item is then marked done, with totalSize set to the encoded
                        // bytes read.
                        if(item.state == 1) {
                           item.state = 3;
                           item.totalSize = item.downSize;
                        }

                        // Success and failure both reach this point, so the cache file is removed
                        // before endDown in either case.
                        MainUtil.deleteFile(context, tempFile);
                        service.endDown(item);
                        return;
                     }
                  }

                  // This point is reached when the data URL has no comma, or nothing after it.
                  item.state = 4;
                  service.endDown(item);
               }
            }
         }
      } else {
         // Every other type parses its source into a list of segment URLs and downloads them with
         // worker threads.
         if(!TextUtils.isEmpty(item.url) && !TextUtils.isEmpty(item.savePath)) {
            Context context = service.getApplicationContext();
            if(context != null && service.mHandler != null) {
               // parsing stays true until the size estimate and the database update below are
               // done.
               item.parsing = true;
               service.initNoti(context, item);
               // The previous total size and thread count are kept so that the database row is
               // rewritten only when either of them changes.
               long oldTotal = item.totalSize;
               int oldThreads = item.threadCount;
               int itemType = item.downType;
               boolean isIzle;
               String izleUrl;
               boolean isAudio;
               MainDownSvc.M3u8Item m3u8Item;
               List audioList;
               List videoList;
               // Type 1 is a direct m3u8 URL. An "izle:" prefix means the audio comes from a
               // separate playlist, and a "_mp4_hd.audio.m3u8" ending flags a playlist whose
               // single entry is split into video and audio below.
               if(itemType == 1) {
                  String plainUrl = MainUtil.getPlainUrl(item.url);
                  if(item.url.startsWith("izle:")) {
                     isIzle = true;
                     izleUrl = plainUrl;
                     isAudio = false;
                  } else if(item.url.endsWith("_mp4_hd.audio.m3u8")) {
                     isIzle = false;
                     isAudio = true;
                     izleUrl = null;
                  } else {
                     isIzle = false;
                     izleUrl = null;
                     isAudio = false;
                  }

                  String baseUrl = DownParseM3u8.getQueryString(plainUrl);
                  DownParseM3u8 parser = new DownParseM3u8();
                  videoList = parser.parsePlaylistWithFallback(plainUrl, item.referer, baseUrl);
                  // When parser.usedFallback is set, the referer is dropped for every later
                  // request for this item.
                  if(parser.usedFallback) {
                     item.referer = null;
                  }

                  List encItems = parser.encItems;
                  // A resolved key list and media URLs are recorded on the item only for playlists
                  // that have encryption entries.
                  if(encItems != null && !encItems.isEmpty()) {
                     item.videoEncList = parser.resolveSegments(plainUrl, item.referer, baseUrl);
                     item.videoMediaUrls = parser.mediaUrls;
                  }

                  m3u8Item = null;
                  audioList = null;
               } else {
                  if(itemType == 2) {
                     // Type 2 carries a master URL with separate video and audio variant URLs. An
                     // item that cannot be parsed gives no list and ends with state 5.
                     m3u8Item = DownParseM3u8.parseM3u8Item(item.url);
                     if(m3u8Item != null) {
                        String baseUrl = DownParseM3u8.getQueryString(m3u8Item.url);
                        DownParseM3u8 parser = new DownParseM3u8();
                        videoList = parser.resolvePlaylistUrl(m3u8Item.url, item.referer, baseUrl, m3u8Item.videoUrl, null);
                        if(parser.usedFallback) {
                           item.referer = null;
                        }

                        List encItems = parser.encItems;
                        if(encItems != null && !encItems.isEmpty()) {
                           item.videoEncList = parser.resolveSegments(m3u8Item.url, item.referer, baseUrl);
                           item.videoMediaUrls = parser.mediaUrls;
                        }
                     } else {
                        videoList = null;
                     }
                  } else if(itemType == 4) {
                     // Types 4, 6, 8 and 10 each use a site parser that yields an M3u8Item. Its
                     // video part is resolved here and its audio part further below.
                     m3u8Item = DownParseReddit.parseRedditItem(item.url);
                     videoList = m3u8Item != null ? DownParseReddit.wrapInList(m3u8Item.videoUrl) : null;
                  } else if(itemType == 6) {
                     m3u8Item = DownParseKakao.parseKakaoItem(item.url);
                     if(m3u8Item == null) {
                        videoList = null;
                     } else {
                        videoList = DownParseKakao.getKakaoList(m3u8Item.url, item.referer, m3u8Item.videoKey, m3u8Item.videoUrl, item, null);
                     }
                  } else if(itemType == 8) {
                     m3u8Item = DownParseDzen.parseDzenItem(item.url);
                     if(m3u8Item == null) {
                        videoList = null;
                     } else {
                        videoList = DownParseDzen.getDzenList(m3u8Item.url, item.referer, m3u8Item.videoKey, m3u8Item.videoUrl, item, null);
                     }
                  } else if(itemType == 10) {
                     m3u8Item = DownParseVimeo.parseVimeoItem(item.url, item.referer);
                     if(m3u8Item != null) {
                        videoList = DownParseVimeo.getVimeoList(m3u8Item.configUrl, m3u8Item.configText, m3u8Item.videoUrl, false);
                     } else {
                        videoList = null;
                     }
                  } else if(itemType == 11) {
                     // Types 11 and 12 read a TS file list directly, differ only in the boolean
                     // flag, and have no audio part. Any other type gets no list.
                     videoList = DownParseTsfile.getTsList(item.url, item.referer, item, false, null);
                     m3u8Item = null;
                  } else {
                     videoList = itemType == 12 ? DownParseTsfile.getTsList(item.url, item.referer, item, true, null) : null;
                     m3u8Item = null;
                  }

                  izleUrl = null;
                  isAudio = false;
                  isIzle = false;
                  audioList = null;
               }

               // From here on the item has at least one video segment, and audio segments, if any,
               // are looked up according to the type.
               if(videoList != null && !videoList.isEmpty()) {
                  item.videoCount = videoList.size();
                  int curType = item.downType;
                  if(curType == 1) {
                     if(isIzle) {
                        // The izle audio playlist is the base URL with "a1" appended, or with "a2"
                        // if the first is not reachable. If neither is reachable, the download has
                        // no audio.
                        String audioUrl = android.support.v4.media.Shorthands.concat(izleUrl, "a1");
                        boolean valid = MainUtil.isUrlAvailable(audioUrl, item.referer);
                        if(!valid) {
                           audioUrl = android.support.v4.media.Shorthands.concat(izleUrl, "a2");
                           valid = MainUtil.isUrlAvailable(audioUrl, item.referer);
                        }

                        if(valid) {
                           String baseUrl = DownParseM3u8.getQueryString(audioUrl);
                           audioList = new DownParseM3u8().parsePlaylistWithFallback(audioUrl, item.referer, baseUrl);
                        }
                     } else if(isAudio && videoList.size() == 1) {
                        // A single "_mp4_hd.audio.mp4" entry becomes two. For example,
                        // ".../v_mp4_hd.audio.mp4" gives the video entry ".../v_mp4_hd.mp4" and
                        // stays as the only audio entry.
                        String audioUrl = (String)videoList.get(0);
                        if(!TextUtils.isEmpty(audioUrl) && audioUrl.endsWith("_mp4_hd.audio.mp4")) {
                           videoList.set(0, audioUrl.replace("_mp4_hd.audio.mp4", "_mp4_hd.mp4"));
                           ArrayList list = new ArrayList<>();
                           list.add(audioUrl);
                           audioList = list;
                        }
                     }
                  } else if(curType == 2) {
                     if(m3u8Item != null && !TextUtils.isEmpty(m3u8Item.audioUrl)) {
                        String baseUrl = DownParseM3u8.getQueryString(m3u8Item.url);
                        DownParseM3u8 parser = new DownParseM3u8();
                        audioList = parser.resolvePlaylistUrl(m3u8Item.url, item.referer, baseUrl, m3u8Item.audioUrl, null);
                        List encItems = parser.encItems;
                        if(encItems != null && !encItems.isEmpty()) {
                           item.audioEncList = parser.resolveSegments(m3u8Item.url, item.referer, baseUrl);
                           item.audioMediaUrls = parser.mediaUrls;
                        }
                     }
                  } else if(curType == 4) {
                     if(m3u8Item != null) {
                        audioList = DownParseReddit.wrapInList(m3u8Item.audioUrl);
                     }
                  } else if(curType == 6) {
                     if(m3u8Item != null) {
                        audioList = DownParseKakao.getKakaoList(m3u8Item.url, item.referer, m3u8Item.audioKey, m3u8Item.audioUrl, item, null);
                     }
                  } else if(curType == 8) {
                     if(m3u8Item != null) {
                        audioList = DownParseDzen.getDzenList(m3u8Item.url, item.referer, m3u8Item.audioKey, m3u8Item.audioUrl, item, null);
                     }
                  } else if(curType == 10 && m3u8Item != null) {
                     audioList = DownParseVimeo.getVimeoList(m3u8Item.configUrl, m3u8Item.configText, null, true);
                  }

                  int audioSize;
                  if(audioList != null) {
                     audioSize = audioList.size();
                  } else {
                     audioSize = 0;
                  }

                  // Audio URLs are appended after the video ones, so indices below videoCount are
                  // video and the rest are audio. segCount covers both.
                  item.audioCount = audioSize;
                  if(audioSize > 0) {
                     videoList.addAll(audioList);
                  }

                  int total = videoList.size();
                  item.segCount = total;
                  // threadCount is clamped to the range 1..total. For example, a stored 0 becomes
                  // 1, and 8 threads for 5 segments become 5.
                  if(item.threadCount < 2) {
                     item.threadCount = 1;
                  }

                  if(item.threadCount > total) {
                     item.threadCount = total;
                  }

                  // loop is the segment count divided by the thread count, rounded up. For
                  // example, 10 segments over 3 threads give perThread 3, rest 1 and loop 4.
                  int threads = item.threadCount;
                  int perThread = total / threads;
                  int rest = total % threads;
                  int loop = rest != 0 ? perThread + 1 : perThread;
                  if(loop == 0 && rest == 0) {
                     item.state = 4;
                     service.endDown(item);
                  } else {
                     item.tempPath = MainDownSvc.getTempDir(context, item.savePath);
                     if(TextUtils.isEmpty(item.tempPath)) {
                        item.state = 4;
                        service.endDown(item);
                     } else {
                        // A total that is already set on the item is kept. Otherwise the middle
                        // video segment's length is multiplied by videoCount, and that index is
                        // always a video entry even with audio appended. The middle audio
                        // segment's length times audioCount is then added. For example, 20 video
                        // segments of 500,000 bytes and 10 audio segments of 40,000 bytes give
                        // 10,400,000.
                        if(item.totalSize == 0L) {
                           // estimate the size from the middle segment
                           item.totalSize = MainUtil.getContentLength((String)videoList.get(item.videoCount / 2), item.referer) * item.videoCount;
                           int audioCount = item.audioCount;
                           if(audioCount > 0) {
                              long segSize = item.audioSegSize = MainUtil.getContentLength((String)audioList.get(audioCount / 2), item.referer);
                              long videoTotal = item.totalSize;
                              item.totalSize = segSize * item.audioCount + videoTotal;
                           }
                        }

                        long totalSize = item.totalSize;
                        // The database row is written only when the total or the clamped thread
                        // count differs from the values read at the start.
                        if(totalSize != oldTotal || item.threadCount != oldThreads) {
                           DbBookDown.updateTotal(context, item.id, totalSize, item.threadCount);
                        }

                        // Per-run counters restart at zero before any worker begins.
                        item.normalDone = 0;
                        item.secureDone = 0;
                        item.normalBytes = 0L;
                        item.secureBytes = 0L;
                        item.downSize = 0L;
                        item.startTime = System.currentTimeMillis();
                        item.updateTime = 0L;
                        service.updateNoti(context, item);
                        item.parsing = false;
                        // Workers start only if the item is still in state 1 after parsing and the
                        // size lookups.
                        if(item.state == 1) {
                           int digits = MainUtil.getDigitCount(item.segCount);
                           // One MainDownSvc$9 listener instance is shared by all workers of this
                           // item.
                           MainDownSvc$9 listener = new MainDownSvc$9(service);
                           List videoEnc = item.videoEncList;
                           MainDownSvc.EncItem videoKey;
                           byte[] keyBytes;
                           String keyUrl;
                           // The key of the first video encryption entry is fetched once, before
                           // any worker starts, and kept in its bytes field. keyUrl records its
                           // URL for the audio comparison below.
                           if(videoEnc != null && !videoEnc.isEmpty() && (videoKey = DownSaveSplit.findEncItem(0, item.videoEncList)) != null
                                 && (keyBytes = DownSaveSplit.fetchKeyBytes(videoKey.value, item.referer)) != null) {
                              videoKey.bytes = keyBytes;
                              keyUrl = videoKey.value;
                           } else {
                              keyBytes = null;
                              keyUrl = null;
                           }

                           List audioEnc = item.audioEncList;
                           if(audioEnc != null && !audioEnc.isEmpty()) {
                              MainDownSvc.EncItem audioKey = DownSaveSplit.findEncItem(0, item.audioEncList);
                              if(audioKey != null) {
                                 // reuse the video key when both use the same key url
                                 if(MainUtil.isEqualText(audioKey.value, keyUrl)) {
                                    audioKey.bytes = keyBytes;
                                 } else {
                                    // A different audio key URL needs its own fetch. When that
                                    // fetch returns null, the entry's bytes are left as they were.
                                    byte[] audioBytes = DownSaveSplit.fetchKeyBytes(audioKey.value, item.referer);
                                    if(audioBytes != null) {
                                       audioKey.bytes = audioBytes;
                                    }
                                 }
                              }
                           }

                           int threadCount = item.threadCount;
                           // Each worker gets the same combined video and audio list, the same
                           // loop and digit count, and its own threadId from 0 to threadCount-1.
                           // Launching stops early if the state leaves 1.
                           for(int threadId = 0; threadId < threadCount && item.state == 1; ++threadId) {
                              new MainDownSvc$10(service, item, videoList, loop, threadId, digits, listener).start();
                           }

                           // One second after the workers start, MainDownSvc$21 is posted for this
                           // item on the service handler, if the handler still exists.
                           Handler handler = service.mHandler;
                           if(handler != null) {
                              handler.postDelayed(new MainDownSvc$21(service, item), 1000L);
                           }
                        }
                     }
                  }
               } else {
                  // A missing or empty segment list ends the item with state 5, a code distinct
                  // from the state 4 used for the other failures.
                  item.state = 5;
                  service.endDown(item);
               }
            }
         }
      }

   }
}
