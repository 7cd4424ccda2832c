/*
 * Downloads a filter list over HTTP into a temporary file and moves it to a storage path derived
 * from the hash key, checking the cancel listener between steps. When
 * DialogSetFilter.isListKrFilter accepts the key, the download is scanned for "!#include "
 * directives, skipping conditional blocks that do not mention android. If any include is present,
 * builtAll writes the list's own lines to one side file, appends every included list fetched from
 * a fixed repository base into a second one through the shared tempStream field, and saves a
 * combination of the two. The temporary files are deleted before returning, and the result is true
 * only when a file was moved into place.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSetFilter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MainFilterDown {
    /**
     * May be null, in which case isCancelled reports false; it is polled around every read and
     * write, so a cancel stops a download between 1024-byte chunks.
     */
    public final MainUtil.LoopCancelListener cancelListener;

    /**
     * Opened lazily by the first include download in builtAll and kept open across includes, so
     * all included lists land back to back in one file; builtAll closes it and sets it to null
     * before deciding what to save.
     */
    public OutputStream tempStream;

    public MainFilterDown(MainUtil.LoopCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final boolean isCancelled() {
        MainUtil.LoopCancelListener listener = this.cancelListener;
        if (listener == null) {
            return false;
        }
        return listener.isCancelled();
    }

    /**
     * Returns false without touching storage if already cancelled, the context is null, no
     * connection can be created or no temp path is available; otherwise every exit removes the
     * temporary download.
     */
    public final boolean downloadFilter(Context context, String path, String hashKey) {
        if (isCancelled()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        HttpURLConnection urlConnection = MainUtil.getHttpConnection(context, path);
        if (urlConnection == null) {
            return false;
        }
        String tempPath = MainUtil.getTempFilePath(context);
        if (TextUtils.isEmpty(tempPath)) {
            return false;
        }
        boolean success = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Clears any file left at the temp path from an earlier run before writing the new
            // download.
            MainUtil.deleteFile(context, tempPath);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            outputStream = MainUtil.getOutputStream(tempPath, false);
            int readLen;
            int fileSize = 1024;
            byte[] buffer = new byte[fileSize];
            while (true) {
                // Checking before and after each read means a chunk read while a cancel arrived is
                // never written.
                if (isCancelled()) {
                    break;
                }
                if ((readLen = inputStream.read(buffer, 0, fileSize)) == -1) {
                    break;
                }
                if (isCancelled()) {
                    break;
                }
                outputStream.write(buffer, 0, readLen);
            }
            // The loop ends on either end of stream or cancel, so this tells the two apart; an
            // exception from connect, read or write skips this and leaves success false.
            success = !isCancelled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing runs outside the try so the streams are released even after an exception; close
        // failures are only logged.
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
        urlConnection.disconnect();
        if (!success) {
            MainUtil.deleteFile(context, tempPath);
            return false;
        }
        String filePath = MainUtil.getFilterPath(context, hashKey);
        // Keys not accepted here skip include processing and are moved exactly as downloaded.
        if (!DialogSetFilter.isListKrFilter(hashKey)) {
            success = MainUri.moveUri(context, tempPath, filePath, true, false);
            MainUtil.deleteFile(context, tempPath);
            return success;
        }
        boolean isJsDelivr;
        if (TextUtils.isEmpty(hashKey)) {
            isJsDelivr = false;
        } else {
            // Decides which repository base builtAll prefixes to include paths, so included lists
            // come from the same host as the main list.
            isJsDelivr = hashKey.startsWith("https://cdn.jsdelivr.net/gh/");
        }
        if (isCancelled()) {
            MainUtil.deleteFile(context, tempPath);
            return false;
        }
        List<String> subList = null;
        if (isCancelled() || TextUtils.isEmpty(tempPath)) {
            subList = null;
        } else {
            InputStream reader = null;
            BufferedReader in = null;
            // Set only if an include directive survives the conditional-block filtering; without
            // one the scan result is thrown away.
            boolean includeChk = false;
            try {
                reader = MainUtil.getInputStream(tempPath);
                in = new BufferedReader(new InputStreamReader(reader, StandardCharsets.UTF_8));
                String line;
                // lines inside an "!#if" block are skipped unless the condition mentions android
                boolean checkNoAndroid = false;
                while ((line = in.readLine()) != null) {
                    if (isCancelled()) {
                        break;
                    }
                    line = line.trim();
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    // For example "!#if env_android" keeps the following lines, while "!#if
                    // ext_ublock" skips them until the next "!#endif", which always switches
                    // skipping off.
                    if (line.startsWith("!#if")) {
                        checkNoAndroid = !line.contains("android");
                        continue;
                    }
                    if (line.startsWith("!#endif")) {
                        checkNoAndroid = false;
                        continue;
                    }
                    if (checkNoAndroid) {
                        continue;
                    }
                    // Include lines stay in subList next to ordinary lines; builtAll separates
                    // them later.
                    if (line.startsWith("!#include ")) {
                        includeChk = true;
                    }
                    if (subList == null) {
                        subList = new ArrayList<>();
                    }
                    subList.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Discarding the list routes a file with no includes to the unchanged move below.
            if (!includeChk) {
                subList = null;
            }
        }
        if (subList == null || subList.isEmpty()) {
            success = MainUri.moveUri(context, tempPath, filePath, true, false);
            MainUtil.deleteFile(context, tempPath);
            return success;
        }
        // Side files are named by suffixing the temp path and are cleared first so no earlier
        // run's content is mixed in.
        String logsPath = tempPath + "kr1";
        String logsPath2 = tempPath + "kr2";
        MainUtil.deleteFile(context, logsPath);
        MainUtil.deleteFile(context, logsPath2);
        return builtAll(context, filePath, tempPath, isJsDelivr, subList, logsPath, logsPath2);
    }

    /**
     * Returns true only if one of the moves at the end succeeds; tempPath, logsPath and logsPath2
     * are deleted on every path out.
     */
    private boolean builtAll(Context context, String filePath, String tempPath,
                             boolean isJsDelivr, List<String> subList, String logsPath,
                             String logsPath2) {
        // own lines go to logsPath, included lists are downloaded into logsPath2
        boolean logsSuccess = false;
        if (!isCancelled() && !subList.isEmpty()) {
            OutputStream outputStream = null;
            BufferedWriter out = null;
            boolean writeSuccess = false;
            try {
                outputStream = MainUtil.getOutputStream(logsPath, false);
                out = new BufferedWriter(new OutputStreamWriter(outputStream,
                        StandardCharsets.UTF_8));
                for (String line : subList) {
                    if (isCancelled()) {
                        break;
                    }
                    // Include directives are left out of the own-lines file because their content
                    // is fetched separately below.
                    if (TextUtils.isEmpty(line) || line.startsWith("!#include ")) {
                        continue;
                    }
                    out.write(line);
                    out.write("\n");
                    // Stays false when the list holds nothing but includes, which makes the result
                    // use the included content alone.
                    writeSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            logsSuccess = writeSuccess;
        }
        boolean success = false;
        boolean boolDown = false;
        for (String line : subList) {
            // After a cancel the remaining lines are skipped rather than breaking out; the final
            // cancel check then prevents saving.
            if (isCancelled()) {
                continue;
            }
            if (TextUtils.isEmpty(line) || !line.startsWith("!#include ")) {
                continue;
            }
            // Strips the 10-character "!#include " prefix, so "!#include filters/base.txt" yields
            // "filters/base.txt", appended to the repository base chosen by isJsDelivr.
            String url = line.substring(10);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            url = url.trim();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            StringBuilder urlBuilder = new StringBuilder();
            if (isJsDelivr) {
                urlBuilder.append("https://cdn.jsdelivr.net/gh/List-KR/List-KR@master/");
            } else {
                urlBuilder.append("https://raw.githubusercontent.com/List-KR/List-KR/master/");
            }
            urlBuilder.append(url);
            HttpURLConnection urlConnection = MainUtil.getHttpConnection(context, urlBuilder.toString());
            // An include that cannot be opened is skipped and the others are still fetched.
            if (urlConnection == null) {
                continue;
            }
            InputStream inputStream = null;
            try {
                urlConnection.setDoInput(true);
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                if (tempStream == null) {
                    tempStream = MainUtil.getOutputStream(logsPath2, false);
                }
                int readLen;
                int fileSize = 1024;
                byte[] buffer = new byte[fileSize];
                while (true) {
                    if (isCancelled()) {
                        break;
                    }
                    if ((readLen = inputStream.read(buffer, 0, fileSize)) == -1) {
                        break;
                    }
                    if (isCancelled()) {
                        break;
                    }
                    tempStream.write(buffer, 0, readLen);
                }
                // Set once any include has been read without an exception, which is enough to save
                // included content even if other includes failed.
                boolDown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            urlConnection.disconnect();
        }
        // Closing here flushes all appended includes before the file is moved, and resetting to
        // null lets the next call open a fresh stream.
        if (tempStream != null) {
            try {
                tempStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tempStream = null;
        }
        // If no include was fetched, the original download is saved unchanged. If none of the
        // list's own lines were written, only the included content is saved. Otherwise the two
        // files are combined into logsPath, falling back to the included content alone if that
        // fails. After a cancel nothing is saved.
        if (isCancelled()) {
            success = false;
        } else if (!boolDown) {
            success = MainUri.moveUri(context, tempPath, filePath, true, false);
        } else {
            if (!logsSuccess) {
                success = MainUri.moveUri(context, logsPath2, filePath, true, false);
            } else {
                if (MainUtil.appendFile(logsPath, logsPath2)) {
                    success = MainUri.moveUri(context, logsPath, filePath, true, false);
                } else {
                    success = MainUri.moveUri(context, logsPath2, filePath, true, false);
                }
            }
        }
        // Cleanup runs after every outcome so none of the three temporary files outlive the call.
        MainUtil.deleteFile(context, logsPath);
        MainUtil.deleteFile(context, logsPath2);
        MainUtil.deleteFile(context, tempPath);
        return success;
    }
}
