/*
 * Comparator that treats every pair as equal and reports ascending order.
 */
package server;

final class ZeroComparator extends AbstractComparator {
    ZeroComparator() {
    }

    @Override
    public int compare(Object a, Object b) {
        return 0;
    }

    @Override
    public boolean isAscending() {
        return true;
    }
}
