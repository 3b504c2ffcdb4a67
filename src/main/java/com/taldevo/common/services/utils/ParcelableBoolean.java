package com.taldevo.common.services.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A boolean that can be kept in a Parcelable store such as ServiceCache.
 */
public class ParcelableBoolean implements Parcelable {
    private final boolean value;

    public ParcelableBoolean(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value ? 1 : 0);
    }

    public static final Creator<ParcelableBoolean> CREATOR = new Creator<ParcelableBoolean>() {
        @Override
        public ParcelableBoolean createFromParcel(Parcel in) {
            return new ParcelableBoolean(in.readInt() != 0);
        }

        @Override
        public ParcelableBoolean[] newArray(int size) {
            return new ParcelableBoolean[size];
        }
    };
}
