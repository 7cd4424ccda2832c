/*
 * Runs a VPN as an Android VpnService by driving a VpnAdapter through the states 0 stopped, 1
 * starting, 2 running and 3 stopping. onStartCommand and restartVpn start an adapter on a new
 * thread, and stopVpn stops it on another. setState runs on whichever thread calls it. On entering
 * 1 or 2 it shows a foreground notification and sets the underlying network; on 0 or 3 it hides
 * them. It reports every change to mListener, and on 0 it stops the service and posts a toast
 * through a main-looper handler. Clients bind through VpnBinder to reach this instance; mState and
 * mAdapter are shared by these threads without a common lock.
 */
package com.mycompany.app.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.VpnNetworks;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.NotificationChannelPrep;
import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.SystemFeatureHelper;
import com.mycompany.app.setting.SettingVpn;
import com.mycompany.app.soulbrowser.R;

import protect.Protector;

public class VpnSvc extends VpnService implements Protector
{
    /**
     * Created once in the constructor and returned from every onBind, so all bound clients get the
     * same instance.
     */
    public final VpnBinder mBinder;
    public Handler mHandler;
    public int mState;
    public boolean mFgShown;

    public VpnAdapter mAdapter;
    public VpnSvc()
    {
        mBinder = new VpnBinder();
    }

    @Override
    public final String getResolvers()
    {
        return "";
    }

