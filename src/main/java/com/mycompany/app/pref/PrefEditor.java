/*
 * Loads editor color settings from a PrefCore store named "PrefEditor" into public static fields,
 * which other code reads directly. getInstance creates one shared store on first use or restores
 * its paths, and loadPrefs reads every key with a default. loadPrefs then combines each color with
 * its alpha percent through colorWithAlpha. The Argb fields match their color and alpha fields
 * only after loadPrefs has run, since nothing else here recomputes them.
 */
package com.mycompany.app.pref;

import android.content.Context;

import com.mycompany.app.main.MainConst;

public class PrefEditor extends PrefCore
{
    /**
     * Shared store built by getInstance; it stays null until the first getInstance call.
     */
    public static PrefEditor instance;

    /**
     * Each group below holds an alpha read as a transparency percent, an RGB color, a float
     * position whose default comes from a palette stop, and an Argb packed from the color and
     * alpha by loadPrefs.
     */
    public static int iconAlpha;
    public static int iconColor;
    public static float iconPos;
    public static int iconArgb;

    public static int ttsAlpha;
    public static int ttsColor;
    public static float ttsPos;
    public static int ttsArgb;

    public static int zoomAlpha;
    public static int zoomColor;
    public static float zoomPos;
    public static int zoomArgb;

    public static int scrFilUse;
    public static int scrFilAlpha;
    public static int scrFilColor;
    public static float scrFilPos;
    public static int scrFilArgb;

    public static int tabAlpha;
    public static int tabColor;
    public static float tabPos;
    public static int tabArgb;

    /**
     * botAlpha and upAlpha are read alone, with no color, position or packed Argb.
     */
    public static int botAlpha;

    public static int upAlpha;

    public static int newsAlpha;
    public static int newsColor;
    public static float newsPos;
    public static int newsArgb;

    public static int handAlpha;
    public static int handColor;
    public static float handPos;
    public static int handArgb;

    public static int passAlpha;
    public static int passColor;
    public static float passPos;
    public static int passArgb;

    public static int trnsAlpha;
    public static int trnsColor;
    public static float trnsPos;
    public static int trnsArgb;

    //--------------------------------------------------------------------------------------------
    public PrefEditor(Context context)
    {
        super(context, "PrefEditor");
    }

    //--------------------------------------------------------------------------------------------
    public static int colorWithAlpha(int color, int alpha)
    {
        if (alpha < 0)
            alpha = 0;
        else if (alpha > 90)
            alpha = 90;
        // 소스 색의 투명한 알파값을 원하는 값으로 대체
        return (color & 0x00FFFFFF)
                | ((Math.round(((float)(255 * (100 - alpha))/100))) << 24);
    }
    
    //--------------------------------------------------------------------------------------------
    //인스턴스 생성 및 설정 읽기
    //--------------------------------------------------------------------------------------------
    public static PrefEditor getInstance(Context context, boolean load)
    {
        if (instance == null)
        {
            synchronized (PrefEditor.class)
            {
                if (instance == null)
                {
                    instance = new PrefEditor(context);
                    // A store just built here is not loaded again, even when the caller asked for
                    // a load.
                    load = false;
                }
            }
        }
        else if (instance.hasNoPath())
        {
            // An existing store without paths gets them again and is then loaded, whatever the
            // caller passed.
            synchronized (PrefEditor.class)
            {
                instance.initPaths(context, "PrefEditor");
                load = true;
            }
        }
        if (load)
        {
            instance.load();
        }
        return instance;
    }

    /**
     * With reset true the shared store is loaded again before reading, except on the call that
     * first creates it; a null context returns at once and leaves every field as it was.
     */
    public static void loadPrefs(Context context, boolean reset)
    {
        if (context == null)
            return;
        PrefEditor pf = PrefEditor.getInstance(context, reset);

        // Each getInt and getFloat takes the default first and the key second, and the default
        // applies when the key is absent.
        iconAlpha = pf.getInt(0, "mIconAlpha");
        iconColor = pf.getInt(MainConst.warmColors[5], "mIconColor");
        iconPos = pf.getFloat(MainConst.paletteStops[5], "mIconPos");
        ttsAlpha = pf.getInt(0, "mTtsAlpha");
        ttsColor = pf.getInt(MainConst.warmColors[5], "mTtsColor");
        ttsPos = pf.getFloat(MainConst.paletteStops[5], "mTtsPos");
        zoomAlpha = pf.getInt(0, "mZoomAlpha");
        zoomColor = pf.getInt(MainConst.warmColors[5], "mZoomColor");
        zoomPos = pf.getFloat(MainConst.paletteStops[5], "mZoomPos");

        scrFilUse = pf.getInt(0, "mScrFilUse");
        // The screen filter group has its own defaults: alpha 60 and palette index 7, where the
        // other groups use alpha 0 and index 5.
        scrFilAlpha = pf.getInt(60, "mScrFilAlpha");
        scrFilColor = pf.getInt(MainConst.warmColors[7], "mScrFilColor");
        scrFilPos = pf.getFloat(MainConst.paletteStops[7], "mScrFilPos");
        tabAlpha = pf.getInt(0, "mTabAlpha");
        tabColor = pf.getInt(MainConst.warmColors[5], "mTabColor");
        tabPos = pf.getFloat(MainConst.paletteStops[5], "mTabPos");

        botAlpha = pf.getInt(0, "mBotAlpha");
        upAlpha = pf.getInt(25, "mUpAlpha");
        newsAlpha = pf.getInt(0, "mNewsAlpha");
        newsColor = pf.getInt(MainConst.warmColors[5], "mNewsColor");
        newsPos = pf.getFloat(MainConst.paletteStops[5], "mNewsPos");

        handAlpha = pf.getInt(0, "mHandAlpha");
        handColor = pf.getInt(MainConst.warmColors[5], "mHandColor");
        handPos = pf.getFloat(MainConst.paletteStops[5], "mHandPos");

        passAlpha = pf.getInt(0, "mPassAlpha");
        passColor = pf.getInt(MainConst.warmColors[5], "mPassColor");
        passPos = pf.getFloat(MainConst.paletteStops[5], "mPassPos");

        trnsAlpha = pf.getInt(0, "mTrnsAlpha");
        trnsColor = pf.getInt(MainConst.warmColors[5], "mTrnsColor");
        trnsPos = pf.getFloat(MainConst.paletteStops[5], "mTrnsPos");

        // Packing runs only after all reads, so each Argb uses the color and alpha just loaded.
        iconArgb = colorWithAlpha(iconColor, iconAlpha);
        ttsArgb = colorWithAlpha(ttsColor, ttsAlpha);
        zoomArgb = colorWithAlpha(zoomColor, zoomAlpha);
        scrFilArgb = colorWithAlpha(scrFilColor, scrFilAlpha);
        tabArgb = colorWithAlpha(tabColor, tabAlpha);
        newsArgb = colorWithAlpha(newsColor, newsAlpha);
        handArgb = colorWithAlpha(handColor, handAlpha);
        passArgb = colorWithAlpha(passColor, passAlpha);
        trnsArgb = colorWithAlpha(trnsColor, trnsAlpha);
    }
}
