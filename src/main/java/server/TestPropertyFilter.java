package server;

/**
 * Filter of "filter:testProperty": accepts a value that the operand filter (if any) accepts and
 * whose variant property key equals the expected value, or, with no expected value, is defined.
 */
final class TestPropertyFilter extends AbstractPredicate {
    private final Value operand;
    private final Value key;
    private final Value expected;

    TestPropertyFilter(Function function, Value operand, Value key, Value expected) {
        assert function != null;
        this.operand = operand;
        this.key = key;
        this.expected = expected;
    }

    @Override
    public boolean test(Value value) {
        final AbstractPredicate filter = operand.asFilter();
        if (filter != null && !filter.test(value)) {
            return false;
        }
        final Value property = value.getVariantProperty(key);
        return expected.isUndefined() ? !property.isUndefined() : Value.equalValues(property, expected);
    }
}
