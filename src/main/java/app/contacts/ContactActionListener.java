package app.contacts;

/** Null check of merged library code. */
public final class ContactActionListener {
    public static void requireNonNull(Object o) {
        // Throws without a message. Any non-null value returns with no effect.
        if (o == null)
            throw new NullPointerException();
    }
}
