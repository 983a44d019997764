// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package com.google.android.gms.internal.measurement;

public class x_2 {
    public static void c(android.os.Parcel parcel, android.os.Parcelable value) {
    }

    public static <T> T a(android.os.Parcel parcel, android.os.Parcelable.Creator<T> creator) {
        return null;
    }
}
