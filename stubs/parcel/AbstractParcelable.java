// Stand-in for parcel.AbstractParcelable, an internal of Play services (SafeParcelable) (not served): only the members that
// StringPairParcel uses; it does nothing beyond holding what it is given.
package parcel;

public class AbstractParcelable {

    public AbstractParcelable() {
    }

    public void writeToParcel(android.os.Parcel p0, int p1) {
    }
}
