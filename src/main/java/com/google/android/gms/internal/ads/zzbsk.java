/*
 * Callback contract: N0 receives a list of URLs on success, and a receives an error string.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import java.util.List;

public interface zzbsk extends IInterface {

  void N0(List list);

  void a(String error);
}
