/*
 * Fills %s placeholders in a template from the arguments in order, and tolerates placeholder and
 * argument counts that differ as well as arguments whose toString throws.
 */
package app.permission;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormat {
    public static String format(String str, Object... args) {
        // The capacity allows 16 extra characters per argument, and the builder grows if that is
        // too little.
        StringBuilder stringBuilder = new StringBuilder(str.length() + (16 * args.length));
        int start = 0;
        int argIndex = 0;
        int placeholder;
        // Stops at whichever runs out first. For example, "a %s b %s" with the single argument 1
        // gives "a 1 b %s".
        while (argIndex < args.length && (placeholder = str.indexOf("%s", start)) != -1) {
            stringBuilder.append(str, start, placeholder);
            stringBuilder.append(lenientToString(args[argIndex]));
            start = placeholder + 2;
            argIndex++;
        }
        stringBuilder.append(str, start, str.length());
        // For example, "x" with the arguments 1 and 2 gives "x [1, 2]".
        if (argIndex < args.length) {
            // arguments without a placeholder are appended in brackets
            stringBuilder.append(" [");
            stringBuilder.append(lenientToString(args[argIndex]));
            argIndex++;
            while (argIndex < args.length) {
                stringBuilder.append(", ");
                stringBuilder.append(lenientToString(args[argIndex]));
                argIndex++;
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        // If toString throws, the class name and the identity hash in hex stand in for the value.
        // The exception is logged as a warning, and the result reads <Name@hash threw
        // ExceptionName>.
        try {
            return obj.toString();
        } catch (Exception e) {
            String objectToString = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectToString), e);
            String name = e.getClass().getName();
            return "<" + objectToString + " threw " + name + ">";
        }
    }
}
