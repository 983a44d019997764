// Stand-in for schema.ColumnResolver, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served). Only the members that BareClassStub uses;
// it does nothing beyond holding what it is given.
package schema;

public class ColumnResolver {

    public ColumnResolver() {
    }
}
