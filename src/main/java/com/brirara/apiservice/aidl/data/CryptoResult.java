package com.brirara.apiservice.aidl.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Output holder the pinpad service fills in verifyOffline and readEncrypted.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class CryptoResult implements Parcelable {

    public static final Creator<CryptoResult> CREATOR = new Creator<CryptoResult>() {
        @Override
        public CryptoResult createFromParcel(Parcel in) {
            return new CryptoResult();
        }

        @Override
        public CryptoResult[] newArray(int size) {
            return new CryptoResult[size];
        }
    };

    public CryptoResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
