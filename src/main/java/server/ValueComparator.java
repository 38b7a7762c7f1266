package server;

import java.util.Comparator;

/**
 * Base of the comparators that order values.
 */
public abstract class ValueComparator implements Comparator {
}
