/*
 * Runs downloads inside a bound service that two paths drive. Clients send Messages through the
 * Messenger, which EventHandler handles one at a time on its own HandlerThread, and notification
 * buttons and network changes arrive as broadcasts that EventReceiver hands to new threads. Both
 * paths end in the same item methods (startDown, setItemPaused, setItemAction, removeItem,
 * finishItem), which work on DownItems in mDownList under mLock. An item's state number decides
 * what runs, which notification it shows and what endDown writes to DbBookDown. When an item ends
 * or leaves the list, checkWaitList starts items waiting for the concurrency limit. stopSvc stops
 * the service only when the list is empty and no image batch is running.
 */
package com.mycompany.app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.torrent.TorrentStream;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The download service. Requests come as Messages through the Messenger that onBind returns:
 * 1 push progress, 2 add (url, referer, multi and the UriItem fields), 3 action (id, action),
 * 4 image list ("image"), 5 pause (id, paused), 6 remove (id), 7 finish (id, isStop),
 * 8 client connect (replyTo), 9 client disconnect, 10 list cleared, 11 limit. A connected client
 * gets what 1 (progress Bundle) and what 2 (refresh list).
 */
public class MainDownSvc extends Service {
    public static final String CHANNEL_ID = "DownService";
    public static final String ACTION_DOWN_PAUSE = "com.mycompany.app.soulbrowser.ACTION_DOWN_PAUSE";
    public static final String ACTION_DOWN_REMOVE = "com.mycompany.app.soulbrowser.ACTION_DOWN_REMOVE";
    public static final String ACTION_DOWN_STOP = "com.mycompany.app.soulbrowser.ACTION_DOWN_STOP";
    public static final String ACTION_DOWN_STOP_ALL = "com.mycompany.app.soulbrowser.ACTION_DOWN_STOP_ALL";

    /**
     * Guards mDownList. Every scan and removal of the list synchronizes on it, including
     * checkWaitList and stopSvc.
     */
    public final Object mLock = new Object();
    public final Object itemLock = new Object();
    /**
     * Guards starting an image batch against adding to imageQueue, so a batch that arrives while
     * one runs is queued instead of starting a second set of threads.
     */
    public final Object imageLock = new Object();
    public ArrayList<DownItem> mDownList;
    /**
     * Bound to the main looper and used to post notification and client updates from worker
     * threads.
     */
    public Handler mHandler;
    public HandlerThread mEventThread;
    public EventHandler mEventHandler;
    /**
     * Wraps mEventHandler. Its binder is what onBind returns, so every client Message lands on
     * mEventThread.
     */
    public Messenger mMessenger;
    /**
     * Set by message 8 (connect) and cleared by message 9 or by a failed send. While null,
     * progress and refresh messages are dropped.
     */
    public Messenger mClient;
    public EventReceiver mReceiver;
    public long mSecretDown;
    /**
     * Greatest number of active items of one kind (images, mimeType 4, or all others). Zero or
     * less means no limit; see checkWaitList.
     */
    public int mDownLimit;
    public boolean mNeedResume;
    public boolean mNotiShown;
    public boolean mStopping;
    /**
     * Notification id that currently holds the service in the foreground, 0 when none. A download
     * uses its notiId, and the image batch uses 2147483644.
     */
    public int mForegroundId;

    public boolean isImageRun;
    public List imageQueue;
    public NotificationCompat.Builder imageBuilder;
    public int imageTotal;
    public int imageDone;
    public int imageFail;
    /**
     * Value of imageDone when the current part of the batch started in downImages.
     */
    public int imageDoneBase;
    public int imageFailBase;
    public long mImageTime;
    public long notiTime;
    public long refreshTime;

    public static class DownItem {
        public long id;
        /**
         * 1 running, 2 paused or waiting, 3 done, 4 failed, 6 stopped or removed, and 7 the state
         * in which mergeSplit keeps copying. getNoti and updateNoti treat 7 like 1.
         */
        public int state;
        public int downType;
        public int mimeType;
        public int notiId;
        public String url;
        public String referer;
        public String savePath;
        public String fileName;
        public String tempPath;
        public String urlInfo;
        public MainUri.UriItem uriItem;
        public boolean isSecret;
        public boolean limitWait;
        public boolean parsing;
        public boolean isCancel;
        public boolean resuming;
        public boolean stopped;
        public boolean needRefresh;
        public boolean isMulti;
        public boolean isActive;
        public boolean isSaved;
        public long totalSize;
        /**
         * Bytes counted in the current run. It restarts at 0 on every startDown, while progSize
         * carries what an earlier run had saved.
         */
        public long downSize;
        public long progSize;
        public long contentSize;
        public long fileSize;
        public long partSize;
        public long startTime;
        public long updateTime;
        public int threadCount;
        public int segCount;
        public int videoCount;
        public int audioCount;
        public int normalDone;
        public int secureDone;
        public long normalBytes;
        public long secureBytes;
        public long audioSegSize;
        public List<EncItem> videoEncList;
        public ArrayList<EncItem> videoMediaUrls;
        public List<EncItem> audioEncList;
        public ArrayList<EncItem> audioMediaUrls;
        public TorrentStream torrent;
        public Closeable stream;
    }

