/*
 * Video controller whose only state is the callbacks object, which zzm stores and zzi returns
 * while holding the lock c. Every other override raises a RemoteException through sneakyThrow,
 * which lets a checked exception escape methods that declare none.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Video controller whose operations, apart from getting and setting the stored callbacks,
 * always throw a {@link RemoteException}.
 */
public final class zzboo extends com.google.android.gms.ads.internal.client.zzdp {
    /**
     * Null until zzm is first called; calling zzm(null) clears it.
     */
    public volatile com.google.android.gms.ads.internal.client.zzdt e;
    /**
     * Shared monitor for zzi and zzm, so a read never overlaps a write of e.
     */
    public final Object c = new Object();

    @Override
    public final float zze() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            // sneakyThrow throws by itself, so this throw statement never executes; it only tells
            // the compiler that the method ends here and needs no return value.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final float zzf() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final float zzg() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final int zzh() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final com.google.android.gms.ads.internal.client.zzdt zzi() {
        com.google.android.gms.ads.internal.client.zzdt callbacks;
        Object obj = c;
        synchronized (obj) {
            callbacks = e;
        }
        return callbacks;
    }

    @Override
    public final void zzj(boolean muted) {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void zzk() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void zzl() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void zzm(com.google.android.gms.ads.internal.client.zzdt callbacks) {
        Object obj = c;
        synchronized (obj) {
            this.e = callbacks;
        }
    }

    @Override
    public final void zzn() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean zzo() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean zzp() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean zzq() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original RemoteException
        // object is what propagates to the caller.
        throw (T) thrown;
    }
}
