package app.appsetid;

/** An app set id and its scope (merged GMS code). */
public class AppSetIdInfo {
    public final String id;
    public final int scope;

    /**
     * Neither value is checked: id may be null and scope may be any int.
     */
    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
