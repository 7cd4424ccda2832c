/*
 * Two-getter contract shared by the zzbeg proxy and the zzbeh receiver.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import java.util.ArrayList;

public interface zzbei extends IInterface {
	String zzg();

	ArrayList zzh();
}
