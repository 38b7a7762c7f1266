package server;

/**
 * Filter of "filter:exclude": accepts every value except the given ones.
 */
final class ExcludeFilterValue extends AbstractPredicate {
    private final Value[] excluded;

    ExcludeFilterValue(Value[] excluded) {
        this.excluded = excluded;
    }

    @Override
    public boolean test(Value value) {
        for (Value each : excluded) {
            if (Value.equalValues(each, value)) {
                return false;
            }
        }
        return true;
    }
}
