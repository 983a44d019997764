package app.reflect;

import types.TypeUtils;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Immutable key for a Type. The type is canonicalized before the raw type and hash are taken.
 * Equality uses TypeUtils.typesEqual, not Type.equals.
 */
public final class TypeToken {
    public final Type type;
    public final Class rawType;
    public final int hash;

    public TypeToken(Type type) {
        // A null type fails here with NullPointerException, before any field is set.
        Objects.requireNonNull(type);
        this.type = TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TypeToken) {
            Type type = ((TypeToken) obj).type;
            if (TypeUtils.typesEqual(this.type, type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
