package com.lanvolio.launcher.host;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One host found by the LAN scan: its IPv4 address and its index in the fragment's host list.
 */
public class HostInfo implements Parcelable {
    public String ipAddress;
    /**
     * position is 0 until set, and it is parcelled along with the address.
     */
    public int position;

    public static final Parcelable.Creator<HostInfo> CREATOR = new ParcelItemCreator();

    public HostInfo(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Fields are read in the order writeToParcel writes them: the address, then the position.
     */
    HostInfo(Parcel in) {
        ipAddress = in.readString();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ipAddress);
        dest.writeInt(position);
    }
}
