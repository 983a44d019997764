package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement) / Firebase Messaging / Play services, missing from this tree: only the members that FilterState uses.
 */
public class Packet {
    public Long eventTimestamp;
    public Object filter;
    public Boolean result;
    public Boolean secondaryResult;
    public Long timestamp;
    public int type;

    public Packet() {
    }
}
