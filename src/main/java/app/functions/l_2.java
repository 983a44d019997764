package app.functions;

/**
 * Internal of Kotlin / kotlinx.coroutines, missing from this tree: only the members that ResumeAction uses.
 */
public interface l_2 {

    Object h(Object p0);
}
