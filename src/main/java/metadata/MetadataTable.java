package metadata;

/**
 * Internal of androidx emoji2, whose code is merged into this tree but lacks this class:
 * only the members that MetadataReader uses.
 */
public class MetadataTable {
    /**
     * All four fields start null and are typed Object, so readers must cast them.
     */
    public Object buffer;
    public Object dataOffset;
    public Object entryCount;
    public Object tableOffset;

    public MetadataTable() {
    }
}
