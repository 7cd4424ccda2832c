/*
 * Sets up and tears down a VPN interface that captures only DNS traffic, and hands its file
 * descriptor to a native Tunnel. start builds the interface, connects the tunnel to the server URL
 * chosen from preferences, and returns true. Any failure, including establish returning null, ends
 * in stop and false. stop releases the tunnel and the descriptor and leaves both fields null, so
 * it can be called at any time, including when nothing was started.
 */
package com.mycompany.app.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;

import protect.Tunnel;

/**
 * The secure DNS of VpnSvc: a VPN interface whose only route is a virtual DNS server, handed to
 * the native tunnel, which answers the queries through the chosen DNS-over-HTTPS server.
 */
public class VpnAdapter
{
    private static final String VPN_ADDRESS = "10.111.222.1";
    private static final String DNS_ADDRESS = "10.111.222.2";

    private final VpnSvc vpnSvc;
    private ParcelFileDescriptor tunFd;
    private Tunnel tunnel;

    public VpnAdapter(VpnSvc vpnSvc)
    {
        this.vpnSvc = vpnSvc;
    }

    public boolean start()
    {
        try
        {
            VpnService.Builder builder = vpnSvc.new Builder();
            builder.setSession(vpnSvc.getString(R.string.vpn));
            // The DNS server address lies inside the interface's /24 and is the only routed
            // address. Queries sent to it enter the tunnel, while all other traffic keeps using
            // the normal network.
            builder.addAddress(VPN_ADDRESS, 24);
            builder.addDnsServer(DNS_ADDRESS);
            builder.addRoute(DNS_ADDRESS, 32);
            // establish returns null when the app is not prepared as the VPN app. That case falls
            // through to stop and returns false.
            tunFd = builder.establish();
            if(tunFd != null)
            {
                tunnel = Tunnel.connect(tunFd.getFd(), DNS_ADDRESS, getServerUrl(), vpnSvc);
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        stop();
        return false;
    }

    public void stop()
    {
        if(tunnel != null)
        {
            // The tunnel is disconnected before the descriptor it reads from is closed.
            tunnel.disconnect();
            tunnel = null;
        }
        if(tunFd != null)
        {
            try
            {
                tunFd.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            tunFd = null;
        }
    }

    // -1 is the directly entered server; an index out of range falls back to server 0
    private String getServerUrl()
    {
        if(PrefTts.vpnServer == -1 && !TextUtils.isEmpty(PrefTts.customServer))
        {
            return PrefTts.customWebsite;
        }
        String[] urls = vpnSvc.getResources().getStringArray(R.array.server_urls);
        if(PrefTts.vpnServer < 0 || PrefTts.vpnServer >= urls.length)
        {
            return urls[0];
        }
        return urls[PrefTts.vpnServer];
    }
}
