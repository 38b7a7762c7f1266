/*
 * Orders cache entries by ascending order field. For example, orders 3 and 7 compare as -1, and
 * equal orders compare as 0.
 */
package server;

import java.util.Comparator;

class OrderComparator implements Comparator {

    final DataCache owner;

    OrderComparator(final DataCache owner) {
        this.owner = owner;
    }

    public int compareByOrder(final CacheEntry first, final CacheEntry second) {
        // Explicit comparisons avoid the int overflow that subtracting two order values could
        // produce.
        if (first.order > second.order)
            return 1;
        if (first.order < second.order)
            return -1;
        return 0;
    }

    public int compare(final Object first, final Object second) {
        return this.compareByOrder((CacheEntry) first, (CacheEntry) second);
    }

}
