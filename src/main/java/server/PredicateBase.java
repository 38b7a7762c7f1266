package server;

/**
 * Base of the value predicates.
 */
public abstract class PredicateBase extends AbstractValue {
    public boolean isEmptyValue() {
        return false;
    }
}