    public class VpnBinder extends Binder
    {
        public VpnSvc getService()
        {
            return VpnSvc.this;
        }
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    @Override
    public final void onCreate()
    {
        // Used only to post the deactivation toast onto the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        stopVpn();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        // A repeated start while starting or running only reports the current state again.
        if(mState == 1 || mState == 2)
        {
            if(mListener != null)
            {
                mListener.onStateChanged(mState);
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // The state is set to starting before the thread begins, so commands arriving meanwhile
        // take the early return above.
        setState(1);

        new Thread()
        {
            public void run()
            {
                // A leftover adapter is stopped before a new one is created.
                if(mAdapter != null)
                {
                    mAdapter.stop();
                    mAdapter = null;
                }
                if(!MainUtil.canStartVpn(getApplicationContext()))
                {
                    setState(0);
                    return;
                }
                VpnAdapter adapter = new VpnAdapter(VpnSvc.this);
                mAdapter = adapter;
                boolean result;
                // start runs while holding the adapter's monitor, so other code that synchronizes
                // on the same adapter waits for it to finish.
                synchronized(adapter)
                {
                    result = adapter.start();
                }

                if(result && mState != 1)
                {
                    // A stop arrived during start, so the adapter it may have missed is stopped here.
                    adapter.stop();
                    // The field is cleared only if it still holds this adapter, so a newer one is
                    // left alone.
                    if(mAdapter == adapter)
                    {
                        mAdapter = null;
                    }
                }
                else if(result)
                {
                    setState(2);
                }
                else
                {
                    // A failed start goes through stopping (3) to stopped (0), which also stops
                    // the service.
                    stopVpn();
                }
            }
        }.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With no adapter there is nothing to restart, and state 0 stops the service. Otherwise the
     * state drops to starting; a notification already on screen is not rebuilt, because mFgShown
     * is still set.
     */
    public final void restartVpn()
    {
        if(mAdapter == null)
        {
            setState(0);
            return;
        }
        setState(1);

        new Thread()
        {
            public void run()
            {
                // Read again on the worker thread, since a stop may have cleared it after the
                // check above.
                VpnAdapter oldAdapter = mAdapter;
                if(oldAdapter == null)
                {
                    setState(0);
                    return;
                }
                oldAdapter.stop();
                mAdapter = null;
                if(!MainUtil.canStartVpn(getApplicationContext()))
                {
                    setState(0);
                    return;
                }
                VpnAdapter adapter = new VpnAdapter(VpnSvc.this);
                mAdapter = adapter;
                boolean result;
                synchronized(adapter)
                {
                    result = adapter.start();
                }

                if(result && mState != 1)
                {
                    adapter.stop();
                    if(mAdapter == adapter)
                    {
                        mAdapter = null;
                    }
                }
                else if(result)
                {
                    setState(2);
                }
                else
                {
                    stopVpn();
                }
            }
        }.start();
    }

    //Listener states: 0 stopped, 1 starting, 2 running, 3 stopping
    public MainApp.VpnSvcListener mListener;
    /**
     * An unchanged state returns at once, so listeners are not told twice. The notification is
     * built only once per shown period, guarded by mFgShown.
     */
    public final void setState(int state)
    {
        if(mState == state)
        {
            return;
        }
        mState = state;

        if(mState == 1 || mState == 2)
        {
            if(!mFgShown)
            {
                NotificationManager notiManager = (NotificationManager)getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if(notiManager != null)
                {
                    Context context = getApplicationContext();
                    if(context != null)
                    {
                        // Set before building, so later moves between 1 and 2 skip this block.
                        mFgShown = true;

                        Intent editIntent = new Intent(context, SettingVpn.class);
                        editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Tapping the notification opens SettingVpn in a new task.
                        PendingIntent editPending = PendingIntent.getActivity(
                                context, 6, editIntent, MainUtil.getPendingIntentFlags());

                        NotificationCompat.Builder builder =
                                new NotificationCompat.Builder(context, "DNS");
                        int smallIcon = R.drawable.outline_vpn_key_noti_white_24;
                        builder.setSmallIcon(smallIcon);
                        builder.setContentTitle(getResources().getText(R.string.vpn_active));
                        builder.setContentIntent(editPending);
                        builder.setPriority(1);
                        builder.setVisibility(-1);
                        builder.setGroup("com.mycompany.app.soulbrowser.NOTI_GROUP_VPN");
                        // On API 26 and later, a notification channel is registered before the
                        // notification is posted.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            NotificationChannelPrep.prepareChannel();
                            NotificationChannel channel = SystemFeatureHelper.createDnsChannel(
                                        getString(R.string.vpn));
                            notiManager.createNotificationChannel(channel);
                        }
                        Notification notification = builder.build();
                        // The notification cannot be swiped away and is not removed when tapped.
                        notification.flags |= Notification.FLAG_NO_CLEAR;
                        notification.flags &= ~Notification.FLAG_AUTO_CANCEL;

                        // From API 24 the service becomes a foreground service; below that, the
                        // notification is only posted.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            startForeground(2147483641, notification);
                        }
                        else
                        {
                            notiManager.notify(2147483641, notification);
                        }

                        // On API 23 and later, the current active network is set as the VPN's
                        // underlying network; hideNotification clears it.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            ConnectivityManager connMan = (ConnectivityManager)NewApiCalls.getConnectivityManager(this);
                            Network activeNet = connMan.getActiveNetwork();
                            VpnNetworks.setUnderlyingNetworks(this, new Network[]{activeNet});
                        }
                    }
                }
            }
        }
        else
        {
            hideNotification();
        }

        if(mListener != null)
        {
            mListener.onStateChanged(mState);
        }
        if(mState == 0)
        {
            stopSelf();
            if(mHandler == null)
            {
                return;
            }
            // The toast is checked again on the main thread and skipped if a new start has changed
            // the state by then.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(mState != 0)
                    {
                        return;
                    }
                    MainUtil.showToast(getApplicationContext(), R.string.vpn_deactive);
                }
            });
        }
    }

    /**
     * When already stopping or stopped, the current state is only reported again. Otherwise the
     * state becomes 3 at once, and a background thread stops the adapter and then sets 0.
     */
    public final void stopVpn()
    {
        if(mState == 3 || mState == 0)
        {
            if(mListener != null)
            {
                mListener.onStateChanged(mState);
            }
            return;
        }
        setState(3);

        new Thread()
        {
            public void run()
            {
                if(mAdapter != null)
                {
                    mAdapter.stop();
                    mAdapter = null;
                }
                setState(0);
            }
        }.start();
    }

    /**
     * Runs only when a notification was shown; it cancels the same id that setState posted and, on
     * API 23 and later, clears the underlying networks.
     */
    public final void hideNotification()
    {
        if(!mFgShown)
        {
            return;
        }
        mFgShown = false;

        NotificationManager notiManager = (NotificationManager)getSystemService(
                Context.NOTIFICATION_SERVICE);
        if(notiManager != null)
        {
            notiManager.cancel(2147483641);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            VpnNetworks.clearUnderlyingNetworks(this);
        }
    }
}
