package app.util;

import android.content.ContentValues;

import java.util.Calendar;

/**
 * Small outlined helpers. DbSchema uses putCalendarField when it turns a reservation's duration
 * into its end hour and end minute.
 */
public final class ExtUtils {

    private ExtUtils() {
    }

    /**
     * Puts the calendar's value of the given field (for example Calendar.HOUR_OF_DAY) into the
     * values under key, as an Integer.
     */
    public static void putCalendarField(Calendar calendar, int field, ContentValues values, String key) {
        // For example, a calendar at 14:30 with HOUR_OF_DAY puts 14 under the key.
        values.put(key, calendar.get(field));
    }

    /** A field description: the annotation type that marks the field and its inner property. */
    public static Object[] field(Class<?> annotation, Object property) {
        // A new two-element array, with the annotation first and the property second.
        return new Object[] {annotation, property};
    }

    /** The same description with its field tag (the protobuf field number). */
    public static Object[] tag(Object[] field, int tag) {
        // This wraps rather than changes the field: the result is a new pair of the field and its
        // tag.
        return new Object[] {field, tag};
    }

    /** Ends a chain of descriptions and returns it. */
    public static Object[] build(Object[] field) {
        return field;
    }
}
