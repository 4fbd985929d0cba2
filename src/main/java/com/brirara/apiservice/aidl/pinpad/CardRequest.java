package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card request passed to {@link UPinpad#readCardInfo}.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class CardRequest implements Parcelable {

    public static final Creator<CardRequest> CREATOR = new Creator<CardRequest>() {
        @Override
        public CardRequest createFromParcel(Parcel in) {
            return new CardRequest();
        }

        @Override
        public CardRequest[] newArray(int size) {
            return new CardRequest[size];
        }
    };

    public CardRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
