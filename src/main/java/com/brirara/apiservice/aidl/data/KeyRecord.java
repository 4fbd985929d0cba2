package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key record of the pinpad: listed by listKeyRecords, filled by fillRecord.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class KeyRecord implements Parcelable {

    public static final Creator<KeyRecord> CREATOR = new Creator<KeyRecord>() {
        @Override
        public KeyRecord createFromParcel(Parcel in) {
            return new KeyRecord();
        }

        @Override
        public KeyRecord[] newArray(int size) {
            return new KeyRecord[size];
        }
    };

    public KeyRecord() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
