package app.functions;

/**
 * Internal of kotlinx.coroutines, whose code is merged into this tree but lacks this class:
 * only the members that ResumeAction uses.
 */
public interface l_2 {

    Object h(Object p0);
}
