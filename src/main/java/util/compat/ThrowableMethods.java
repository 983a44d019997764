/*
 * Finds Throwable's public addSuppressed(Throwable) by reflection once, when the class
 * initializes, and stores it in addSuppressedMethod. The field stays null on a runtime without
 * that single-Throwable overload, so callers must check it before invoking. Intrinsics.areEqual
 * gives a null-safe equality test on the name and parameter type.
 */
package util.compat;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

/** Reflective lookup of Throwable.addSuppressed(Throwable). */
public abstract class ThrowableMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method addSuppressed = null;
        for (Method method: methods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == 1 &&
                        Intrinsics.areEqual(parameterTypes[0], Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
        }

        addSuppressedMethod = addSuppressed;

        for (Method method: methods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
