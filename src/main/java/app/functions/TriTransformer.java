/*
 * Declares combine3, a three-argument function over Object values, as a FunctionType.
 */
package app.functions;

import core.FunctionType;

public interface TriTransformer extends FunctionType {
    Object combine3(Object obj, Object obj2, Object obj3);
}
