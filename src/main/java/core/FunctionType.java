package core;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that BiTransformer uses.
 */
public interface FunctionType {
}
