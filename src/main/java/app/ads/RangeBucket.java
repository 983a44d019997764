/*
 * Immutable value holding a named range with two bounds, a percent and a count, with equality,
 * hashing and a labelled toString over all five fields.
 */
package app.ads;

import java.util.Arrays;

public final class RangeBucket {
    public final String name;
    public final double maxBound;
    public final double minBound;
    public final double percent;
    public final int count;

    /**
     * Arguments come as min then max, the reverse of the order the fields are declared in.
     */
    public RangeBucket(String name, double minBound, double maxBound, double percent, int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RangeBucket))
            return false;

        // The bounds are compared with ==, so NaN bounds never match; percent uses Double.compare,
        // which treats NaN as equal to NaN and 0.0 as different from -0.0.
        RangeBucket bkt = (RangeBucket) obj;
        return a5.a0_2.l(this.name, bkt.name)
                && this.maxBound == bkt.maxBound
                && this.minBound == bkt.minBound
                && this.count == bkt.count
                && Double.compare(this.percent, bkt.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count)});
    }

    @Override
    public final String toString() {
        u4.i helper = new u4.i(this);
        helper.g(this.name, "name");
        helper.g(Double.valueOf(this.minBound), "minBound");
        helper.g(Double.valueOf(this.maxBound), "maxBound");
        helper.g(Double.valueOf(this.percent), "percent");
        helper.g(Integer.valueOf(this.count), "count");
        return helper.toString();
    }
}
