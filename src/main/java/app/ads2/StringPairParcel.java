/*
 * A parcelable holding two strings, either of which may be null. They are written as numbered
 * fields 1 and 2 inside one object header. Reading goes through the CREATOR, which must use the
 * same field numbers.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.permission.ParcelWriter;
import parcel.AbstractParcelable;

public final class StringPairParcel extends AbstractParcelable {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new DatePickerCallback(0);
    public final String firstValue;
    public final String secondValue;

    public StringPairParcel(String str, String str2) {
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header marks where the object starts so that finishObject can fill in the length
        // once both fields are written.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.firstValue);
        ParcelWriter.writeString(parcel, 2, this.secondValue);
        ParcelWriter.finishObject(parcel, header);
    }
}
