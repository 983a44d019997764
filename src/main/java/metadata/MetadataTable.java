package metadata;

/**
 * Internal of androidx / Guava / Kotlin internals, missing from this tree: only the members that MetadataReader uses.
 */
public class MetadataTable {
    public Object buffer;
    public Object dataOffset;
    public Object entryCount;
    public Object tableOffset;

    public MetadataTable() {
    }
}
