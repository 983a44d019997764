package a4;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that StatusParcelable uses.
 */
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
