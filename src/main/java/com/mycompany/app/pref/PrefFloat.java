/*
 * Loads settings for three floating items from a PrefCore store named "PrefFloat" into public
 * static fields. Each item has an icon, a show flag, a color with alpha and palette position, and
 * four edge coordinates. getInstance shares one store the same way PrefEditor.getInstance does,
 * and loadPrefs reads every key with a default. loadPrefs then packs each color and alpha through
 * PrefEditor.colorWithAlpha, which is static and needs no PrefEditor store.
 */
package com.mycompany.app.pref;

import android.content.Context;

import com.mycompany.app.main.MainConst;

public class PrefFloat extends PrefCore
{
    /**
     * Shared store, null until getInstance first runs.
     */
    public static PrefFloat instance;

    public static int flt1Icon;
    public static int flt2Icon;
    public static int flt3Icon;

    public static boolean flt1Show;
    public static boolean flt2Show;
    public static boolean flt3Show;

    public static int flt1Alpha;
    public static int flt1Color;
    public static float flt1Pos;
    public static int flt1Argb;

    public static int flt2Alpha;
    public static int flt2Color;
    public static float flt2Pos;
    public static int flt2Argb;

    public static int flt3Alpha;
    public static int flt3Color;
    public static float flt3Pos;
    public static int flt3Argb;

    /**
     * Left, right, up and down edge values of each item, -1 when no value is stored.
     */
    public static float flt1LtX;
    public static float flt1RtX;
    public static float flt1UpY;
    public static float flt1DnY;
    public static float flt2LtX;
    public static float flt2RtX;
    public static float flt2UpY;
    public static float flt2DnY;
    public static float flt3LtX;
    public static float flt3RtX;
    public static float flt3UpY;
    public static float flt3DnY;

    //--------------------------------------------------------------------------------------------
    public PrefFloat(Context context)
    {
        super(context, "PrefFloat");
    }

    //--------------------------------------------------------------------------------------------
    //인스턴스 생성 및 설정 읽기
    //--------------------------------------------------------------------------------------------
    public static PrefFloat getInstance(Context context, boolean load)
    {
        if (instance == null)
        {
            synchronized (PrefFloat.class)
            {
                if (instance == null)
                {
                    instance = new PrefFloat(context);
                    // A new store is not loaded here even if load was true.
                    load = false;
                }
            }
        }
        else if (instance.hasNoPath())
        {
            // If the store has no paths, restore them and force a load.
            synchronized (PrefFloat.class)
            {
                instance.initPaths(context, "PrefFloat");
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
     * reset is passed on as the load flag; a null context leaves all fields unchanged.
     */
    public static void loadPrefs(Context context, boolean reset)
    {
        if (context == null)
            return;
        PrefFloat pf = PrefFloat.getInstance(context, reset);

        flt1Icon = pf.getInt(0, "mFlt1Icon");
        flt2Icon = pf.getInt(0, "mFlt2Icon");
        flt3Icon = pf.getInt(0, "mFlt3Icon");

        // getBoolean takes the key first and the default second, the reverse of getInt and
        // getFloat; all three items start hidden.
        flt1Show = pf.getBoolean("mFlt1Show", false);
        flt2Show = pf.getBoolean("mFlt2Show", false);
        flt3Show = pf.getBoolean("mFlt3Show", false);

        flt1Alpha = pf.getInt(0, "mFlt1Alpha");
        flt1Color = pf.getInt(MainConst.warmColors[5], "mFlt1Color");
        flt1Pos = pf.getFloat(MainConst.paletteStops[5], "mFlt1Pos");

        flt2Alpha = pf.getInt(0, "mFlt2Alpha");
        flt2Color = pf.getInt(MainConst.warmColors[5], "mFlt2Color");
        flt2Pos = pf.getFloat(MainConst.paletteStops[5], "mFlt2Pos");

        flt3Alpha = pf.getInt(0, "mFlt3Alpha");
        flt3Color = pf.getInt(MainConst.warmColors[5], "mFlt3Color");
        flt3Pos = pf.getFloat(MainConst.paletteStops[5], "mFlt3Pos");

        // Every coordinate defaults to -1 rather than 0.
        flt1LtX = pf.getFloat(-1, "mFlt1LtX");
        flt1RtX = pf.getFloat(-1, "mFlt1RtX");
        flt1UpY = pf.getFloat(-1, "mFlt1UpY");
        flt1DnY = pf.getFloat(-1, "mFlt1DnY");

        flt2LtX = pf.getFloat(-1, "mFlt2LtX");
        flt2RtX = pf.getFloat(-1, "mFlt2RtX");
        flt2UpY = pf.getFloat(-1, "mFlt2UpY");
        flt2DnY = pf.getFloat(-1, "mFlt2DnY");

        flt3LtX = pf.getFloat(-1, "mFlt3LtX");
        flt3RtX = pf.getFloat(-1, "mFlt3RtX");
        flt3UpY = pf.getFloat(-1, "mFlt3UpY");
        flt3DnY = pf.getFloat(-1, "mFlt3DnY");

        // Argb is computed last so it reflects the alpha and color just read; colorWithAlpha
        // clamps alpha to 0..90.
        flt1Argb = PrefEditor.colorWithAlpha(flt1Color, flt1Alpha);
        flt2Argb = PrefEditor.colorWithAlpha(flt2Color, flt2Alpha);
        flt3Argb = PrefEditor.colorWithAlpha(flt3Color, flt3Alpha);
    }
}
