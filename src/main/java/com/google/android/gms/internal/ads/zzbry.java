package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface zzbry extends IInterface {

  IBinder I(ObjectWrapper objectWrapper);
}
