/*
 * Declares getValue, a no-argument producer of an Object, as a FunctionType.
 */
package app.functions;

import core.FunctionType;

public interface Supplier extends FunctionType {
    Object getValue();
}
