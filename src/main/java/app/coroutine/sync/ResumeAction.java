/*
 * One l_2 callback whose h chooses its work by state. State 0 calls onResult(null) on a Mutex.
 * State 1 prunes a CacheWriter's keyed sets down to the current time string and records how many
 * survived. State 2 returns the value of a ValueSupplier. Any other state stores a CoroutineResult
 * in a ValueHolder. The Mutex constructor fixes state 0.
 */
package app.coroutine.sync;

import cache.CacheWriter;

import app.functions.l_2;

import results.CoroutineResult;

import app.ads.ValueHolder;

import app.tasks.Logger;

import values.ValueSupplier;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ResumeAction implements l_2 {
    public final int state;
    public final Object owner;

    // Mutex
    public ResumeAction(final Mutex mutex, final DelegatingContinuation cont) {
        this.state = 0;
        this.owner = mutex;
    }

    public ResumeAction(final int state, final Object owner) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public Object h(final Object p1) {
        Throwable cause;
        switch (this.state) {
            case 0: {
                cause = (Throwable) p1;
                Mutex mutex = (Mutex) this.owner;
                mutex.onResult(null);
                return kotlin.Unit.INSTANCE;
            }

            // Example: A={"x",now}, B={"y"}, C="s". A becomes {now} and the count is 1, B is
            // removed, and C is skipped, so VALID_COUNT_KEY is set to 1. If A were absent, the
            // count would be 0 and VALID_COUNT_KEY itself would be removed.
            case 1: {
                CacheWriter cacheWriter = (CacheWriter) this.owner;
                z0.b_2 mapSp = (z0.b_2) p1;

                z0.e staleKey = CacheWriter.VALID_COUNT_KEY;
                Map subKeysMap = mapSp.a();
                Map originMap = mapSp.a;
                // Stored below as a Long, so on a later pass the VALID_COUNT_KEY entry is not a
                // Set and the loop skips it.
                long validCnt = 0L;
                for (Map.Entry entry : (Set<Map.Entry>) subKeysMap.entrySet()) {
                    // Filter wrong entity
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }

                    z0.e subKey = (z0.e) entry.getKey();
                    @SuppressWarnings("unchecked")
                    Set<Object> valIds = (Set<Object>) entry.getValue();
                    // Recomputed for each entry from the current clock, so an entry reached after
                    // the formatted time rolls over is compared against the new string.
                    String currentWeekyr = cacheWriter.formatTime(System.currentTimeMillis());
                    // Invalid subKey to the main key
                    if (!valIds.contains(currentWeekyr)) {
                        subKey.getClass();
                        mapSp.b();
                        // Entries without the current string are dropped from the map held in
                        // mapSp.a.
                        originMap.remove(subKey);
                    }
                    // Retain valid subKey only
                    else {
                        Object[] objArray = {currentWeekyr};

                        HashSet set = new HashSet<>(1);
                        Object element = objArray[0];
                        Objects.requireNonNull(element);
                        if (!set.add(element)) {
                            Logger.i(element, "duplicate element: ");
                            return null;
                        }
                        // The entry keeps only the current string, wrapped read-only.
                        Set singletonOfString = Collections.unmodifiableSet(set);
                        // Put the immutable value set to subKey
                        mapSp.c(subKey, singletonOfString);
                        // Mark this subKey valid
                        validCnt = validCnt + 1L;
                    }
                }
                // Delete main key if no valid entries
                if (validCnt == 0L) {
                    // No set held the current string, so the count key is removed as well.
                    staleKey.getClass();
                    mapSp.b();
                    originMap.remove(staleKey);
                } else {
                    // Keep main key with meta count
                    mapSp.c(staleKey, validCnt);
                }

                // Returns null, where the other branches return kotlin.Unit.INSTANCE.
                return null;
            }

            // Returns the supplier's value as is, where the other branches return null or Unit.
            case 2: {
                ValueSupplier predicate = (ValueSupplier) this.owner;
                return predicate.get();
            }

            // The holder keeps only the latest result, since each call replaces the earlier one.
            default: {
                ValueHolder holder = (ValueHolder) this.owner;
                CoroutineResult result = (CoroutineResult) p1;
                result.getClass();
                holder.result = result;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
