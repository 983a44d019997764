package app.background;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class AlarmEntryComparatorTest {

    private static AlarmEntry entry(long ts, long id) {
        AlarmEntry e = new AlarmEntry();
        e.timestamp = ts;
        e.dbId = id;
        return e;
    }

    @Test
    public void alarmsSortByTimeEvenWhenTheDifferenceExceedsAnInt() {
        List<AlarmEntry> alarms = new ArrayList<>();
        // 5,000,000,000 minus 1,000 and Long.MAX_VALUE lie outside int range, so a comparator that
        // cast the difference to int could misorder these.
        alarms.add(entry(5_000_000_000L, 1));
        alarms.add(entry(1_000L, 2));
        alarms.add(entry(Long.MAX_VALUE, 3));
        Collections.sort(alarms, new AlarmEntryComparator(0));
        assertEquals(2, alarms.get(0).dbId);
        assertEquals(1, alarms.get(1).dbId);
        assertEquals(3, alarms.get(2).dbId);
    }
}
