/*
 * One scheduled alarm holding its time, alarm type and database id, ordered by timestamp alone so
 * that entries sort earliest first.
 */
package app.background;

public final class AlarmEntry implements Comparable {

    public long timestamp;
    public int alarmType;
    public long dbId;


    @Override
    public int compareTo(Object arg0) {
        AlarmEntry entry = (AlarmEntry) arg0;
        int result = 0;

        long ts0;
        long ts1;

        ts0 = this.timestamp;
        ts1 = entry.timestamp;

        // Comparing with < and > avoids the overflow that subtracting two long timestamps into an
        // int result could cause.
        if (ts0 < ts1) {
            result = -1;
        } else if (ts0 > ts1) {
            result = 1;
        }

        return result;
    }

    @Override
    public String toString() {
        return "rmd_ts: " + timestamp + " rtcAlarmType: " + alarmType + "  dbID: " + dbId;
    }
}
