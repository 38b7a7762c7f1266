/*
 * Predicate that accepts every value and reports itself as empty.
 */
package server;

final class TrueExpression extends AbstractPredicate {
    TrueExpression() {
    }

    @Override
    public boolean isEmptyValue() {
        return true;
    }

    @Override
    public boolean test(Value value) {
        return true;
    }
}
