/*
 * Holds one lazily created CastServer and builds URLs under which it serves local files. start
 * starts the server and finds a site-local address unless the cast.host property gives one. It
 * keeps the server only if an address was found, then sets baseUrl and three fresh maps, and
 * getCacheUrl returns null until then. reset empties the maps while the server keeps running; stop
 * shuts the server down and drops it, so start can run again.
 */
package com.mycompany.app.cast;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

public class CastLocal
{
    public static CastLocal instance;
    public CastServer server;
    
    public static CastLocal getInstance()
    {
        // The inner check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null)
        {
            synchronized (CastLocal.class)
            {
                if (instance == null)
                {
                    instance = new CastLocal();
                }
            }
        }
        return instance;
    }
    
    public final String getCacheUrl(String path, String fileName)
    {
        if (this.server == null)
        {
            return null;
        }
        CastServer server = this.server;
        if (TextUtils.isEmpty(path))
        {
            return null;
        }
        // The key is the MD5-based name of the path, so the same path always yields the same key.
        String key = new Md5FileNameGenerator().generate(path);
        String uri = server.getServeUrl(path, fileName, key);
        
        return uri;
    }
    
    public final boolean start(Context context)
    {
        // A running server is reused, so calling start twice does not create a second one.
        if(server != null) return true;
        
        // 내장 서버 객체 생성
        CastServer server = new CastServer();
        boolean result = false;
        try {
            server.stop();
            server.start();
            
            // 현재 사용중인 로컬 IP 얻기 (the cast.host setting names this machine's address instead)
            String ip = System.getProperty("cast.host");
            try {
                Enumeration en = NetworkInterface.getNetworkInterfaces();
                // The loop condition ends the scan once ip is known, and skips it entirely when
                // cast.host supplies the address.
                while (ip == null && en.hasMoreElements())
                {
                    NetworkInterface networkInterface = (NetworkInterface)en.nextElement();
                    Enumeration enumIpAddr = networkInterface.getInetAddresses();
                    while (enumIpAddr.hasMoreElements())
                    {
                        InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                        if (inetAddress.isSiteLocalAddress())
                        {
                            ip = inetAddress.getHostAddress();
                            // Takes the first site-local address of an interface; the check after
                            // the inner loop then stops at the first interface that had one.
                            break;
                        }
                    }
                    if (ip != null)
                    {
                        break;
                    }
                }
            } catch (Exception e) {
                // A failing interface scan is only logged; ip keeps what was found so far, and a
                // null ip leads to failure below.
                e.printStackTrace();
            }

            // 로컬 IP 가 있으면 서버 주소 설정
            if(!TextUtils.isEmpty(ip))
            {
                result = true;
                server.context = context.getApplicationContext();
                // The URL is the found address with the fixed port 8080 and a trailing slash.
                server.baseUrl = "http://" + ip + ":8080/";
                server.pathMap = new HashMap<>();
                server.nameMap = new HashMap<>();
                server.cacheMap = new HashMap<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(result)
        {
            this.server = server;
            return true;
        }

        // Without an address the server started above is stopped again, and this.server stays
        // null.
        server.stop();
        return false;
    }
    
    /**
     * Forgets every registered file; the server keeps running.
     */
    public final void reset()
    {
        // The three maps are only ever set together in start, so checking pathMap covers all of
        // them.
        if(server != null && server.pathMap != null)
        {
            server.pathMap.clear();
            server.nameMap.clear();
            server.cacheMap.clear();
        }
    }

    public final void stop()
    {
        if(server != null) 
        {
            server.stop();
            server = null;
        }
    }
}
