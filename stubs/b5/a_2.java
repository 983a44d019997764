// Stand-in for b5.a_2, an internal of the Google Mobile Ads SDK (not served): only the members that
// StatusParcelable uses; it does nothing beyond holding what it is given.
package b5;

public abstract class a_2 implements android.os.Parcelable {

    public a_2() {
    }

    public int describeContents() {
        return 0;
    }
}
