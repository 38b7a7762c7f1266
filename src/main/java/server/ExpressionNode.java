package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Node of a parsed script expression. toValue evaluates it; isConstant tells that it always gives the same value.
 */
public abstract class ExpressionNode {
    /** Stands for an argument left out, as in "f(a,)". */
    public static final ExpressionNode EMPTY = new ValueNode(Value.EMPTY);

    /** Whether the node and all its children are fixed once built. */
    final boolean immutable;

    protected ExpressionNode(boolean immutable) {
        this.immutable = immutable;
    }

    protected abstract boolean isEqualTo(ExpressionNode other);

    protected abstract int computeHash();

    public abstract Value toValue();

    public Value getValue() {
        return toValue();
    }

    public abstract boolean isConstant();

    public boolean isFinal() {
        return immutable;
    }

    public ExpressionNode getSelf() {
        return this;
    }

    public abstract void appendTo(Appender appender, boolean quote);

    public abstract void write(DataOutput out) throws IOException;

    @Override
    public final boolean equals(Object other) {
        return other == this || other != null && other.getClass() == getClass() && isEqualTo((ExpressionNode) other);
    }

    @Override
    public final int hashCode() {
        return computeHash();
    }
}
