package core;

/**
 * Internal of Kotlin / kotlinx.coroutines, whose code is merged into this tree but lacks this class:
 * only the members that BiTransformer uses.
 */
public interface FunctionType {
}
