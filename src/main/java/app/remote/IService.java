package app.remote;

/**
 * Internal of Play services (AIDL), whose code is merged into this tree but lacks this class:
 * only the members that ServiceProxy uses.
 */
public interface IService {
}
