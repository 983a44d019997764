/*
 * Parcelable that holds a message and a code; a null message is stored as an empty string, so
 * message is never null when written.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcelable extends b5.a_2 {
    public static final Parcelable.Creator<StatusParcelable> CREATOR = new a4.b_2(19);
    public final String message;
    public final int code;

    public StatusParcelable(String message, int code) {
        if (message == null) {
            message = "";
        }

        this.message = message;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to t5.v_2.m after both fields are written, so every
        // field must be written between these two calls.
        int start = t5.v_2.l(parcel, 20293);
        t5.v_2.f(parcel, 1, this.message);
        t5.v_2.k(parcel, 2, 4);
        parcel.writeInt(this.code);
        t5.v_2.m(parcel, start);
    }
}
