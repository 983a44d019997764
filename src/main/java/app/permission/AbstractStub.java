/*
 * Declares an abstract class in app.permission with no members at all.
 */
package app.permission;

public abstract class AbstractStub {
}