    public static class M3u8Item {
        public String url;
        public String baseUrl;
        public String videoUrl;
        public String audioUrl;
        public String videoKey;
        public String audioKey;
        public String configUrl;
        public String configText;
        public String quality;
        public int qualityValue;
    }

    /**
     * A key (value is its uri) or IV (value is its hex text) of a playlist segment; refIndex >= 0
     * points at the item that holds the value.
     */
    public static class EncItem {
        public String value;
        public int refIndex;
        public byte[] bytes;
    }

    public interface DownSaveListener {
        void onDownFail(DownItem item);

        void onDownError(DownItem item);

        void onDownProgress(DownItem item);

        void onDownDone(DownItem item);
    }

    public interface DownImageListener {
        boolean isRunning();

        void onImageResult(List list, boolean isSecret);
    }

    public interface DownListListener {
        void onListUpdate(List items);

        boolean isRunning();
    }

    /**
     * Each case stores the service and the message's Bundle in this handler's fields, then builds
     * a helper around this handler and runs it straight away on the handler thread.
     */
    public static class EventHandler extends Handler {
        public final MainDownSvc svc;
        public MainDownSvc mSvcUpdate;
        public MainDownSvc mSvcAdd;
        public Bundle mDataAdd;
        public MainDownSvc mSvcAction;
        public Bundle mDataAction;
        public MainDownSvc mSvcImage;
        public Bundle mDataImage;
        public MainDownSvc mSvcPause;
        public Bundle mDataPause;
        public MainDownSvc mSvcRemove;
        public Bundle mDataRemove;
        public MainDownSvc mSvcFinish;
        public Bundle mDataFinish;
        public MainDownSvc mSvcCancel;
        public MainDownSvc mSvcLimit;
        public Bundle mDataLimit;

        public EventHandler(MainDownSvc svc, Looper looper) {
            super(looper);
            this.svc = svc;
        }

        @Override
        public void handleMessage(Message msg) {
            // each request runs on this handler's own thread, one after another
            switch (msg.what) {
                // Message 1 and message 8 run the same helper; message 8 first records the
                // sender's replyTo as the client.
                case 1:
                    mSvcUpdate = svc;
                    new MainDownSvc$EventHandler$1(this).run();
                    break;
                case 2:
                    mSvcAdd = svc;
                    mDataAdd = msg.getData();
                    new MainDownSvc$EventHandler$2(this).run();
                    break;
                case 3:
                    mSvcAction = svc;
                    mDataAction = msg.getData();
                    new MainDownSvc$EventHandler$3(this).run();
                    break;
                case 4:
                    mSvcImage = svc;
                    mDataImage = msg.getData();
                    new MainDownSvc$EventHandler$4(this).run();
                    break;
                case 5:
                    mSvcPause = svc;
                    mDataPause = msg.getData();
                    new MainDownSvc$EventHandler$5(this).run();
                    break;
                case 6:
                    mSvcRemove = svc;
                    mDataRemove = msg.getData();
                    new MainDownSvc$EventHandler$6(this).run();
                    break;
                case 7:
                    mSvcFinish = svc;
                    mDataFinish = msg.getData();
                    new MainDownSvc$EventHandler$7(this).run();
                    break;
                case 8:
                    svc.mClient = msg.replyTo;
                    mSvcUpdate = svc;
                    new MainDownSvc$EventHandler$1(this).run();
                    break;
                case 9:
                    // After a disconnect, sendClient has no target and drops every message until
                    // the next connect.
                    svc.mClient = null;
                    break;
                case 10:
                    mSvcCancel = svc;
                    new MainDownSvc$EventHandler$8(this).run();
                    break;
                case 11:
                    mSvcLimit = svc;
                    mDataLimit = msg.getData();
                    new MainDownSvc$EventHandler$9(this).run();
                    break;
                // Unknown codes go to the base Handler, which ignores them.
                default:
                    super.handleMessage(msg);
            }
        }
    }

    public static class EventReceiver extends BroadcastReceiver {
        public final MainDownSvc this$0;

