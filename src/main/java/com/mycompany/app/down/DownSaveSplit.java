/*
 * Downloads one segment of a multi-part download to a partial file, decodes or decrypts it as
 * needed, and renames it to its finished path. saveSplit handles one segment, and a failed attempt
 * hands off to retryDownload, which calls saveSplit again on a new thread. Key and IV bytes come
 * from findEncItem, fetchKeyBytes and getKeyBytes, and createCipher turns them into an AES
 * decryptor. Every segment adds its counters to the shared DownItem, so estimateTotalSize can
 * project the total size from finished segments. Work continues only while item.state is 1.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DownSaveSplit {
    /**
     * Existing bytes are added to downSize only when isError is false, because a retry (isError
     * true) already counted them on the failed attempt. A secure segment draws its key from the
     * audio lists and a normal one from the video lists. Result 4 sends the segment to
     * retryDownload.
     */
    public static void saveSplit(Context context, MainDownSvc.DownItem item, String url, int position,
                                        int index, boolean isSecure, boolean isBase64, int retryCode,
                                        int errRetryCount, boolean isError,
                                        MainDownSvc.DownSaveListener listener) {
        if (item == null || listener == null) return;
        // Without a source or target name there is nothing to save, and only an item that is still
        // active is reported as failed.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(item.fileName)) {
            if (item.state == 1) listener.onDownFail(item);
            return;
        }

        String fileName;
        if (isSecure) fileName = MainDownSvc.getSecurePartPath(position, index, item.tempPath);
        else fileName = MainDownSvc.getNormalPartPath(position, index, item.tempPath);
        String filePath = MainDownSvc.getDonePath(fileName);
        File outFile = new File(filePath);

        // A finished file with data means the segment is already done, so it is only counted
        // toward the size estimate and no download happens.
        long fileSize = outFile.length();
        if (fileSize > 0) {
            if (!isError) item.downSize += fileSize;
            if (isSecure) {
                item.secureBytes += fileSize;
                ++item.secureDone;
            } else {
                item.normalBytes += fileSize;
                ++item.normalDone;
            }
            item.totalSize = estimateTotalSize(item);
            return;
        }

        // startPtr is the length of any partial file, and it becomes the resume offset for an HTTP
        // Range request.
        long startPtr = MainUtil.getFileLength(context, fileName);
        if (!isError) item.downSize += startPtr;
        // When a total is known, it is never allowed to fall below what has been downloaded.
        if (item.totalSize != 0 && item.totalSize < item.downSize) item.totalSize = item.downSize;

        long endPtr = 0;
        // If the partial file is already at least as long as the server's reported length, it is
        // complete, so it is renamed to its finished path without downloading again.
        if (!isBase64 && startPtr > 0) {
            endPtr = MainUtil.getContentLength(url, item.referer);
            if (endPtr > 0 && startPtr >= endPtr) {
                String keepName = MainDownSvc.getDonePath(fileName);
                File keepFile = new File(fileName);
                keepFile.renameTo(new File(keepName));

                if (isSecure) {
                    item.secureBytes += startPtr;
                    ++item.secureDone;
                } else {
                    item.normalBytes += startPtr;
                    ++item.normalDone;
                }
                item.totalSize = estimateTotalSize(item);
                return;
            }
        }

        int result = item.state;
        String retryUrl = null;
        boolean hasData = false;
        boolean needMove = false;
        if (isBase64) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
                result = 4;
            } else {
                OutputStream output = null;
                try {
                    output = MainUtil.getOutputStream(fileName, false);
                    // In base64 mode the url argument holds the segment data itself and is decoded
                    // whole, so there is no connection and no resume.
                    byte[] bytes = Base64.decode(url, Base64.NO_WRAP);
                    int len = bytes.length;
                    item.downSize += len;
                    if (item.totalSize != 0 && item.totalSize < item.downSize) item.totalSize = item.downSize;
                    output.write(bytes, 0, len);
                    needMove = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = 4;
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (needMove) {
                    String keepName = MainDownSvc.getDonePath(fileName);
                    File keepFile = new File(fileName);
                    keepFile.renameTo(new File(keepName));
                }
            }
        } else {
            Cipher cipher = null;
            if (isSecure) {
                if (item.audioEncList != null && !item.audioEncList.isEmpty()) {
                    // Secure positions are numbered after the video segments, so subtracting
                    // videoCount gives the index into the audio lists.
                    int encPosition = position - item.videoCount;
                    MainDownSvc.EncItem encItem = findEncItem(encPosition,
                            item.audioEncList);
                    byte[] keyBytes = null;
                    if (encItem != null) {
                        keyBytes = encItem.bytes;
                        if (keyBytes == null) {
                            // A fetched key is stored on the EncItem, so later segments that share
                            // it skip the network call.
                            keyBytes = fetchKeyBytes(encItem.value, item.referer);
                            if (keyBytes != null) encItem.bytes = keyBytes;
                            keyBytes = encItem.bytes;
                        }
                    }
                    // The IV comes from the matching entry in audioMediaUrls, and when it is
                    // absent createCipher uses a zero IV.
                    cipher = createCipher(keyBytes,
                            getKeyBytes(encPosition, item.audioMediaUrls));
                }
            } else if (item.videoEncList != null && !item.videoEncList.isEmpty()) {
                MainDownSvc.EncItem encItem = findEncItem(position, item.videoEncList);
                byte[] keyBytes = null;
                if (encItem != null) {
                    keyBytes = encItem.bytes;
                    if (keyBytes == null) {
                        keyBytes = fetchKeyBytes(encItem.value, item.referer);
                        if (keyBytes != null) encItem.bytes = keyBytes;
                        keyBytes = encItem.bytes;
                    }
                }
                cipher = createCipher(keyBytes,
                        getKeyBytes(position, item.videoMediaUrls));
            }

            OutputStream output = null;
            HttpURLConnection conn = MainUtil.getHttpConnection(-1, -1, url,
                    item.referer, false);
            if (conn == null) {
                // If the item is no longer active the attempt ends silently, otherwise a
                // connection failure goes to a plain retry with retryCode 0.
                if (item.state != 1) return;
                retryDownload(context, item, url, position, index, isSecure,
                        isBase64, 0, errRetryCount, null, false, listener);
                return;
            }

            // CBC decryption must start from the IV at the first byte, so an encrypted segment is
            // always downloaded again from zero and the partial file is overwritten.
            if (cipher != null) startPtr = 0;
            boolean append = startPtr > 0;
            InputStream tempIs = null;
            try {
                if (append) {
                    String rangeValue = "bytes=" + startPtr + "-";
                    // The range end is inclusive, so a length of 1000 gives the end value 999.
                    if (endPtr > 0) rangeValue += (endPtr - 1);
                    conn.setRequestProperty("Accept-Ranges", "bytes");
                    conn.setRequestProperty("Range", rangeValue);
                }
                conn.setDoInput(true);
                conn.connect();

                int code = MainUtil.getResponseType(conn.getResponseCode());
                // Response type 1 increments retryCode, which retryDownload treats as a slow retry
                // every 10 seconds. Type 2 follows the Location header, but only when it is a
                // network URL different from the current one.
                if (code == 1) {
                    retryCode++;
                    result = 4;
                } else if (code == 2) {
                    // 리다이렉트 주소로 다시 시도
                    retryCode = 0;
                    retryUrl = conn.getHeaderField("Location");
                    if (!URLUtil.isNetworkUrl(retryUrl) || retryUrl.equals(url)) retryUrl = null;
                    result = 4;
                } else {
                    retryCode = 0;
                    // A server that ignores the Range header and sends the whole body instead of
                    // 206 forces the file to be rewritten from the start.
                    if (append && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        append = false;
                        startPtr = 0;
                    }
                    tempIs = conn.getInputStream();
                    output = MainUtil.getOutputStream(context, fileName, append);

                    byte[] bytes = new byte[1024];
                    int len;
                    while (true) {
                        // Checking state on every 1 KB chunk lets a pause or cancel stop the
                        // transfer quickly, and the segment is then left as a partial file.
                        if (item.state != 1) break;
                        try {
                            len = tempIs.read(bytes, 0, bytes.length);
                        } catch (EOFException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        if (len == -1) break;
                        // startPtr counts the bytes received, including any resumed prefix, and
                        // this becomes the segment's byte total at the end.
                        startPtr += len;
                        try {
                            item.downSize += len;
                            if (item.totalSize != 0 && item.totalSize < item.downSize) item.totalSize = item.downSize;

                            if (cipher == null) {
                                output.write(bytes, 0, len);
                            } else {
                                try {
                                    byte[] decBytes = cipher.update(bytes, 0, len);
                                    if (decBytes != null) output.write(decBytes, 0, decBytes.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                            }

                            long curTime = System.currentTimeMillis();
                            long lastTime = item.updateTime;
                            // Progress callbacks are limited to one per second. For example,
                            // chunks at 0, 400 and 1200 ms after the last update fire only at 1200
                            // ms.
                            if (lastTime == 0 || curTime - lastTime > 1000) {
                                item.updateTime = curTime;
                                if (item.state == 1) listener.onDownProgress(item);
                            }
                        } catch (EOFException e) {
                            e.printStackTrace();
                            break;
                        } finally {
                            // Any received chunk resets the error counter and marks hasData, which
                            // later stops retryDownload from trying again without a referer.
                            errRetryCount = 0;
                            hasData = true;
                        }
                    }

                    if (cipher != null) {
                        try {
                            // doFinal writes the last block with its padding removed, and a
                            // failure there is only logged, so the segment is still counted.
                            byte[] finalBytes = cipher.doFinal();
                            output.write(finalBytes, 0, finalBytes.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A segment is counted as done and renamed only when the loop ended with the
                    // item still active. An interrupted segment stays partial so it can resume.
                    if (item.state == 1) {
                        needMove = true;
                        if (isSecure) {
                            item.secureBytes += startPtr;
                            ++item.secureDone;
                        } else {
                            item.normalBytes += startPtr;
                            ++item.normalDone;
                        }
                        item.totalSize = estimateTotalSize(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 4;
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tempIs != null) {
                try {
                    tempIs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();

            // Streams are closed before the rename so all written data is in the file that gets
            // moved.
            if (needMove) {
                String keepName = MainDownSvc.getDonePath(fileName);
                File keepFile = new File(fileName);
                keepFile.renameTo(new File(keepName));
            }
        }

        if (item.state != 1) return;
        if (result == 2) {
            listener.onDownError(item);
        } else if (result == 4) {
            retryDownload(context, item, url, position, index, isSecure, isBase64,
                    retryCode, errRetryCount, retryUrl, hasData, listener);
        }
    }

    /**
     * Branches are tried in order: a server retry code, a redirect, a retry without the referer,
     * then a counted error retry. Each branch either reports the item or starts saveSplit again on
     * a new thread with isError true.
     */
    public static void retryDownload(Context context, MainDownSvc.DownItem item, String url, int position,
                                      int index, boolean isSecure, boolean isBase64, int retryCode,
                                      int errRetryCount, String retryUrl, boolean isError, MainDownSvc.DownSaveListener listener) {
        if (item == null || listener == null) return;
        long delay;
        String retryLink;
        if (retryCode > 0) {
            // At 10 seconds a try, 360 counted retries add up to about an hour of waiting before
            // the item is reported as an error.
            if (retryCode >= 360) {
                listener.onDownError(item);
                return;
            }
            delay = 10000;
            retryLink = url;
        } else if (!TextUtils.isEmpty(retryUrl)) {
            // Redirect hops are counted, so a redirect cycle ends; one hop is taken even with no
            // retries set.
            if (errRetryCount > PrefZone.mDownRetry) {
                listener.onDownFail(item);
                return;
            }
            ++errRetryCount;
            delay = 0;
            retryLink = retryUrl;
        } else if (!isError && !TextUtils.isEmpty(item.referer)) {
            // 리퍼러 없이 다시 시도
            item.referer = null;
            delay = 0;
            retryLink = url;
        } else {
            // With mDownRetry at 3, error counts 0, 1 and 2 each retry after 2 seconds, and at 3
            // the item fails.
            if (errRetryCount >= PrefZone.mDownRetry) {
                listener.onDownFail(item);
                return;
            }
            delay = 2000;
            ++errRetryCount;
            retryLink = url;
        }
        final int errCount = errRetryCount;
        new Thread(() -> {
            if (delay > 0) {
                MainUtil.threadSleep(delay);
                // State is checked again after the sleep, so an item paused during the delay is
                // not restarted.
                if (item.state != 1) return;
            }
            saveSplit(context, item, retryLink, position, index, isSecure, isBase64,
                    retryCode, errCount, true, listener);
            // onDownDone fires after saveSplit returns while the item is still active.
            if (item.state == 1) listener.onDownDone(item);
        }).start();
    }

    /**
     * An entry with its own key value, or one that points to itself, is returned as it is.
     * Otherwise refIndex is followed one hop. For example, with [A(value), B(empty, refIndex 0)],
     * index 1 returns A. An index out of range, or a bad reference, gives null.
     */
    public static MainDownSvc.EncItem findEncItem(int index, List<MainDownSvc.EncItem> keyList) {
        if (keyList == null || index < 0 || index >= keyList.size()) return null;
        MainDownSvc.EncItem encItem = keyList.get(index);
        if (encItem == null) {
            return null;
        }
        if (!TextUtils.isEmpty(encItem.value)) return encItem;
        if (index == encItem.refIndex) {
            return encItem;
        }
        if (encItem.refIndex >= 0 && encItem.refIndex < keyList.size()) {
            return keyList.get(encItem.refIndex);
        }
        return null;
    }

    /**
     * Turns a hex value with an optional 0x or 0X prefix into a big-endian byte array whose length
     * is a multiple of 16, and caches it on the entry. Cached bytes are returned first.
     */
    public static byte[] getKeyBytes(int position, ArrayList<MainDownSvc.EncItem> keyList) {
        MainDownSvc.EncItem encItem = findEncItem(position, keyList);
        if (encItem == null) return null;
        if (encItem.bytes != null) return encItem.bytes;
        String keyStr;
        if (!TextUtils.isEmpty(keyStr = encItem.value)
                && (!keyStr.startsWith("0x") && !keyStr.startsWith("0X")
                || !TextUtils.isEmpty(keyStr = keyStr.substring(2)))) {
            try {
                byte[] bytes = null;
                if (!TextUtils.isEmpty(keyStr)) {
                    try {
                        bytes = new BigInteger(keyStr, 16).toByteArray();
                        // BigInteger adds a leading zero sign byte when the top bit is set. For
                        // example, hex 80 parses to [0x00, 0x80], and this step strips it back to
                        // [0x80].
                        if (bytes != null && bytes.length >= 2 && bytes[0] == 0) {
                            byte[] newBytes = new byte[bytes.length - 1];
                            System.arraycopy(bytes, 1, newBytes, 0, newBytes.length);
                            bytes = newBytes;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bytes = null;
                    }
                }
                if (bytes != null) {
                    int remainder = bytes.length % 16;
                    if (remainder == 0) encItem.bytes = bytes;
                    else {
                        // Leading zeros lost when parsing are restored by padding on the left. For
                        // example, "0x1" becomes 15 zero bytes followed by 0x01.
                        byte[] byteArr = new byte[(16 - remainder) + bytes.length];
                        System.arraycopy(bytes, 0, byteArr, byteArr.length - bytes.length, bytes.length);
                        encItem.bytes = byteArr;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (encItem.bytes != null) return encItem.bytes;
        return null;
    }

    public static Cipher createCipher(byte[] keyBytes, byte[] iv) {
        // A null key returns a null cipher, and the caller then writes the segment exactly as
        // received.
        if (keyBytes == null) return null;
        if (iv == null) iv = new byte[16];
        try {
            // The segment is decrypted with AES-CBC using PKCS5 padding. If the key or IV length
            // is rejected, the cipher is null and the segment is not decrypted.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(iv));
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] fetchKeyBytes(String url, String refUrl) {
        HttpURLConnection conn = MainUtil.getHttpConnection(-1, -1,
                url, refUrl, false);
        if (conn == null) return null;
        InputStream tempIs = null;
        ByteArrayOutputStream tempOs = null;
        byte[] data = null;
        try {
            conn.setDoInput(true);
            conn.connect();

            tempIs = conn.getInputStream();
            tempOs = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            try {
                while (true) {
                    len = tempIs.read(bytes, 0, bytes.length);
                    if (len == -1) break;
                    tempOs.write(bytes, 0, len);
                }
            } catch (EOFException e) {
                e.printStackTrace();
            }
            data = tempOs.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        if (tempOs != null) {
            try {
                tempOs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tempIs != null) {
            try {
                tempIs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        conn.disconnect();
        if (data != null && data.length > 0) {
            // The key body is padded with zeros on the right up to a multiple of 16. For example,
            // a 20-byte body becomes 32 bytes, and an empty or failed body gives null.
            int remainder = data.length % 16;
            if (remainder == 0) {
                return data;
            }
            byte[] byteArr = new byte[(16 - remainder) + data.length];
            System.arraycopy(data, 0, byteArr, 0 ,data.length);
            return byteArr;
        }
        return null;
    }

    /**
     * Multiplies the average size of finished segments by the segment count for each stream, then
     * averages the result with any earlier estimate to smooth it.
     */
    public static long estimateTotalSize(MainDownSvc.DownItem item) {
        if (item == null) return 0;
        // 체건(일반+암호화) 크기 추성
        int count = item.normalDone;
        // The divisor is kept between 1 and videoCount. For example, 4 done segments totalling
        // 4,000,000 bytes with videoCount 100 give 1,000,000 bytes per segment, or 100,000,000 in
        // all.
        if (count < 1) count = 1;
        else if (count > item.videoCount) count = item.videoCount;
        // 일반 체건 추성치
        long fileSize = (long)(item.normalBytes / (float)count) * item.videoCount;
        // 암호화 체건 추성치
        long encSize = 0;
        if (item.audioCount > 0) {
            count = item.secureDone;
            if (count > 0) {
                if (count > item.audioCount) count = item.audioCount;
                encSize = (long) (item.secureBytes / (float)count);
            } else {
                // Before any secure segment finishes, audioSegSize is used as the per-segment size
                // of the encrypted stream.
                encSize = item.audioSegSize;
            }
            encSize *= item.audioCount;
        }

        // 기존 전체 크기 값이 있을 경우 평균
        long localSize = item.totalSize;
        if (localSize == 0) return fileSize + encSize;
        // An earlier estimate of 90,000,000 and a new one of 110,000,000 average to 100,000,000,
        // so a single odd segment moves the total only halfway.
        return (long)((localSize + fileSize + encSize) / 2f);
    }
}
