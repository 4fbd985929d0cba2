package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Key parameters passed to the {@link UPinpad} key calls.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class KeyParams implements Parcelable {

    public static final Creator<KeyParams> CREATOR = new Creator<KeyParams>() {
        @Override
        public KeyParams createFromParcel(Parcel in) {
            return new KeyParams();
        }

        @Override
        public KeyParams[] newArray(int size) {
            return new KeyParams[size];
        }
    };

    public KeyParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