        public EventReceiver(MainDownSvc svc) {
            this.this$0 = svc;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a null action is ignored.
            String action = intent != null ? intent.getAction() : null;
            if (action == null) {
                return;
            }
            // Every action reads EXTRA_ID the same way. A missing id reads as 0.
            long id = intent.getLongExtra("EXTRA_ID", 0L);
            switch (action) {
                case ACTION_DOWN_PAUSE:
                    // The extra defaults to true (pause), but getAction always puts false, so the
                    // notification's button resumes the item. onReceive runs on the main thread,
                    // so the work is started on its own thread.
                    new MainDownSvc$EventReceiver$1(this, id, intent.getBooleanExtra("EXTRA_PAUSE", true)).start();
                    break;
                case ACTION_DOWN_REMOVE:
                    new MainDownSvc$EventReceiver$2(this, id).start();
                    break;
                case ACTION_DOWN_STOP:
                    // getAction never puts EXTRA_STOP, so the notification's stop button always
                    // passes the default, true.
                    new MainDownSvc$EventReceiver$3(this, intent.getBooleanExtra("EXTRA_STOP", true), id,
                            intent.getStringExtra("EXTRA_PATH")).start();
                    break;
                case ACTION_DOWN_STOP_ALL:
                    new MainDownSvc$EventReceiver$4(this).start();
                    break;
                default:
                    // network changed: waiting downloads may go on
                    new MainDownSvc$EventReceiver$5(this).start();
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification and client updates posted from worker threads run on this handler.
        mHandler = new Handler(Looper.getMainLooper());
        mEventThread = new HandlerThread("MainDownSvc");
        // The HandlerThread must be started before getLooper, or the handler below would have no
        // looper to attach to.
        mEventThread.start();
        mEventHandler = new EventHandler(this, mEventThread.getLooper());
        mMessenger = new Messenger(mEventHandler);
        // Notification channels exist only from API 26. Every notification built by getBuilder
        // uses this channel, created at low importance.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
            }
        }
        mReceiver = new EventReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWN_PAUSE);
        filter.addAction(ACTION_DOWN_REMOVE);
        filter.addAction(ACTION_DOWN_STOP);
        filter.addAction(ACTION_DOWN_STOP_ALL);
        // This is the system network-change broadcast. It reaches onReceive's default branch.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // From API 33 a receiver registered at runtime must state whether other apps may send to
        // it. getAction sets this package on its intents, so the notification buttons still
        // arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not recreated after the system kills it, so work comes in only through
        // binding.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
        if (mEventThread != null) {
            // quitSafely lets messages already due run, then ends the looper; later sends to the
            // Messenger are dropped.
            mEventThread.quitSafely();
            mEventThread = null;
        }
        super.onDestroy();
    }

    /**
     * Linear scan that returns the first item with this id, or null when there is none or the list
     * was never made.
     */
    public DownItem getItem(long id) {
        synchronized (mLock) {
            if (mDownList == null) {
                return null;
            }
            for (DownItem item : mDownList) {
                if (item != null && item.id == id) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Only items with the same isSecret count, so the same path in the other mode does not match.
     */
    public boolean isPathExist(Context context, String path, boolean isSecret) {
        // another download in the list saves to the same place
        synchronized (mLock) {
            if (mDownList == null) {
                return false;
            }
            for (DownItem item : mDownList) {
                if (item != null && item.isSecret == isSecret && MainUtil.isEqualText(item.savePath, path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only active items count. isImage true counts mimeType 4 items and false counts every other
     * kind, so each kind has its own limit.
     */
    public int getDownCount(boolean isImage) {
        int count = 0;
        synchronized (mLock) {
            if (mDownList == null) {
                return 0;
            }
            for (DownItem item : mDownList) {
                if (item != null && item.isActive && (item.mimeType == 4) == isImage) {
                    count++;
                }
            }
        }
        return count;
    }

    public void startDown(DownItem item) {
        Context context = getApplicationContext();
        if (item == null || context == null) {
            return;
        }
        // The type is worked out again from the url on every start, so a url changed before a
        // restart changes how the item downloads.
        item.downType = getDownType(item.url);
        if (item.uriItem != null) {
            item.fileName = item.uriItem.name;
        }
        // Any state other than 1 (such as 2 for an item waiting on the limit) only refreshes its
        // notification. The item stays inactive and is not counted by getDownCount.
        if (item.state != 1) {
            // waiting for a free place
            updateNoti(context, item);
            return;
        }
        item.isActive = true;
        // On resume, progSize keeps the bytes saved so far while downSize is counted again from 0.
        // getNoti and sendProgress show the larger of the two, so progress does not drop. For
        // example, pausing at 40 MB and resuming shows 40 MB until downSize passes it.
        item.progSize = item.resuming ? item.downSize : 0;
        item.downSize = 0;
        new MainDownSvc$5(this, item).start();
    }

    /**
     * One file over one or more ranged connections (type 0); type 15 also saves the audio of
     * "mix:" + audio address without "https:" + "<,>" + video address beside it.
     */
    public void downNormal(DownItem item) {
        Context context = getApplicationContext();
        if (context == null || TextUtils.isEmpty(item.url) || TextUtils.isEmpty(item.savePath)) {
            return;
        }
        // For type 15, the main url is the video part and audioUrl is the audio part of the "mix:"
        // address.
        String url = item.downType == 15 ? MainUtil.getHyperUrl(item.url, true) : item.url;
        String audioUrl = item.downType == 15 ? MainUtil.getHyperUrl(item.url, false) : null;
        initNoti(context, item);
        // The parts go into a folder in the cache that is derived from the save path. If the
        // folder cannot be made, the run ends at once as failed (state 4).
        item.tempPath = getTempDir(context, item.savePath);
        if (TextUtils.isEmpty(item.tempPath)) {
            item.state = 4;
            endDown(item);
            return;
        }
        // Earlier values are kept so the record is written only when the probe changes them.
        long oldTotal = item.totalSize;
        int oldThreads = item.threadCount;
        boolean isRange = false;
        long length = 0;
        HttpURLConnection conn = MainUtil.getHttpConnection(-1, -1, url, item.referer, false);
        if (conn != null) {
            try {
                // Probe request: a 206 answer to "bytes=0-" shows the server honours ranges, which
                // several connections need. getContentLengthLong gives -1 when the length is
                // unknown.
                conn.setRequestProperty("Range", "bytes=0-");
                conn.connect();
                isRange = conn.getResponseCode() == 206;
                length = conn.getContentLengthLong();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The connection is closed even if connect or the response failed; isRange and length
            // then keep false and 0.
            conn.disconnect();
        }
        // If the probe gave no length, the contentSize from an earlier run is kept.
        if (length > 0) {
            item.contentSize = length;
        }
        // One connection is used when ranges are refused, the size is unknown or fewer than two
        // were asked for. This also keeps the division below from dividing by zero.
        if (!isRange || item.contentSize <= 0 || item.threadCount < 2) {
            item.threadCount = 1;
        }
        // Integer division: 10,000,003 bytes over 4 threads gives partSize 2,500,000.
        item.partSize = item.contentSize / item.threadCount;
        item.segCount = item.threadCount;
        if (audioUrl != null) {
            // For type 15, fileSize holds the audio length, so totalSize below covers both files.
            item.fileSize = MainUtil.getContentLength(audioUrl, item.referer);
        }
        // If contentSize is still unknown, totalSize keeps its old value.
        if (item.contentSize > 0) {
            item.totalSize = item.contentSize + item.fileSize;
        }
        if (item.totalSize != oldTotal || item.threadCount != oldThreads) {
            DbBookDown.updateTotal(context, item.id, item.totalSize, item.threadCount);
        }
        item.startTime = System.currentTimeMillis();
        item.updateTime = 0;
        updateNoti(context, item);
        // Width that getNumberText pads part names to. Sorted by name, as mergeSplit sorts them,
        // the parts then come in part order.
        int digits = MainUtil.getDigitCount(item.segCount);
        MainDownSvc$6 listener = new MainDownSvc$6(this);
        // The loop stops starting threads once the state leaves 1, for example when a pause comes
        // while they are being started. All threads share one listener.
        for (int i = 0; i < item.threadCount && item.state == 1; i++) {
            new MainDownSvc$7(this, item, url, i, digits, listener).start();
        }
        if (audioUrl != null && item.state == 1) {
            new MainDownSvc$8(this, item, audioUrl, listener).start();
        }
        if (mHandler != null) {
            mHandler.postDelayed(new MainDownSvc$21(this, item), 1000L);
        }
    }

    /**
     * A run of the item ended in its state (2 paused, 3 done, 4 failed, 5 nothing to save): the
     * record is updated and the result shown.
     */
    public void endDown(DownItem item) {
        if (item == null) {
            return;
        }
        // isActive is cleared first so getDownCount no longer counts this item, which frees a
        // place for checkWaitList.
        item.isActive = false;
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        // The isSaved guard writes the done record only once, even if endDown runs again for the
        // same item. The media scan still runs each time.
        if (item.state == 3) {
            if (!item.isSaved) {
                item.isSaved = true;
                DbBookDown.updateDone(context, item.id, item.savePath, item.fileName, true);
            }
            MainUtil.scanMedia(context, item.savePath);
        } else if (item.state != 6) {
            DbBookDown.updateSize(context, item.id, item.totalSize, item.downSize, item.state != 2);
        }
        if (mHandler != null) {
            // Showing the result is posted to the main thread.
            mHandler.post(new MainDownSvc$13(this, item));
        }
    }

    public void closeItem(DownItem item) {
        if (item == null) {
            return;
        }
        item.isActive = false;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancelling by notiId also clears the notification the service was in the foreground
            // with, but it does not reset mForegroundId.
            manager.cancel(item.notiId);
        }
        // a cancelled item keeps what it saved
        if (!item.isCancel && !TextUtils.isEmpty(item.tempPath)) {
            MainUtil.deleteDir(item.tempPath);
        }
    }

    public void removeItem(long id) {
        DownItem item = getItem(id);
        if (item == null) {
            return;
        }
        // State 6 is set before anything else, so loops that test the state, such as downNormal's
        // thread start and mergeSplit's copy, stop.
        item.state = 6;
        if (item.torrent != null) {
            item.torrent.stop();
        }
        closeItem(item);
        removeFromList(item);
        // A removal frees a place, so waiting items may start. stopSvc then ends the service if
        // the list is empty.
        checkWaitList(false);
        stopSvc();
    }

    public void removeFromList(DownItem item) {
        synchronized (mLock) {
            if (mDownList != null) {
                mDownList.remove(item);
            }
        }
    }

    /**
     * Only drops the item from the list. Its notification and temp folder stay unless the caller
     * already closed it.
     */
    public static void finishItem(MainDownSvc svc, DownItem item) {
        svc.removeFromList(item);
        svc.checkWaitList(false);
        svc.stopSvc();
    }

    public static void finishItem(MainDownSvc svc, long id, boolean isStop) {
        DownItem item = svc.getItem(id);
        if (item == null) {
            return;
        }
        // With isStop false the item just leaves the list, so a finished item's notification stays
        // shown.
        if (isStop) {
            item.state = 6;
            if (item.torrent != null) {
                item.torrent.stop();
            }
            svc.closeItem(item);
        }
        finishItem(svc, item);
    }

    public void setItemPaused(long id, boolean paused) {
        DownItem item = getItem(id);
        Context context = getApplicationContext();
        if (item == null || context == null) {
            return;
        }
        if (paused) {
            // Only a running item can be paused. Pausing anything else does nothing.
            if (item.state != 1) {
                return;
            }
            // stopped marks a pause by the user. checkWaitList restarts only items with limitWait,
            // so a user-paused item waits until it is resumed.
            item.stopped = true;
            item.state = 2;
            if (item.torrent != null) {
                item.torrent.stop();
            }
            endDown(item);
        } else if (item.state == 2 || item.state == 4) {
            item.stopped = false;
            item.resuming = true;
            item.state = 1;
            DbBookDown.updateSize(context, item.id, item.totalSize, item.downSize, false);
            startDown(item);
            item.resuming = false;
        }
    }

    /**
     * action 1 starts the item again, 2 pauses it, any other stops it.
     */
    public void setItemAction(int action, long id) {
        if (action == 1) {
            setItemPaused(id, false);
        } else if (action == 2) {
            setItemPaused(id, true);
        } else {
            finishItem(this, id, true);
        }
    }

    /**
     * Starts waiting items while fewer than the limit run; isStop only tidies the notification.
     */
    public void checkWaitList(boolean isStop) {
        Context context = getApplicationContext();
        boolean hasItem = false;
        synchronized (mLock) {
            if (mDownList != null) {
                for (DownItem item : mDownList) {
                    if (item == null) {
                        continue;
                    }
                    // Example with a limit of 2: a waiting video stays while two non-image items
                    // are active. Once one of them ends and isActive is cleared, the count is 1
                    // and the item starts. startDown marks the item active before the loop goes
                    // on, so one pass never starts more than the limit. The nested getDownCount
                    // takes mLock again, which Java's reentrant locks allow.
                    if (!isStop && item.state == 2 && item.limitWait && (mDownLimit <= 0
                            || getDownCount(item.mimeType == 4) < mDownLimit)) {
                        item.limitWait = false;
                        item.state = 1;
                        DbBookDown.updateSize(context, item.id, item.totalSize, item.downSize, false);
                        startDown(item);
                    }
                    // Any item in the list counts, even one that could not start, so the
                    // foreground notification stays.
                    hasItem = true;
                }
            }
        }
        // An empty or missing list takes the service out of the foreground and keeps the last
        // notification.
        if (!hasItem) {
            removeNoti();
        }
    }

    public void checkDownList(Context context) {
        if (context == null || mHandler == null) {
            return;
        }
        // mNeedResume is set before the post, so the posted work sees it.
        mNeedResume = true;
        mHandler.post(new MainDownSvc$24(this));
    }

    public void stopSvc() {
        synchronized (mLock) {
            // Items still listed, even paused or failed ones, keep the service alive, and so does
            // a running image batch.
            if (mDownList != null && !mDownList.isEmpty()) {
                return;
            }
        }
        if (isImageRun) {
            return;
        }
        removeNoti();
        stopSelf();
    }

    public void removeNoti() {
        if (mForegroundId != 0) {
            mForegroundId = 0;
            // false keeps the notification shown after leaving the foreground.
            stopForeground(false);
        }
        mNotiShown = false;
    }

    public NotificationCompat.Builder getBuilder(Context context) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.outline_download_white_24)
                .setOnlyAlertOnce(true);
    }

    public PendingIntent getAction(Context context, String action, DownItem item, int code) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_ID", item.id);
        intent.putExtra("EXTRA_PATH", item.savePath);
        // Always false, so a pause broadcast built here resumes the item. See EventReceiver.
        intent.putExtra("EXTRA_PAUSE", false);
        // Request code notiId*4+code gives each item four different PendingIntents: 0 stop, 1
        // download again, 2 remove and 3 the open tap in getNoti. For notiId 5 that is 20 to 23.
        // FLAG_UPDATE_CURRENT replaces the extras of one made earlier.
        return PendingIntent.getBroadcast(context, item.notiId * 4 + code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void initNoti(Context context, DownItem item) {
        Notification notification = getNoti(context, item);
        if (notification == null) {
            return;
        }
        mNotiShown = true;
        // The first item to start holds the foreground. Later items post ordinary notifications.
        // If startForeground throws, the same notification is posted normally below.
        if (mForegroundId == 0) {
            mForegroundId = item.notiId;
            try {
                startForeground(item.notiId, notification);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(item.notiId, notification);
        }
    }

    public Notification getNoti(Context context, DownItem item) {
        if (context == null || item == null) {
            return null;
        }
        NotificationCompat.Builder builder = getBuilder(context);
        builder.setContentTitle(item.fileName);
        String text;
        int state = item.state;
        if (state == 1 || state == 7) {
            // progSize can be larger than downSize while a resumed run catches up. See startDown.
            long size = item.progSize > item.downSize ? item.progSize : item.downSize;
            if (item.parsing || item.totalSize <= 0) {
                builder.setProgress(0, 0, true);
            } else {
                // Scaled to 1000 in long arithmetic, so large files do not overflow before the
                // division. For example, 25 MB of 100 MB gives 250.
                builder.setProgress(1000, (int) (size * 1000 / item.totalSize), false);
            }
            text = MainUtil.getSizeText(size) + (item.totalSize > 0 ? " / " + MainUtil.getSizeText(item.totalSize) : "");
            builder.setOngoing(true);
            builder.addAction(0, getString(R.string.stop), getAction(context, ACTION_DOWN_STOP, item, 0));
        } else if (state == 2) {
            text = getString(R.string.waiting);
            // A waiting or paused item offers download again (code 1), and swiping it away removes
            // it (code 2).
            builder.addAction(0, getString(R.string.down_again), getAction(context, ACTION_DOWN_PAUSE, item, 1));
            builder.setDeleteIntent(getAction(context, ACTION_DOWN_REMOVE, item, 2));
        } else if (state == 3) {
            text = getString(R.string.down_complete);
            builder.setAutoCancel(true);
            // a tap opens the saved file through MainLauncher
            Intent intent = new Intent(context, MainLauncher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_NOTI", item.savePath);
            intent.putExtra("EXTRA_TYPE", MainUtil.getMimeType(item.fileName));
            builder.setContentIntent(PendingIntent.getActivity(context, item.notiId * 4 + 3, intent,
                    MainUtil.getPendingIntentFlags()));
        } else {
            text = getString(R.string.down_fail);
            builder.setAutoCancel(true);
            builder.setDeleteIntent(getAction(context, ACTION_DOWN_REMOVE, item, 2));
        }
        builder.setContentText(text);
        builder.setSubText(item.urlInfo);
        Notification notification = builder.build();
        // The ongoing and no-clear flags are set on the built notification so a running item
        // cannot be swiped away. Other states have them cleared.
        setNotiFlag(state == 1 || state == 7 ? 1 : 0, notification);
        return notification;
    }

    public void updateNoti(Context context, DownItem item) {
        Notification notification = getNoti(context, item);
        if (notification == null) {
            return;
        }
        if (item.state != 1 && item.state != 7 && mForegroundId == item.notiId) {
            // the finished item's notification stays when the service leaves the foreground
            mForegroundId = 0;
            stopForeground(false);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(item.notiId, notification);
        }
    }

    public static void setNotiFlag(int type, Notification notification) {
        if (notification == null) {
            return;
        }
        if (type == 1) {
            // Type 1 adds both flags. Any other type clears them.
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        } else {
            notification.flags &= ~(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR);
        }
    }

    public void sendClient(int what, Bundle data) {
        Messenger client = mClient;
        if (client == null) {
            return;
        }
        // The Message has no target. The client's Messenger delivers it to the client's own
        // handler.
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        try {
            client.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed send is taken to mean the client is gone, so sends stop until it connects
            // again (message 8).
            mClient = null;
        }
    }

    public void sendProgress(DownItem item) {
        if (item == null || mClient == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putLong("id", item.id);
        data.putInt("state", item.state);
        data.putLong("size", item.totalSize);
        // Same larger-of-two rule as getNoti, so the client and the notification show the same
        // figure.
        data.putLong("read", item.progSize > item.downSize ? item.progSize : item.downSize);
        data.putLong("time", item.startTime);
        sendClient(1, data);
    }

    public void refreshList(boolean all) {
        Bundle data = new Bundle();
        data.putBoolean("all", all);
        sendClient(2, data);
    }

    /**
     * Tells the app that a download ended: ACTION_DOWN_COMPLETE with EXTRA_TYPE (state),
     * EXTRA_ID and EXTRA_NAME (the MIME type of a saved file).
     */
    public void sendResult(int type, long id, boolean refresh) {
        Intent intent = new Intent("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
        // setPackage limits delivery to this app. This form sends no EXTRA_NAME.
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_ID", id);
        sendBroadcast(intent);
        if (refresh) {
            refreshList(true);
        }
    }

    public static void sendResult(MainDownSvc svc, DownItem item, String mimeType) {
        Intent intent = new Intent("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
        intent.setPackage(svc.getPackageName());
        intent.putExtra("EXTRA_TYPE", item.state);
        intent.putExtra("EXTRA_ID", item.id);
        intent.putExtra("EXTRA_NAME", mimeType);
        svc.sendBroadcast(intent);
        svc.sendProgress(item);
    }

    public boolean moveFile(Context context, DownItem item, String src, String dst, boolean isMain) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        boolean result = MainUri.moveUri(context, src, dst, true, true);
        // Only the main file may rename the item. The destination can end up under a different
        // name than asked, and that name is then shown, with needRefresh set.
        if (result && isMain) {
            String name = MainUri.getFileName(context, dst);
            if (!TextUtils.isEmpty(name) && !name.equals(item.fileName)) {
                item.fileName = name;
                item.needRefresh = true;
            }
        }
        return result;
    }

    /**
     * Joins the finished parts of the video (or the audio) in name order into one file of the temp
     * folder and returns its path.
     */
    public static String mergeSplit(MainDownSvc svc, Context context, DownItem item, boolean isAudio) {
        File[] files = new File(item.tempPath).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // A trailing "f" marks a finished part (see getDonePath). Names ending "af" count as
            // audio and other finished parts as video. Unfinished parts are skipped.
            if (name.endsWith("f") && name.endsWith("af") == isAudio) {
                names.add(name);
            }
        }
        if (names.isEmpty()) {
            return null;
        }
        String[] sorted = names.toArray(new String[0]);
        // String sort. Zero padding from getNumberText keeps it in numeric order: "02f" sorts
        // before "10f", while unpadded "10f" would sort before "2f".
        Arrays.sort(sorted);
        String path = item.tempPath + (isAudio ? "/merge.a" : "/merge.v");
        OutputStream output = null;
        boolean result = false;
        try {
            output = MainUtil.getOutputStream(path, false);
            // The open output is kept on the item while copying and cleared once it is closed.
            item.stream = output;
            byte[] buffer = new byte[8192];
            for (String name : sorted) {
                // The copy goes on only while the state stays 7. Any other state, such as 6 from a
                // stop, breaks off, and null is returned.
                if (item.state != 7) {
                    break;
                }
                InputStream input = MainUtil.getInputStream(item.tempPath + "/" + name);
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                input.close();
            }
            result = item.state == 7;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainUtil.closeStream(output);
        item.stream = null;
        return result ? path : null;
    }

    /**
     * Puts the video and the audio track into one file at the item's save path.
     */
    public static boolean mergeAudio(MainDownSvc svc, Context context, DownItem item, String videoPath, String audioPath) {
        String path = item.tempPath + "/merge.mp4";
        MediaMuxer muxer = null;
        boolean result = false;
        try {
            // Writes an MP4 in the temp folder first. Only a finished file is moved to the save
            // path.
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaExtractor video = new MediaExtractor();
            video.setDataSource(videoPath);
            MediaExtractor audio = new MediaExtractor();
            audio.setDataSource(audioPath);
            // Every addTrack must come before muxer.start. A missing track returns -1, and
            // writeTrack then skips it.
            int videoTrack = selectTrack(video, "video/", muxer);
            int audioTrack = selectTrack(audio, "audio/", muxer);
            muxer.start();
            // One 1 MiB buffer and one BufferInfo are used for every sample of both tracks.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            writeTrack(video, videoTrack, muxer, buffer, info);
            writeTrack(audio, audioTrack, muxer, buffer, info);
            video.release();
            audio.release();
            muxer.stop();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The move runs only after a successful mux, so a failed merge leaves the save path
        // untouched.
        return result && svc.moveFile(context, item, path, item.savePath, true);
    }

    public static int selectTrack(MediaExtractor extractor, String mime, MediaMuxer muxer) {
        // Takes the first track whose MIME type starts with the prefix, selects it for reading and
        // returns the muxer's index for it.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String type = format.getString(MediaFormat.KEY_MIME);
            if (type != null && type.startsWith(mime)) {
                extractor.selectTrack(i);
                return muxer.addTrack(format);
            }
        }
        return -1;
    }

    public static void writeTrack(MediaExtractor extractor, int track, MediaMuxer muxer, ByteBuffer buffer,
                                  MediaCodec.BufferInfo info) {
        if (track < 0) {
            return;
        }
        while (true) {
            // readSampleData returns a negative size at the end of the track, which ends the loop.
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            // Each sample keeps its time and flags, such as key frames, and always starts at
            // buffer offset 0.
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }

    /**
     * Queues a batch of page images (MainParceImage.ImageItem); while a batch runs, the next
     * waits in imageQueue.
     */
    public static void addImageList(MainDownSvc svc, ArrayList list, boolean isSecret) {
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (svc.imageLock) {
            // While a batch runs, the new images join the queue and imageTotal grows, so the
            // notification counts every image.
            if (svc.isImageRun) {
                if (svc.imageQueue == null) {
                    svc.imageQueue = new ArrayList();
                }
                svc.imageQueue.addAll(list);
                svc.imageTotal += list.size();
                return;
            }
            // isImageRun is set while imageLock is held, so a second call arriving now joins the
            // queue instead.
            svc.isImageRun = true;
            svc.imageTotal = list.size();
            svc.imageDone = 0;
            svc.imageFail = 0;
            svc.mImageTime = System.currentTimeMillis();
            Context context = svc.getApplicationContext();
            svc.imageBuilder = svc.getBuilder(context).setContentTitle(svc.getString(R.string.down_image))
                    .setProgress(svc.imageTotal, 0, false).setOngoing(true);
            Notification notification = svc.imageBuilder.build();
            setNotiFlag(1, notification);
            // The image batch takes the foreground only if no download holds it, under the fixed
            // id that stopImages checks again.
            if (svc.mForegroundId == 0) {
                svc.mForegroundId = 2147483644;
                try {
                    svc.startForeground(2147483644, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            svc.downImages(list, isSecret);
        }
    }

    public void downImages(List list, boolean isSecret) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The counts before this part of the batch are kept, because queued images continue the
        // same totals.
        imageDoneBase = imageDone;
        imageFailBase = imageFail;
        String dir = MainUtil.getTempDir(getApplicationContext());
        new File(dir).mkdirs();
        int size = list.size();
        // At most 4 threads. count is the ceiling of size/threads so the threads cover every
        // image: 10 images give 4 threads and count 3 (12 ≥ 10).
        int threads = Math.min(size, 4);
        int count = (size + threads - 1) / threads;
        MainDownSvc$22 listener = new MainDownSvc$22(this);
        for (int i = 0; i < threads; i++) {
            new MainDownSvc$23(this, list, dir, count, threads, i, isSecret, listener).start();
        }
    }

    public void stopImages(Context context) {
        isImageRun = false;
        imageQueue = null;
        NotificationCompat.Builder builder = imageBuilder;
        imageBuilder = null;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (builder != null && manager != null) {
            builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true)
                    .setContentTitle(getString(R.string.down_image))
                    .setContentText(getString(R.string.success) + " (" + (imageDone - imageFail) + ")  "
                            + getString(R.string.fail) + " (" + imageFail + ")");
            // The service leaves the foreground only if the image batch held it. A download's
            // foreground notification is left alone.
            if (mForegroundId == 2147483644) {
                mForegroundId = 0;
                stopForeground(false);
            }
            manager.notify(2147483644, builder.build());
        }
        refreshList(true);
        Intent intent = new Intent("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
        intent.setPackage(getPackageName());
        // The result for images carries state 3 and no EXTRA_ID.
        intent.putExtra("EXTRA_TYPE", 3);
        sendBroadcast(intent);
        // The service stops here only if no download remains in the list.
        stopSvc();
    }

    public static String getTempDir(Context context, String savePath) {
        String path = MainUtil.getCachePath(context, savePath);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = new File(path);
        // Returns null when no cache path exists for the save path or the folder cannot be made.
        // An existing folder is reused.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return path;
    }

    public static String getNumberText(int position, int digits) {
        String text = Integer.toString(position);
        StringBuilder builder = new StringBuilder();
        // Pads with leading zeros to the given width: (7, 3) gives "007". A number already wider
        // than digits is left as it is.
        for (int i = text.length(); i < digits; i++) {
            builder.append('0');
        }
        return builder.append(text).toString();
    }

    public static String getNormalPartPath(int position, int digits, String dir) {
        return dir + "/" + getNumberText(position, digits);
    }

    public static String getSecurePartPath(int position, int digits, String dir) {
        // Once done, this name ends in "af", which mergeSplit reads as an audio part.
        return dir + "/" + getNumberText(position, digits) + "a";
    }

    /**
     * A part is renamed with a trailing "f" once it is whole.
     */
    public static String getDonePath(String path) {
        return path + "f";
    }

    public static String getUrlInfo(String url) {
        // For "mix:" addresses the host shown is that of the video part.
        return MainUtil.getHostName(getDownType(url) == 15 ? MainUtil.getHyperUrl(url, true) : MainUtil.getPlainUrl(url));
    }

    /**
     * The download type a URL stands for: 0 a file, 1 an HLS playlist ("izle:" tags one whose
     * audio is a second playlist), 2 "m3u8:" a chosen HLS variant, 4 "reddit:", 6 "kakao:",
     * 8 "dzen:", 10 "vimeo:" items (see getItemUrl), 11 "tsfile:" numbered segments, 12 "tslist:"
     * a text list of segments, 13 "torrent:" or a magnet link, 14 a data: URL, 15 "mix:" video and
     * audio.
     */
    public static int getDownType(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        // These prefixes are checked before the tag table, so a "mix:" or "data:" address never
        // matches a later tag.
        if (url.startsWith("torrent:") || url.startsWith("magnet:")) {
            return 13;
        }
        if (url.startsWith("data:")) {
            return 14;
        }
        if (url.startsWith("mix:")) {
            return 15;
        }
        if (url.startsWith("izle:")) {
            return 1;
        }
        String[] tags = {"m3u8:", "reddit:", "kakao:", "dzen:", "vimeo:", "tsfile:", "tslist:"};
        int[] types = {2, 4, 6, 8, 10, 11, 12};
        for (int i = 0; i < tags.length; i++) {
            if (url.startsWith(tags[i])) {
                return types[i];
            }
        }
        if (URLUtil.isNetworkUrl(url)) {
            int index = url.indexOf('?');
            String path = (index == -1 ? url : url.substring(0, index)).toLowerCase(Locale.US);
            if (path.endsWith(".m3u8")) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The download URL of an item the download dialog listed (type 2, 4, 6, 8 or 10): its tag
     * and, in Base64, its parts joined by "<,>" ("isNull" for a missing one). pageUrl is the
     * master playlist (2) or the Vimeo playlist JSON (10).
     */
    public static String getItemUrl(int downType, String pageUrl, M3u8Item item) {
        if (item == null) {
            return null;
        }
        String text;
        if (downType == 2) {
            text = "m3u8:" + joinItem(pageUrl, item.videoUrl, item.audioUrl);
        } else if (downType == 4) {
            text = "reddit:" + joinItem(item.url, item.audioUrl);
        } else if (downType == 6 || downType == 8) {
            text = (downType == 6 ? "kakao:" : "dzen:") + joinItem(item.url, item.videoKey, item.videoUrl,
                    item.audioKey, item.audioUrl);
        } else if (downType == 10) {
            text = "vimeo:" + joinItem(pageUrl, item.url);
        } else {
            return item.url;
        }
        return text;
    }

    public static String joinItem(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append("<,>");
            }
            // Empty parts become "isNull", so every part keeps its place. For example, ("a", null)
            // encodes "a<,>isNull". NO_WRAP keeps the Base64 on one line.
            builder.append(TextUtils.isEmpty(parts[i]) ? "isNull" : parts[i]);
        }
        return Base64.encodeToString(builder.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The text of a tagged item URL (getItemUrl).
     */
    public static String getItemText(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Decodes everything after the first ':'. With no ':', indexOf gives -1 and the whole
        // string is decoded.
        return MainUtil.decodeText(url.substring(url.indexOf(':') + 1));
    }

    /**
     * An HLS address of a live stream, which has no end to save.
     */
    public static boolean isLiveUrl(String url) {
        // "live" may appear anywhere in the plain address, in the host as well as the path.
        return getDownType(url) == 1 && MainUtil.getPlainUrl(url).toLowerCase(Locale.US).contains("live");
    }
}
