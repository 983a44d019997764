package app.ads2;

/**
 * Internal of Play services (SafeParcelable), whose code is merged into this tree but lacks this class:
 * only the members that StringPairParcel uses.
 */
public class DatePickerCallback implements android.os.Parcelable.Creator {

    public DatePickerCallback() {
    }

    /**
     * The int argument is ignored, so both constructors build the same object.
     */
    public DatePickerCallback(int p0) {
    }

    /**
     * Reads nothing from the parcel and always returns null.
     */
    public Object createFromParcel(android.os.Parcel p0) {
        return null;
    }

    public Object[] newArray(int p0) {
        return null;
    }
}
