package server;

import java.util.Comparator;

class OrderComparator implements Comparator {

    final DataCache owner;

    OrderComparator(final DataCache owner) {
        this.owner = owner;
    }

    /**
     * Ascending by order. Comparing instead of subtracting keeps large values from overflowing.
     */
    public int compareByOrder(final CacheEntry arg0, final CacheEntry arg1) {
        if (arg0.order > arg1.order)
            return 1;
        if (arg0.order < arg1.order)
            return -1;
        return 0;
    }

    public int compare(final Object arg0, final Object arg1) {
        return this.compareByOrder((CacheEntry) arg0, (CacheEntry) arg1);
    }

}
