/*
 * Tests the value against each filter in array order and stops at the first one that rejects it.
 */
package server;

/**
 * Filter of "filter:sequence": accepts a value that every given filter accepts.
 */
final class SequenceFilter extends AbstractPredicate {
    private final Value[] filters;

    SequenceFilter(Function function, Value[] filters) {
        // function is only asserted non-null and is not kept.
        assert function != null;
        this.filters = filters;
    }

    @Override
    public boolean test(Value value) {
        for (Value each : filters) {
            final AbstractPredicate filter = each.asFilter();
            // An entry whose asFilter gives null is skipped, so an empty array accepts every
            // value.
            if (filter != null && !filter.test(value)) {
                return false;
            }
        }
        return true;
    }
}
