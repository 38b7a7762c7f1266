package server;

import java.util.Comparator;

/**
 * Comparator base that also tells which way it sorts.
 */
abstract class AbstractComparator implements Comparator {
    public abstract boolean isAscending();
}
