// Stand-in for Google Play services: only the members that app.tasks3.DispatchTask calls.
package component;

public class ComponentBase {
    /**
     * Untyped and unset here. Users cast it to whatever they stored.
     */
    public Object owner;
}
