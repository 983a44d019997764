/*
 * Declares combine, a two-argument function over Object values, as a FunctionType.
 */
package app.functions;

import core.FunctionType;

public interface BiTransformer extends FunctionType {
    Object combine(Object obj, Object obj2);
}
