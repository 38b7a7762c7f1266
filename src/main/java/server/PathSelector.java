/*
 * Node that evaluates a bracketed path: equality, hash, text and binary form all come from the
 * wrapped path, and toValue runs it with a new holder each time.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Bracketed path, as "[a/#b/@c]": evaluates to the element that the path steps reach.
 */
final class PathSelector extends ExpressionNode {
    private final AbstractActionTask path;

    PathSelector(boolean immutable, AbstractActionTask path) {
        super(immutable);
        assert path != null;
        this.path = path;
    }

    @Override
    protected boolean isEqualTo(ExpressionNode other) {
        return path.equals(((PathSelector) other).path);
    }

    @Override
    protected int computeHash() {
        return path.hashCode();
    }

    @Override
    public Value toValue() {
        final ValueHolder holder = new ValueHolder();
        final PathElement element = path.executeInternal(holder);
        // A path that reaches no element yields Value.UNDEFINED, never null.
        return element == null ? Value.UNDEFINED : element;
    }

    @Override
    public boolean isConstant() {
        // Reported as non-constant whatever the immutable flag given to the constructor says.
        return false;
    }

    @Override
    public void appendTo(Appender appender, boolean quote) {
        path.appendTo(appender, true);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        path.write(out);
    }
}
