package b5;

/**
 * Internal of Google Mobile Ads SDK, missing from this tree: only the members that StatusParcelable uses.
 */
public abstract class a_2 implements android.os.Parcelable {

    public a_2() {
    }

    public int describeContents() {
        return 0;
    }
}
