package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that FilterState uses.
 */
public class Packet {
    /**
     * The boxed fields start as null and must be checked before unboxing; type starts at 0.
     */
    public Long eventTimestamp;
    public Object filter;
    public Boolean result;
    public Boolean secondaryResult;
    public Long timestamp;
    public int type;

    public Packet() {
    }
}
