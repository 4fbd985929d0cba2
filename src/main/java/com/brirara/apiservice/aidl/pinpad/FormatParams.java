package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PIN format parameters passed to {@link UPinpad#checkPinFormat}.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class FormatParams implements Parcelable {

    public static final Creator<FormatParams> CREATOR = new Creator<FormatParams>() {
        @Override
        public FormatParams createFromParcel(Parcel in) {
            return new FormatParams();
        }

        @Override
        public FormatParams[] newArray(int size) {
            return new FormatParams[size];
        }
    };

    public FormatParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
