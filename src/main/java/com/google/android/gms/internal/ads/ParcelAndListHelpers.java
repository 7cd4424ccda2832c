/*
 * Two unrelated helpers: one reads an IObjectWrapper from one parcel and then passes a second
 * parcel to zzatq.b; the other appends a settings item plus a second row.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatq;
import com.mycompany.app.setting.SettingListAdapter;

import java.util.List;

public class ParcelAndListHelpers {
    public static IObjectWrapper readWrapperAndCheckEnd(Parcel data, Parcel check) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        zzatq.b(check);
        return wrapper;
    }

    public static void addWithBlankRow(List<SettingListAdapter.SettingItem> list, SettingListAdapter.SettingItem item, int id, boolean header) {
        list.add(item);
        // The extra row is built from id and header, so each call grows list by two.
        list.add(new SettingListAdapter.SettingItem(id, header));
    }
}
