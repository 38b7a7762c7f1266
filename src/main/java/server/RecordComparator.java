/*
 * Comparator that orders settings nodes by the value each one holds under a single fixed key,
 * using ObjectUtils.compare.
 */
package server;

import java.util.Comparator;

public final class RecordComparator extends KeylessObject implements Comparator {
    private final Value value;

    public RecordComparator(final Value value) {
        assert value != null;
        this.value = value;
    }

    public int compare(final SettingsNode first, final SettingsNode second) {
        assert first != null;
        assert second != null;
        return ObjectUtils.compare(first.getValue(this.value), second.getValue(this.value));
    }

    /**
     * Casts both arguments, so anything that is not a SettingsNode throws ClassCastException.
     */
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compare((SettingsNode) o, (SettingsNode) o2);
    }
}
