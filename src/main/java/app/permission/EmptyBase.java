/*
 * Abstract class with no members, so it serves only as a supertype.
 */
package app.permission;

public abstract class EmptyBase {}
