/*
 * Gathers per-filter outcomes for one app and packs them into result messages. Filters are keyed
 * by an integer id. update reads a packet and writes its outcome bits into two BitSets. It also
 * keeps the largest scaled timestamp per id and grows or resets a per-id list of event timestamps.
 * buildResult then folds all of this, along with any earlier results, into one y1_2 message. A
 * state is either fresh (first constructor) or seeded from stored data (second constructor), and
 * isNew records which.
 */
package measurement.service;

import androidx.collection.ArrayMap;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.p2_2;
import com.google.android.gms.internal.measurement.y1_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class FilterState {
    public final ServiceContext context;
    public final String appId;
    public final BitSet results;
    public final BitSet secondaryResults;
    /**
     * Maps an id to its latest timestamp after division by 1000; update only ever raises an entry,
     * never lowers it.
     */
    public final ArrayMap latestTimestamps;
    /**
     * Maps an id to a list of timestamps after division by 1000; buildTimestampLists sorts these
     * lists in place.
     */
    public final ArrayMap eventTimestamps;
    public n2_2 previousResults;
    public final boolean isNew;

    public FilterState(ServiceContext context, String appId) {
        this.context = context;
        this.appId = appId;
        isNew = true;
        results = new BitSet();
        secondaryResults = new BitSet();
        latestTimestamps = new ArrayMap(0);
        eventTimestamps = new ArrayMap(0);
    }

    /**
     * Stores the given BitSets and latestTimestamps map themselves, not copies, so later updates
     * also change the caller's objects.
     */
    public FilterState(ServiceContext context, String appId, n2_2 previousResults, BitSet results, BitSet secondaryResults, ArrayMap latestTimestamps, ArrayMap timestamps) {
        this.context = context;
        this.appId = appId;
        this.results = results;
        this.secondaryResults = secondaryResults;
        this.latestTimestamps = latestTimestamps;
        eventTimestamps = new ArrayMap(0);
        // Each known timestamp starts its own single-entry list
        for (Integer key : (Iterable<Integer>) timestamps.keySet()) {
            ArrayList list = new ArrayList<>();
            list.add((Long) timestamps.get(key));
            eventTimestamps.put(key, list);
        }
        isNew = false;
        this.previousResults = previousResults;
    }

    /**
     * Builds the message for the given id. The id, isNew and previousResults (only when not null)
     * go on the outer builder. Both BitSets, the latest timestamps and the timestamp lists go on
     * an n2_2 built inside and attached last. Every setter is preceded by the same check of the
     * builder's A flag, which calls f() and clears the flag, so any new setter should keep that
     * guard.
     */
    public final y1_2 buildResult(int id) {
        d4_2 resultBuilder = y1_2.m();
        if (resultBuilder.A) {
            resultBuilder.f();
            resultBuilder.A = false;
        }
        y1_2.p((y1_2) resultBuilder.z, id);
        if (resultBuilder.A) {
            resultBuilder.f();
            resultBuilder.A = false;
        }
        y1_2.s((y1_2) resultBuilder.z, this.isNew);
        n2_2 previous = this.previousResults;
        if (previous != null) {
            if (resultBuilder.A) {
                resultBuilder.f();
                resultBuilder.A = false;
            }
            y1_2.r((y1_2) resultBuilder.z, previous);
        }
        d4_2 dataBuilder = n2_2.q();
        ArrayList resultWords = ListUtils.toWordList(this.results);
        if (dataBuilder.A) {
            dataBuilder.f();
            dataBuilder.A = false;
        }
        n2_2.z((n2_2) dataBuilder.z, resultWords);
        ArrayList secondaryWords = ListUtils.toWordList(this.secondaryResults);
        if (dataBuilder.A) {
            dataBuilder.f();
            dataBuilder.A = false;
        }
        n2_2.x((n2_2) dataBuilder.z, secondaryWords);
        List timestampEntries = buildTimestampEntries(this.latestTimestamps);
        // A null map yields null, so the field is left unset rather than set to an empty list.
        if (timestampEntries != null) {
            if (dataBuilder.A) {
                dataBuilder.f();
                dataBuilder.A = false;
            }
            n2_2.B((n2_2) dataBuilder.z, timestampEntries);
        }
        List timestampLists = buildTimestampLists(this.eventTimestamps);
        if (dataBuilder.A) {
            dataBuilder.f();
            dataBuilder.A = false;
        }
        n2_2.E((n2_2) dataBuilder.z, timestampLists);
        if (resultBuilder.A) {
            resultBuilder.f();
            resultBuilder.A = false;
        }
        y1_2.q((y1_2) resultBuilder.z, (n2_2) dataBuilder.d());
        return (y1_2) resultBuilder.d();
    }

    /**
     * Keys whose value is null are skipped: {3→7, 4→null} yields one entry, with key 3 and value
     * 7.
     */
    private static List buildTimestampEntries(ArrayMap timestamps) {
        if (timestamps == null) {
            return null;
        }
        List entries = new ArrayList<>(timestamps.size());
        for (Integer key : (Iterable<Integer>) timestamps.keySet()) {
            int intValue = key;
            Long l = (Long) timestamps.get(key);
            if (l != null) {
                d4_2 entryBuilder = a2_2.n();
                if (entryBuilder.A) {
                    entryBuilder.f();
                    entryBuilder.A = false;
                }
                a2_2.o((a2_2) entryBuilder.z, intValue);
                long longValue = l;
                if (entryBuilder.A) {
                    entryBuilder.f();
                    entryBuilder.A = false;
                }
                a2_2.p((a2_2) entryBuilder.z, longValue);
                entries.add((a2_2) entryBuilder.d());
            }
        }
        return entries;
    }

    /**
     * Unlike buildTimestampEntries, a null map gives an empty list. A key whose list is null still
     * yields an entry that carries only the key.
     */
    private static List buildTimestampLists(ArrayMap timestamps) {
        if (timestamps == null) {
            return Collections.EMPTY_LIST;
        }
        List lists = new ArrayList<>(timestamps.size());
        for (Integer key : (Iterable<Integer>) timestamps.keySet()) {
            d4_2 listBuilder = p2_2.o();
            int intValue = key;
            if (listBuilder.A) {
                listBuilder.f();
                listBuilder.A = false;
            }
            p2_2.q((p2_2) listBuilder.z, intValue);
            List list = (List) timestamps.get(key);
            if (list != null) {
                // Sorts the stored list itself, so eventTimestamps stays sorted after a build.
                Collections.sort(list);
                if (listBuilder.A) {
                    listBuilder.f();
                    listBuilder.A = false;
                }
                p2_2.r((p2_2) listBuilder.z, list);
            }
            lists.add((p2_2) listBuilder.d());
        }
        return lists;
    }

    /**
     * Applies one packet to the id read from its filter: g1_2.m() for type 0, n1_2.l() for any
     * other type. Each null field in the packet leaves the matching part of the state untouched.
     */
    public final void update(Packet packet) {
        AppController app = (AppController) this.context.app;
        boolean clear = true;
        int id = packet.type == 0 ? ((g1_2) packet.filter).m() : ((n1_2) packet.filter).l();
        if (packet.secondaryResult != null) {
            // Writes the bit outright, so a false clears an earlier true for the same id.
            this.secondaryResults.set(id, packet.secondaryResult.booleanValue());
        }
        if (packet.result != null) {
            this.results.set(id, packet.result.booleanValue());
        }
        if (packet.timestamp != null) {
            Long l = (Long) this.latestTimestamps.get(Integer.valueOf(id));
            // Integer division truncates. With 5 stored, a timestamp of 5999 gives 5, which is not
            // greater, so 5 stays; 6000 gives 6 and replaces it.
            long longValue = packet.timestamp.longValue() / 1000;
            if (l == null || longValue > l.longValue()) {
                this.latestTimestamps.put(Integer.valueOf(id), Long.valueOf(longValue));
            }
        }
        if (packet.eventTimestamp != null) {
            List list = (List) this.eventTimestamps.get(Integer.valueOf(id));
            if (list == null) {
                list = new ArrayList();
                this.eventTimestamps.put(Integer.valueOf(id), list);
            }
            // Only type 0 packets accumulate. For any other type the list is emptied first, so it
            // keeps just the newest timestamp.
            if (packet.type == 0) {
                clear = false;
            }
            if (clear) {
                list.clear();
            }
            i6_2.a();
            // When DEDUPE_TIMESTAMPS is on, a type 0 packet whose filter's x() is true also
            // empties the list before the add.
            if (app.config.isEnabled(this.appId, Flags.DEDUPE_TIMESTAMPS)) {
                boolean reset;
                if (packet.type == 0) {
                    reset = ((g1_2) packet.filter).x();
                } else {
                    reset = false;
                }
                if (reset) {
                    list.clear();
                }
            }
            i6_2.a();
            // With deduplication enabled, a timestamp already in the list is not added again
            boolean add = app.config.isEnabled(this.appId, Flags.DEDUPE_TIMESTAMPS) ? !list.contains(Long.valueOf(packet.eventTimestamp.longValue() / 1000)) : true;
            // With the flag off, repeats are kept: type 0 packets carrying 4000 and 4500 leave [4,
            // 4]. With the flag on, they leave [4].
            if (add) {
                list.add(Long.valueOf(packet.eventTimestamp.longValue() / 1000));
            }
        }
    }
}
