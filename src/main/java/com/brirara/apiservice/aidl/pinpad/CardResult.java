package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Output holder the pinpad service fills in {@link UPinpad#readCardData}; the proxy reads the
 * reply into the caller's object with {@link #readFromParcel(Parcel)}.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class CardResult implements Parcelable {

    public static final Creator<CardResult> CREATOR = new Creator<CardResult>() {
        @Override
        public CardResult createFromParcel(Parcel in) {
            return new CardResult();
        }

        @Override
        public CardResult[] newArray(int size) {
            return new CardResult[size];
        }
    };

    public CardResult() {
    }

    /**
     * Reads back what {@link #writeToParcel(Parcel, int)} wrote (nothing).
     */
    public void readFromParcel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
