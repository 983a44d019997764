package app.remote;

/**
 * Internal of Google Analytics for Firebase (app measurement) / Firebase Messaging / Play services, missing from this tree: only the members that ServiceProxy uses.
 */
public interface IService {
}
