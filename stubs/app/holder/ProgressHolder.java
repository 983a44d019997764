// Stand-in for Google Play services internals (not served), merged into app.recycler.DelayedTask: only the members called there.
package app.holder;

public class ProgressHolder {
    public Object hider;
}
