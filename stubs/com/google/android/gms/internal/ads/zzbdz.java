package com.google.android.gms.internal.ads;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's attribution info (not served): the values zzbeh sends.
 */
public abstract class zzbdz extends zzbeh {
    public String c;
    public ArrayList f;
}
