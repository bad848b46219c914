/*
 * Rebuilds HostInfo objects from a Parcel through HostInfo's Parcel constructor, and makes
 * HostInfo arrays of the requested size.
 */
package com.lanvolio.launcher.host;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelItemCreator implements Parcelable.Creator<HostInfo> {
    ParcelItemCreator() {
    }

    @Override
    public HostInfo createFromParcel(Parcel parcel) {
        return new HostInfo(parcel);
    }

    @Override
    public HostInfo[] newArray(int i) {
        return new HostInfo[i];
    }
}
