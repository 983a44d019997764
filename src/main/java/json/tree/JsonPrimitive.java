/*
 * Holds one JSON scalar, a non-null Boolean, Number or String, and compares such values across
 * Java types. Integral numbers compare by long value, other numbers by double value with NaN equal
 * to NaN, and strings and booleans by their own equals. getAsNumber and getAsString convert
 * between the stored forms, and hashCode follows the same split between integral and floating
 * values.
 */
package json.tree;

import app.tasks.Logger;

import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {

    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    /**
     * Each constructor rejects null with a NullPointerException, so value is never null after
     * construction.
     */
    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String string) {
        Objects.requireNonNull(string);
        this.value = string;
    }

    // True when the value is an integral Number type.
    public static boolean isIntegral(JsonPrimitive primitive) {
        Serializable object = primitive.value;
        if (object instanceof Number) {
            Number number = (Number) object;
            // BigDecimal, Double, Float and LazilyParsedNumber count as non-integral and are
            // compared as doubles.
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    public Number getAsNumber() {
        Serializable object = this.value;
        if (object instanceof Number) {
            return (Number) object;
        }
        if (object instanceof String) {
            // A String value is returned wrapped as a LazilyParsedNumber.
            return new LazilyParsedNumber((String) object);
        }
        // Only a Boolean value reaches this point; it is logged and null is returned.
        Logger.warn("Primitive is neither a number nor a string");
        return null;
    }

    public String getAsString() {
        Serializable serializable = this.value;

        if (serializable instanceof String) {
            return (String) serializable;
        }

        if (serializable instanceof Number) {
            // Numbers print through their own toString, so Integer 5 gives "5" and Double 5.0
            // gives "5.0".
            return getAsNumber().toString();
        }

        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }

        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (object == null || JsonPrimitive.class != object.getClass()) {
            return false;
        }

        JsonPrimitive jsonPrimitive = (JsonPrimitive) object;
        Serializable serializable = jsonPrimitive.value;
        Serializable serializable2 = this.value;
        if (serializable2 == null) {
            return serializable == null;
        }
        // Integer 5 and Long 5 both reduce to 5L and are equal.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        }
        // Mixed number types meet here: Float 0.5 and Double 0.5 both give 0.5 and are equal, and
        // two NaNs count as equal although NaN == NaN is false.
        if ((serializable2 instanceof Number) && (serializable instanceof Number)) {
            double d = getAsNumber().doubleValue();
            double d9 = jsonPrimitive.getAsNumber().doubleValue();
            return d == d9 || Double.isNaN(d) && Double.isNaN(d9);
        }
        // Strings and booleans compare by value, and a String never equals a Number, so "5"
        // differs from 5.
        return serializable2.equals(serializable);
    }

    @Override
    public int hashCode() {
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        long j;
        if (isIntegral(this)) {
            j = getAsNumber().longValue();
        } else if ((serializable instanceof Number)) {
            j = Double.doubleToLongBits(getAsNumber().doubleValue());
        } else {
            return serializable.hashCode();
        }
        // The long is folded into an int by xoring its two halves: 5 gives 5, and 1L << 32 gives
        // 1.
        return (int) (j ^ (j >>> 32));
    }
}
