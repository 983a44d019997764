// Stand-in for a4.b_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// StatusParcelable uses; it does nothing beyond holding what it is given.
package a4;

public class b_2 implements android.os.Parcelable.Creator {

    public b_2() {
    }

    public b_2(int p0) {
    }

    public Object createFromParcel(android.os.Parcel p0) {
        return null;
    }

    public Object[] newArray(int p0) {
        return null;
    }
}
