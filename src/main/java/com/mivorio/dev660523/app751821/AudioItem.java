/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR builds a fresh item without
 * reading, so a parcel round trip always gives back an empty item.
 */
package com.mivorio.dev660523.app751821;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item handed over with a playback state broadcast.
 */
public class AudioItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    /**
     * Parcel finds this public static field by its name, CREATOR, when it rebuilds the item.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
