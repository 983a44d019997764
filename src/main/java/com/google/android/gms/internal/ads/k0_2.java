package com.google.android.gms.internal.ads;

/**
 * The app's own small holder of three ints under a library-looking name: DaysLoadTask stores the
 * first shown date in it (a = year, b = 0-based month, c = day) and DayViewBuilder the touched
 * day column (a, b, c = the column's dayIndex, slotStart and slotEnd).
 */
public final class k0_2 {
    /**
     * No field is checked or bounded. Each user gives them the meaning listed above, and in
     * DaysLoadTask b counts months from 0 as Calendar.MONTH does.
     */
    public int a;
    public int b;
    public int c;

    /** The argument is not used; every value starts at 0. */
    public k0_2(int unused) {
    }

    /** ReservationHelper.selectVersion's result: a local, b remote version, c the choice. */
    public k0_2() {
    }
}
