/*
 * Orders HostEntry records for SRV selection, with ascending priority first and then descending
 * weight.
 */
package server;

import java.util.Comparator;

/**
 * SRV order: lower priority first, then higher weight first.
 */
class PriorityItemComparator implements Comparator {
    PriorityItemComparator(DnsServerSet owner) {
    }

    public int compare(Object o1, Object o2) {
        HostEntry a = (HostEntry) o1;
        HostEntry b = (HostEntry) o2;
        if (a.getPriority() != b.getPriority()) {
            return Integer.compare(a.getPriority(), b.getPriority());
        }
        // b comes before a so that heavier entries sort first: at equal priority, weight 10
        // precedes weight 5.
        return Integer.compare(b.getWeight(), a.getWeight());
    }
}
