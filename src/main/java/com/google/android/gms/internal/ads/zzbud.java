/*
 * Pipes a byte array to a stream as a 4-byte length followed by the bytes, then closes the stream
 * whether or not the write succeeded. DataOutputStream writes the length big-endian, so a 3-byte
 * array goes out as 00 00 00 03 and then its three bytes.
 */
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.internal.mediation.zzbzt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class zzbud implements Runnable {

  public final OutputStream c;
  public final byte[] e;

  public zzbud(ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream, byte[] data) {
    this.c = autoCloseOutputStream;
    this.e = data;
  }

  @Override
  public final void run() {
    OutputStream outputStream = this.c;
    byte[] data = this.e;
    DataOutputStream dataOutputStream = null;
    try {
      dataOutputStream = new DataOutputStream(outputStream);
      // Length-prefixed payload.
      dataOutputStream.writeInt(data.length);
      dataOutputStream.write(data);
    } catch (IOException exception) {
      // The failure is logged and reported under a tag rather than rethrown, so run returns
      // normally and the finally block still closes the stream.
      zzbzt.zzh("Error transporting the ad response", exception);
      com.google.android.gms.ads.internal.zzt.zzo().h("LargeParcelTeleporter.pipeData.1", exception);
    } finally {
      // If the DataOutputStream was never created, the raw stream is closed directly. Otherwise
      // closing the wrapper also closes the stream beneath it.
      if (dataOutputStream == null) {
        IOUtils.closeQuietly(outputStream);
      } else {
        IOUtils.closeQuietly(dataOutputStream);
      }
    }
  }
}
