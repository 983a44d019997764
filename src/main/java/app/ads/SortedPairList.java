/*
 * Keeps three parallel lists in ascending order of primary key, then secondary key.
 */
package app.ads;

import java.util.ArrayList;

public final class SortedPairList {
    public ArrayList values;
    public ArrayList secondaryKeys;
    public ArrayList primaryKeys;

    public void insertSorted(String value, double primaryKey, double secondaryKey) {
        ArrayList<Double> currentPrioritiesList = secondaryKeys;
        ArrayList<Double> currentOrdersList = primaryKeys;
        int i = 0;
        // The linear scan stops at the first entry sorting strictly after the new pair, so equal
        // pairs go after existing ones; for example, (1,3) inserted into (1,2),(1,5) lands at
        // index 1.
        for (; i < values.size(); i++) {
            double currentPrimary = currentOrdersList.get(i);
            double currentSecondary = currentPrioritiesList.get(i);
            if (primaryKey < currentPrimary || (currentPrimary == primaryKey && secondaryKey < currentSecondary)) {
                break;
            }
        }
        values.add(i, value);
        currentOrdersList.add(i, primaryKey);
        currentPrioritiesList.add(i, secondaryKey);
    }
}
