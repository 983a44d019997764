package app.parcel;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that ActivityResult uses.
 */
public class ParcelCreator implements android.os.Parcelable.Creator {

    public ParcelCreator() {
    }

    public ParcelCreator(int p0) {
    }

    public Object createFromParcel(android.os.Parcel p0) {
        return null;
    }

    public Object[] newArray(int p0) {
        return null;
    }
}
