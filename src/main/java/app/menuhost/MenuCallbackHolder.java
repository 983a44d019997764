package app.menuhost;

/** A menu callback of merged appcompat code: owner is the Toolbar. */
public class MenuCallbackHolder {
    public Object owner;
}
