package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Command parameters passed to {@link UPinpad#processCommand}.
 * The binder interface passes it whole and nothing in the app reads its fields, so it carries none:
 * it writes nothing to a parcel and reads nothing back.
 */
public class CommandParams implements Parcelable {

    public static final Creator<CommandParams> CREATOR = new Creator<CommandParams>() {
        @Override
        public CommandParams createFromParcel(Parcel in) {
            return new CommandParams();
        }

        @Override
        public CommandParams[] newArray(int size) {
            return new CommandParams[size];
        }
    };

    public CommandParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
