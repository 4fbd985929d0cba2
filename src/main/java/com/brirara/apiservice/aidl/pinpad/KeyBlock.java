package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key block (key header and data) passed to the {@link UPinpad} key calls.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class KeyBlock implements Parcelable {

    public static final Creator<KeyBlock> CREATOR = new Creator<KeyBlock>() {
        @Override
        public KeyBlock createFromParcel(Parcel in) {
            return new KeyBlock();
        }

        @Override
        public KeyBlock[] newArray(int size) {
            return new KeyBlock[size];
        }
    };

    public KeyBlock() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
