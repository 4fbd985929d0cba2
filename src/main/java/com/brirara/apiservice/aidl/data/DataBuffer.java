package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Output holder the pinpad service fills in the {@link com.brirara.apiservice.aidl.pinpad.UPinpad} calls that
 * return data besides their result.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class DataBuffer implements Parcelable {

    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            return new DataBuffer();
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    public DataBuffer() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
