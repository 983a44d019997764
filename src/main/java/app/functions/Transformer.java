/*
 * Declares transform, a one-argument function over Object values, as a FunctionType.
 */
package app.functions;

import core.FunctionType;

public interface Transformer extends FunctionType {
    Object transform(Object obj);
}
