package app.parcel;

/**
 * Internal of androidx.activity (result API), whose code is merged into this tree but lacks this class:
 * only the members that ActivityResult uses.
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
