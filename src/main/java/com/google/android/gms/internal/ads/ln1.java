package com.google.android.gms.internal.ads;

import java.util.Calendar;

/**
 * App helper code (R8-outlined string, calendar and throw helpers) that landed in the ads package;
 * it is not part of the ads SDK.
 */
public final class ln1 {

    private ln1() {
    }

    /** Builds the exception that the caller throws for the given object. */
    public static RuntimeException e(Object obj) {
        // A RuntimeException comes back as it is, so the caller rethrows it unwrapped. Any other
        // Throwable becomes the cause of a new one.
        if (obj instanceof RuntimeException) {
            return (RuntimeException) obj;
        }
        if (obj instanceof Throwable) {
            return new RuntimeException((Throwable) obj);
        }
        // A null obj gives the message "null".
        return new RuntimeException(String.valueOf(obj));
    }

    /** prefix + value */
    public static String f(String prefix, int value) {
        return prefix + value;
    }

    /** prefix + value */
    public static String g(String prefix, long value) {
        return prefix + value;
    }

    /** a + b + c */
    public static String h(String a, String b, String c) {
        return a + b + c;
    }

    /** The current time with two calendar fields set: field1 = value1, then field2 = value2. */
    public static Calendar j(int field1, int value1, int field2, int value2) {
        // Unset fields keep the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(field1, value1);
        // field2 is set last, so when both arguments name the same field, value2 wins.
        calendar.set(field2, value2);
        return calendar;
    }

    /** The field properties, as built. */
    public static Object l(Object properties) {
        return properties;
    }

    /** Closes the handle. */
    public static void m(app.sqlite.ResourceHandle handle) {
        // A null handle throws NullPointerException.
        handle.close();
    }
}
