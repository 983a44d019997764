/*
 * Kind 0 sorts AlarmEntry objects by timestamp, in the same order as AlarmEntry.compareTo; any
 * other kind orders byte arrays, shorter arrays first.
 */
package app.background;

import java.util.Comparator;

// Orders AlarmEntry objects by timestamp, or byte arrays by length and then content.
public final class AlarmEntryComparator implements Comparator {

    /**
     * 0 compares AlarmEntry timestamps and any other value compares byte arrays; arguments of the
     * wrong type raise ClassCastException.
     */
    public final int kind;

    public AlarmEntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object arg1, Object arg2) {
        int result = 0;

        switch (kind) {
            case 0:
                AlarmEntry alarmEntry1 = (AlarmEntry) arg1;
                AlarmEntry alarmEntry2 = (AlarmEntry) arg2;
                long rmdDateTime1 = alarmEntry1.timestamp;
                long rmdDateTime2 = alarmEntry2.timestamp;

                if (rmdDateTime1 < rmdDateTime2) {
                    result = -1;
                }

                if (rmdDateTime1 > rmdDateTime2) {
                    result = 1;
                }
                break;
            default:
                byte[] data1 = (byte[]) arg1;
                byte[] data2 = (byte[]) arg2;


                // Length decides first: comparing a 2-byte array with a 3-byte array returns 2 - 3
                // = -1, whatever their contents.
                if (data1.length != data2.length) {
                    result = data1.length - data2.length;
                } else {
                    byte tmpData1;
                    byte tmpData2;
                    for (int i = 0; i < data1.length; i++) {
                        tmpData1 = data1[i];
                        tmpData2 = data2[i];
                        if (tmpData1 != tmpData2) {
                            // The first differing byte decides, using signed values, so {5}
                            // against {-3} gives 5 - (-3) = 8; identical arrays fall through to 0.
                            return tmpData1 - tmpData2;
                        }
                    }
                }
                break;
        }
        return result;
    }
}
