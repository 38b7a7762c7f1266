/*
 * Key that compares a pair value by both of its parts.
 */
package server;

public class PairKey extends ExpiringEntry {
    private final PairValue key;

    public PairKey(final PairValue pairValue) {
        this.key = pairValue;
    }

    /**
     * Returns false when the other key has a null part; otherwise both parts must equal this key's
     * parts, in order.
     */
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PairKey)) {
            return false;
        }
        final PairKey pairKey = (PairKey) o;
        return pairKey.key.first != null && pairKey.key.second != null
                && pairKey.key.first.equals(this.key.first) && pairKey.key.second.equals(this.key.second);
    }

    /**
     * Product of the two parts' hashes, which needs both parts to be non-null.
     */
    @Override
    public int hashCode() {
        return this.key.first.hashCode() * this.key.second.hashCode();
    }
}
