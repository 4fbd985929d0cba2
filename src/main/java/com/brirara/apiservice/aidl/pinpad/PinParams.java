package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PIN parameters passed to {@link UPinpad#cipherData} and {@link UPinpad#decryptData}.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class PinParams implements Parcelable {

    public static final Creator<PinParams> CREATOR = new Creator<PinParams>() {
        @Override
        public PinParams createFromParcel(Parcel in) {
            return new PinParams();
        }

        @Override
        public PinParams[] newArray(int size) {
            return new PinParams[size];
        }
    };

    public PinParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
