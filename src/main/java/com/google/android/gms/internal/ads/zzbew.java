/*
 * Abstract zzbex base that passes null to zzatp instead of a descriptor.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbew extends zzatp implements zzbex {
	public final static int c = 0;

	protected zzbew() {
		super(null);
	}
}
