/*
 * Downloads the images of a list to files, one stride of the list per call: a call with pos and
 * div visits indices pos, pos+div, pos+2*div and so on, for at most count items. Each item is
 * fetched over HTTP, or read through MainUtil when no connection is made, and copied to its path.
 * The item's status and the listener's update follow each save, and the listener's running flag is
 * checked before and after every save so a stop takes effect between items.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Saves the images of a zip to be (MainItem.ChildItem url, referer to path); each thread takes
 * every div-th item from pos. status becomes 3 saved or 4 failed, and the listener is told after
 * each.
 */
public class DownSaveZip {
    public static void downList(Context context, List list, int count, int pos, int div,
                                MainDownSvc.DownListListener listener) {
        if (list == null || listener == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < count; i++) {
            // With pos 1 and div 3, i = 0, 1, 2 gives indices 1, 4, 7; the first index past the
            // end ends the call, since later ones only grow.
            int index = i * div + pos;
            if (index >= size || !listener.isRunning()) {
                return;
            }
            MainItem.ChildItem item = (MainItem.ChildItem) list.get(index);
            // Items already saved (status 3) are skipped, so a rerun of the same list only touches
            // the rest.
            if (item == null || item.status == 3) {
                continue;
            }
            item.status = saveItem(context, item) ? 3 : 4;
            // Running is checked again after the slow save, so a stopped job does not send the
            // update.
            if (!listener.isRunning()) {
                return;
            }
            listener.onListUpdate(list);
        }
    }

    public static boolean saveItem(Context context, MainItem.ChildItem item) {
        if (TextUtils.isEmpty(item.url) || TextUtils.isEmpty(item.path)) {
            return false;
        }
        HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, item.url, item.referer, false);
        InputStream input = null;
        OutputStream output = null;
        boolean result = false;
        try {
            if (conn != null) {
                conn.setDoInput(true);
                conn.connect();
                // Any response type other than 0 counts as failure; the connection is dropped here
                // because this return skips the cleanup below, while both streams are still null.
                if (MainUtil.getResponseType(conn.getResponseCode()) != 0) {
                    conn.disconnect();
                    return false;
                }
                input = conn.getInputStream();
            } else {
                // With no connection, the url is opened through MainUtil.getInputStream instead.
                input = MainUtil.getInputStream(context, item.url);
            }
            output = MainUtil.getOutputStream(item.path, false);
            byte[] buffer = new byte[8192];
            int read;
            long length = 0;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                length += read;
            }
            // A stream that yields no bytes counts as failure.
            result = length > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainUtil.closeStream(output);
        MainUtil.closeStream(input);
        if (conn != null) {
            conn.disconnect();
        }
        return result;
    }
}
