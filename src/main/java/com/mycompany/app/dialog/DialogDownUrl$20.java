/*
 * Runs off the UI thread to turn dialog.downUrl into a list of downloadable qualities, then hands
 * the result back to the view. dialog.parseType picks the branch: 1 fetches the page text and
 * parses it with DownParseList, 3 scrapes an embed page or an MPD manifest with Jsoup, 5 and 7
 * delegate to DownParseKakao and DownParseDzen, and 9 reads the JSON from DownParseVimeo.getJson;
 * each stores its result, possibly null, in dialog.m3u8Items. Other types build rows from
 * dialog.faceList instead. Rows go into a fresh dialog.itemList, each marked downloaded or failed
 * from the web view's lists, and DialogDownUrl$20$1 is then posted to dialog.rootView.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mycompany.app.down.DownParseDzen;
import com.mycompany.app.down.DownParseKakao;
import com.mycompany.app.down.DownParseList;
import com.mycompany.app.down.DownParseVimeo;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

class DialogDownUrl$20 extends Thread {
  /**
   * The dialog whose fields are both the input (downUrl, downHint, parseType, faceList) and the
   * output (m3u8Items, itemList, isYoutube) of this thread.
   */
  public final DialogDownUrl dialog;

  public DialogDownUrl$20(DialogDownUrl dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    // With no root view there is nothing to update, so all network and parsing work is skipped.
    if (dialog.rootView == null) {
      return;
    }
    DownParseList downParseList;
    int i = dialog.parseType;
    
    if (i == 1) {
      // The parser is stored on the dialog while it runs and cleared at the end, even when parsing
      // throws.
      dialog.downParser = (downParseList = new DownParseList());
      String str3;
      
      try {
        str3 = dialog.downUrl;
        String str2 = dialog.downHint;
        // An empty page text skips parsing, leaving m3u8Items null.
        String str = MainUtil.getPageText(str3);
        boolean bl = TextUtils.isEmpty(str);
        ArrayList<MainDownSvc.M3u8Item> listI = null;
        if (!bl) {
          downParseList.isRunning = true;
          downParseList.isParsed = false;
          downParseList.isNoHint = false;
          listI = downParseList.parse(str, str2);
          boolean z = downParseList.isParsed;
            // If parsing with the hint found nothing, a second pass runs without the hint, but
            // only while isRunning is still true after the first pass; otherwise the list is
            // discarded.
            if (!z && !TextUtils.isEmpty(str2)) {
              if (downParseList.isRunning) {
                bl = MainConst.isApi28OrNewer;
                listI = downParseList.parse(str, null);
                // isNoHint records whether the hint-free pass succeeded.
                downParseList.isNoHint = downParseList.isParsed;
              } else {
                listI = null;
              }
            }
        }
        
        dialog.m3u8Items = listI;
        bl = downParseList.isNoHint;
        // When only the hint-free pass worked, the hint is dropped from the dialog so it is not
        // reused.
        if (bl) {
          bl = MainConst.isApi28OrNewer;
          dialog.downHint = null;
        }
        downParseList.isRunning = false;
        
      } catch (Exception e) {
        e.printStackTrace();
        
      }
      dialog.downParser = null;
    } else if (i == 3) {
      String str = dialog.downUrl;
      ArrayList<MainDownSvc.M3u8Item> listM3u8 = null;
      
      parse:
      if (!TextUtils.isEmpty(str)) {
        
        // Embedly 비디오 URL 처리
        
        if (str.startsWith("https://cdn.embedly.com/widgets/media.html")) {
          String videoUrl = null;
          
          Element element;
          String substring;
          // The embed widget URL is decoded first so the target address inside its query can be
          // found as plain text.
          String embedStr = MainUtil.decodeUrl(str);
          if (!TextUtils.isEmpty(embedStr)) {
            int startIdx = embedStr.indexOf("&url=https");
            // The +10 guard needs at least one character after "&url=https", and the next "&" must
            // come after that point.
            if (startIdx != -1 && startIdx + 10 < embedStr.length()) {
              int endIdx = embedStr.indexOf("&", startIdx + 10);
                if (endIdx > startIdx + 10) {
                  embedStr = embedStr.substring(startIdx + 5, endIdx);
                  if (!TextUtils.isEmpty(embedStr)) {
                    String baseUrl = null;
                    // 기본 URL은 처음 한 번만 구함
                    boolean isFirst = true;
                    boolean isYoutube = false;
                    try {
                      // Any failure fetching the page, including OutOfMemoryError, leaves element
                      // null so the branch ends with no list.
                      element = Jsoup.connect(embedStr).get();
                    } catch (OutOfMemoryError ex) {
                      ex.printStackTrace();
                      element = null;
                    } catch (Exception ex) {
                      ex.printStackTrace();
                      element = null;
                    }
                    if (element != null) {
                      try {
                        Elements videoEls = element.select("video");
                        int elsSize = 0;
                        if (videoEls != null) {
                          elsSize = videoEls.size();
                        }
                        if (elsSize != 0) {
                          // Scans the video tags in order; the first absolute network src, or the
                          // first relative src that resolves to one, wins and ends the loop. Blob
                          // sources are ignored.
                          Iterator<Element> iterator = videoEls.iterator();
                          while (true) {
                            if (!iterator.hasNext()) {
                              break;
                            }
                            Element videoEl = iterator.next();
                            if (videoEl != null) {
                              String videoUrlChk = videoEl.attr("src");
                              if (!TextUtils.isEmpty(videoUrlChk) && !videoUrlChk.startsWith("blob:")) {
                                if (videoUrlChk.contains("youtube.com")) {
                                  // A YouTube source only sets a flag and the scan goes on, so a
                                  // later direct source is still preferred.
                                  isYoutube = true;
                                } else if (URLUtil.isNetworkUrl(videoUrlChk)) {
                                  videoUrl = videoUrlChk;
                                  break;
                                } else {
                                  if (isFirst) {
                                    if (TextUtils.isEmpty(baseUrl)) {
                                      baseUrl = MainUtil.getBaseUrl(embedStr, true);
                                    }
                                    isFirst = false;
                                  }
                                  
                                  if (!TextUtils.isEmpty(baseUrl)) {
                                    substring = MainUtil.getAbsUrl(videoUrlChk, baseUrl);
                                    if (URLUtil.isNetworkUrl(substring)) {
                                      videoUrl = substring;
                                      break;
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      } catch (Exception ex3) {
                        ex3.printStackTrace();
                      }
                      // The "youtube.com" marker means only YouTube sources were seen; it leads to
                      // dialog.isYoutube being set with no list.
                      if (videoUrl == null && isYoutube) {
                        videoUrl = "youtube.com";
                      }
                    }
                  }
                }
            }
          }
          
          if (!TextUtils.isEmpty(videoUrl)) {
            if (!videoUrl.equals("youtube.com")) {
              // A single item holding just the URL; quality stays unset.
              ArrayList<MainDownSvc.M3u8Item> m3u8List = new ArrayList<MainDownSvc.M3u8Item>();
              MainDownSvc.M3u8Item m3u8 = new MainDownSvc.M3u8Item();
              m3u8.url = videoUrl;
              m3u8List.add(m3u8);
              listM3u8 = m3u8List;
            } else {
              dialog.isYoutube = true;
              listM3u8 = null;
            }
          }
        } else {
          // Reddit 비디오 처리
          if (str.startsWith("https://www.redditmedia.com/mediaembed/")) {
            String videoUrl = null;
            Element element;
            try {
              // Every attribute of every element is searched for a network URL containing
              // "DASHPlaylist.mpd"; the first match ends both loops.
              element = Jsoup.connect(str).get();
            } catch (OutOfMemoryError ex) {
              ex.printStackTrace();
              element = null;
            } catch (Exception ex) {
              ex.printStackTrace();
              element = null;
            }
            
            if (element != null) {
              boolean isYoutube = false;
              try {
                Elements elements = element.getAllElements();
                if (elements != null && elements.size() != 0) {
                  search:
                  for (Element el : elements) {
                    if (el == null) {
                      continue;
                    }
                    for (Attribute attr : el.attributes()) {
                      if (attr == null) {
                        continue;
                      }
                      String value = attr.getValue();
                      if (!URLUtil.isNetworkUrl(value)) {
                        continue;
                      }
                      if (value.contains("DASHPlaylist.mpd")) {
                        videoUrl = value;
                        break search;
                      } else if (value.contains("youtube.com")) {
                        isYoutube = true;
                      }
                    }
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              if (videoUrl == null && isYoutube) {
                videoUrl = "youtube.com";
              }
            }
            
            // No manifest and no YouTube source means this branch ends with a null list.
            if (TextUtils.isEmpty(videoUrl)) {
              listM3u8 = null;
              break parse;
            }
            if (videoUrl.equals("youtube.com")) {
              dialog.isYoutube = true;
              listM3u8 = null;
              break parse;
            }
            // The manifest URL replaces str, so the shared MPD parsing below handles both this
            // case and a downUrl that is already a manifest.
            str = videoUrl;
          }
          
          // DASHPlaylist.mpd 파일 파싱 처리
          Element element = null;
          try {
            // The XML parser keeps tag and attribute case, which the "BaseURL" and contentType
            // matches below rely on.
            element = Jsoup.connect(str).parser(Parser.xmlParser()).get();
          } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          
          if (element != null) {
            try {
              Elements videoEls = element.select("[contentType=video]");
              if (videoEls != null && videoEls.size() != 0) {
                int index = str.indexOf("DASHPlaylist.mpd");
                if (index != -1) {
                  index = str.lastIndexOf("/", index);
                  if (index != -1) {
                    String baseUrl = str.substring(0, index + 1);
                    if (!TextUtils.isEmpty(baseUrl)) {
                      ArrayList<MainDownSvc.M3u8Item> m3u8List = new ArrayList<MainDownSvc.M3u8Item>();
                      
                      // First pass: each child of a video set that has width, height and a
                      // non-empty BaseURL child becomes one item; children missing any of these
                      // are skipped.
                      for (Element videoEl : videoEls) {
                        if (videoEl == null) {
                          continue;
                        }
                        Elements videoChildEls = videoEl.children();
                        if (videoChildEls != null && videoChildEls.size() != 0) {
                          for (Element videoChildEl : videoChildEls) {
                            if (videoChildEl == null) {
                              continue;
                            }
                            Elements childEls = videoChildEl.children();
                            if (childEls != null && childEls.size() != 0) {
                              String width = videoChildEl.attr("width");
                              if (TextUtils.isEmpty(width)) {
                                continue;
                              }
                              String height = videoChildEl.attr("height");
                              if (TextUtils.isEmpty(height)) {
                                continue;
                              }
                              String path = null;
                              for (Element childEl : childEls) {
                                if (childEl == null) {
                                  continue;
                                }
                                if ("BaseURL".equals(childEl.tagName())) {
                                  // The first non-empty BaseURL child is used.
                                  path = childEl.html();
                                  if (!TextUtils.isEmpty(path)) {
                                    break;
                                  }
                                }
                              }
                              if (TextUtils.isEmpty(path)) {
                                continue;
                              }
                              path = baseUrl + path;
                              int widthVal = MainUtil.parseInt(width);
                              int heightVal = MainUtil.parseInt(height);
                              
                              MainDownSvc.M3u8Item m3u8Item = new MainDownSvc.M3u8Item();
                              m3u8Item.url = path;
                              m3u8Item.quality = width + "x" + height;
                              // qualityValue is the pixel count, so 1280x720 gives 921600, which
                              // the sort below uses.
                              m3u8Item.qualityValue = widthVal * heightVal;
                              m3u8List.add(m3u8Item);
                            }
                          }
                        }
                      }
                      
                      // Fallback when no child had dimensions: every BaseURL under the video sets
                      // becomes an item, with quality read from the file name.
                      if (m3u8List.isEmpty()) {
                        for (Element videoEl : videoEls) {
                          if (videoEl == null) {
                            continue;
                          }
                          Elements videoChildEls = videoEl.getElementsByTag("BaseURL");
                          if (videoChildEls != null && videoChildEls.size() != 0) {
                            for (Element videoChildEl : videoChildEls) {
                              if (videoChildEl == null) {
                                continue;
                              }
                              String file = videoChildEl.html();
                              if (TextUtils.isEmpty(file)) {
                                continue;
                              }
                              String m3u8Name = null;
                              int heightVal = 0;
                              // "DASH_720.mp4" has "_" at 4 and "." at 8, so "720" is parsed as
                              // quality and value. Names without that pattern, or with a
                              // non-numeric part, keep a null quality and value 0.
                              index = file.indexOf("_");
                              if (index > 0) {
                                int fileIdx = file.lastIndexOf(".");
                                if (fileIdx > index + 1) {
                                  m3u8Name = file.substring(index + 1, fileIdx);
                                  heightVal = MainUtil.parseInt(m3u8Name);
                                  if (heightVal == -1) {
                                    m3u8Name = null;
                                    heightVal = 0;
                                  }
                                }
                              }
                              MainDownSvc.M3u8Item m3u8Item = new MainDownSvc.M3u8Item();
                              m3u8Item.url = baseUrl + file;
                              m3u8Item.quality = m3u8Name;
                              m3u8Item.qualityValue = heightVal;
                              m3u8List.add(m3u8Item);
                            }
                          }
                        }
                      }
                      
                      if (!m3u8List.isEmpty()) {
                        // Items are ordered with DownParseList.SortM3u8 before the list is
                        // published.
                        MainUtil.sortList(m3u8List, new DownParseList.SortM3u8());
                        
                        Elements audioEls = element.select("[contentType=audio]");
                        if (audioEls != null && audioEls.size() != 0) {
                          String audioBase = null;
                          // An audio BaseURL from the audio sets is taken as the separate audio
                          // track.
                          for (Element audioEl : audioEls) {
                            if (audioEl == null) {
                              continue;
                            }
                            Elements audioChildEls = audioEl.getElementsByTag("BaseURL");
                            if (audioChildEls != null && audioChildEls.size() != 0) {
                              for (Element audioChildEl : audioChildEls) {
                                if (audioChildEl == null) {
                                  continue;
                                }
                                audioBase = audioChildEl.html();
                                
                                if (!TextUtils.isEmpty(audioBase)) {
                                  break;
                                }
                              }
                            }
                          }
                          
                          if (!TextUtils.isEmpty(audioBase)) {
                            audioBase = baseUrl + audioBase;
                            // The same audio URL is attached to every video item, since the
                            // manifest keeps audio apart from video.
                            for (MainDownSvc.M3u8Item m3u8Item : m3u8List) {
                              if (m3u8Item == null) {
                                continue;
                              }
                              m3u8Item.audioUrl = audioBase;
                            }
                          }
                        }
                        listM3u8 = m3u8List;
                      }
                    }
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
      
      dialog.m3u8Items = listM3u8;
    } else if (i == 5) {
      dialog.m3u8Items = DownParseKakao.parse(dialog.downUrl);
    } else if (i == 7) {
      dialog.m3u8Items = DownParseDzen.parse(dialog.downUrl);
    } else if (i == 9) {
      // The JSON is fetched with downUrl and downHint; any missing field or failed cast leaves
      // m3u8Items null.
      JsonObject jsonObject = DownParseVimeo.getJson(dialog.downUrl, dialog.downHint);
      ArrayList<MainDownSvc.M3u8Item> m3u8List = null;
      
      try {
        if (jsonObject != null) {
          JsonElement element = jsonObject.get("clip_id");
          if (element != null && !TextUtils.isEmpty(element.getAsString())) {
            element = jsonObject.get("base_url");
            if (element != null) {
              String baseUrl = element.getAsString();
              if (!TextUtils.isEmpty(baseUrl)) {
                // Only a base_url starting with "../" is accepted; other forms give no list.
                if (baseUrl.startsWith("../")) {
                  // A non-array "video" value throws ClassCastException, which the outer catch
                  // turns into a null list.
                  JsonArray videoArr = (JsonArray) jsonObject.get("video");
                  if (videoArr != null) {
                    int videoSize = videoArr.size();
                    if (videoSize != 0) {
                      ArrayList<MainDownSvc.M3u8Item> m3u8List2 = new ArrayList<MainDownSvc.M3u8Item>();
                      for (int x = 0; x < videoSize; x++) {
                        // Each entry has its own try, so one malformed entry (for example a
                        // non-numeric width) is skipped without losing the rest.
                        try {
                          JsonObject obj = (JsonObject) videoArr.get(x);
                          if (obj == null) {
                            continue;
                          }
                          element = obj.get("id");
                          String videoId = null;
                          if (element != null) {
                            videoId = element.getAsString();
                          }
                          if (TextUtils.isEmpty(videoId)) {
                            continue;
                          }
                          element = obj.get("base_url");
                          if (element == null || TextUtils.isEmpty(element.getAsString())) {
                            continue;
                          }
                          element = obj.get("width");
                          int width = -1;
                          if (element != null) {
                            width = element.getAsInt();
                          }
                          // Entries need a positive width and height, a non-empty init_segment and
                          // at least one segment.
                          if (width <= 0) {
                            continue;
                          }
                          element = obj.get("height");
                          int height = -1;
                          if (element != null) {
                            height = element.getAsInt();
                          }
                          if (height <= 0) {
                            continue;
                          }
                          String initSegment = null;
                          element = obj.get("init_segment");
                          if (element != null) {
                            initSegment = element.getAsString();
                          }
                          if (TextUtils.isEmpty(initSegment)) {
                            continue;
                          }
                          JsonArray segmentArr = (JsonArray) obj.get("segments");
                          if (segmentArr == null || segmentArr.size() == 0) {
                            continue;
                          }
                          MainDownSvc.M3u8Item m3u8Item = new MainDownSvc.M3u8Item();
                          // The item stores the shared top-level base_url and the entry id rather
                          // than a full address.
                          m3u8Item.baseUrl = baseUrl;
                          m3u8Item.url = videoId;
                          m3u8Item.quality = width + "x" + height;
                          m3u8Item.qualityValue = width * height;
                          m3u8List2.add(m3u8Item);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                      if (!m3u8List2.isEmpty()) {
                        MainUtil.sortList(m3u8List2, new DownParseList.SortM3u8());
                        m3u8List = m3u8List2;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      dialog.m3u8Items = m3u8List;
    }
    
    // A fresh row list is built on every run, replacing any earlier rows.
    dialog.itemList = new ArrayList<>();
    i = dialog.parseType;
    // Types other than 1, 3, 5, 7 and 9 use faceList instead of m3u8Items.
    if (i != 1 && i != 3 && i != 5 && i != 7 && i != 9) {
      if (dialog.faceList != null && !dialog.faceList.isEmpty()) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        // Without a listener the thread returns here and no UI update is posted.
        if (listener == null) {
          return;
        }
        
        WebNestView webView = listener.getWebView();
        boolean isDown = false;
        
        boolean isFail = false;
        int i2 = 0;
        List<String> downFailList = null;
        List<String> downList = null;
        if (webView != null) {
          // The web view's downloaded and failed lists give each row's state; with no web view
          // every row stays in its default state.
          downList = webView.getDownloaded();
          if (downList != null && !downList.isEmpty()) {
            isDown = true;
          }
          downFailList = webView.getDownFail();
          isFail = downFailList != null && !(downFailList.isEmpty());
        }
        
        int size = dialog.faceList.size();
        for (i2 = 0; i2 < size; i2++) {
          WebViewActivity.FaceItem faceItem = (WebViewActivity.FaceItem) dialog.faceList.get(i2);
          if (faceItem == null) {
            continue;
          }
          // Each row's state is looked up by the key getDownKey builds from downUrl and the row's
          // quality.
          String url = DialogDownUrl.getDownKey(dialog.downUrl, faceItem.quality);
          String fileName = faceItem.quality;
          // For HD and SD, a non-empty url not starting with "http" maps to "HDSD" and anything
          // else to "MP4"; every other quality maps to "MP4".
          if ("HD".equals(faceItem.quality)) {
            if (!TextUtils.isEmpty(faceItem.url) && !faceItem.url.startsWith("http")) {
              fileName = "HDSD";
            } else {
              fileName = "MP4";
            }
          } else if ("SD".equals(faceItem.quality)) {
            if (!TextUtils.isEmpty(faceItem.url) && !faceItem.url.startsWith("http")) {
              fileName = "HDSD";
            } else {
              fileName = "MP4";
            }
          } else {
            fileName = "MP4";
          }
          
          
          MainDownAdapter.DownListItem listItem = new MainDownAdapter.DownListItem(i2, faceItem.quality, fileName);
          listItem.info = faceItem.info;
          
          // Failure is checked first, so a key in both lists shows state 2 rather than 1.
          if (isFail && downFailList.contains(url))
            listItem.downState = 2;
          else if (isDown && downList.contains(url))
            listItem.downState = 1;
          
          List<MainDownAdapter.DownListItem> arrayList = dialog.itemList;
          if (arrayList != null) {
            arrayList.add(listItem);
          }
        }
      }
    } else if (dialog.m3u8Items != null && !dialog.m3u8Items.isEmpty()) {
      DialogDownUrl.DownUrlListener listener = dialog.listener;
      // As in the faceList branch, a missing listener ends the thread without posting the update.
      if (listener == null) {
        return;
      }
      
      WebNestView webView = listener.getWebView();
      boolean isFail = false;
      
      List<String> downFailList = null;
      List<String> downList = null;
      boolean isDown = false;
      if (webView != null) {
        downList = webView.getDownloaded();
        if (downList != null && !downList.isEmpty()) {
          isDown = true;
        }
        downFailList = webView.getDownFail();
        isFail = downFailList != null && !(downFailList.isEmpty());
      }
      
      int j = dialog.m3u8Items.size();
      
      for (int x = 0; x < j; x++) {
        MainDownSvc.M3u8Item m3u8Item = (MainDownSvc.M3u8Item) dialog.m3u8Items.get(x);
        if (m3u8Item == null) {
          continue;
        }
        // Uses the same key scheme as the faceList rows, so parsed items and face items share
        // download records.
        String url = DialogDownUrl.getDownKey(dialog.downUrl, m3u8Item.quality);
        
        MainDownAdapter.DownListItem listItem = new MainDownAdapter.DownListItem(x, m3u8Item.quality, "MP4");
        // State 2 marks a failed download and 1 a completed one; failure takes precedence.
        if (isFail && downFailList.contains(url))
          listItem.downState = 2;
        else if (isDown && downList.contains(url))
          listItem.downState = 1;
        
        List<MainDownAdapter.DownListItem> arrayList = dialog.itemList;
        if (arrayList != null) {
          arrayList.add(listItem);
        }
      }
    }
    
    // The root view is checked again because the work above can take a long time.
    View rootView = dialog.rootView;
    if (rootView == null) {
      return;
    }
    
    // View.post queues the runnable on the view's UI thread, since this worker thread must not
    // touch views.
    rootView.post(new DialogDownUrl$20$1(this));
  }
}
