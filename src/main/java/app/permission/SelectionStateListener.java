/*
 * An abstract callback with two abstract methods, each taking one boolean flag, which subclasses
 * must both implement.
 */
package app.permission;

public abstract class SelectionStateListener {
    public abstract void onStateOn(boolean startMainAct);
    public abstract void onStateOff(boolean startMainAct);
}
