/*
 * Marker subtype of FunctionType that declares no methods of its own.
 */
package app.functions;

import core.FunctionType;

public interface Predicate extends FunctionType {
}
