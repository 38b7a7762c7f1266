package server;

/**
 * Abstract number parser that gives every value a weight of 1.0.
 */
public abstract class WeightedFilter extends KeylessObject implements NumberParser {
    @Override
    public float getWeight(Value value) {
        return 1.0f;
    }
}
