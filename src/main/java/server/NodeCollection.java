package server;

import java.util.Iterator;
import java.util.List;

abstract class NodeCollection extends ExpressionNode
{
    protected final Function handler;

    /**
     * Picks the concrete class by argument count. Counts the handler does not support, and counts
     * above four, go to FunctionCall. Arguments are validated before anything is built.
     */
    public static NodeCollection create(Function handler, List args)
    {
        assert handler != null;
        assert args != null;
        handler.describeParameters(args);

        int argc = args.size();
        if (!handler.isSupported(argc)) {
            return new FunctionCall(handler, args);
        }

        switch (argc) {
            case 0:
                return new EmptyCollection(handler);
            case 1:
                // The single argument is cast to ExpressionNode, so a list element of any other
                // type fails here.
                return new SingleCollection(handler, (ExpressionNode) args.get(0));
            case 2:
                return new PairCollection(handler, args);
            case 3:
                return new TripleCollection(handler, args);
            case 4:
                return new QuadCollection(handler, args);
            default:
                return new FunctionCall(handler, args);
        }
    }

    @Override
    public abstract boolean isFinal();

    @Override
    public ExpressionNode getSelf() { return handler.materialize(this); }

    /**
     * True only if every argument is immutable. An empty array counts as valid.
     */
    protected static boolean allImmutable(ExpressionNode... args)
    {
        assert args != null;
        if (args == null) {
            return true;
        }

        for (ExpressionNode o : args) {
            assert o != null;
            if (!o.immutable) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same rule for any Iterable. Elements must be ExpressionNode or the cast fails.
     */
    protected static boolean allImmutable(Iterable args)
    {
        assert args != null;
        if (args == null) {
            return true;
        }

        Iterator iterator = args.iterator();
        while (iterator.hasNext()) {
            ExpressionNode o = (ExpressionNode) iterator.next();
            assert o != null;
            if (!o.immutable) {
                return false;
            }
        }

        return true;
    }

    protected NodeCollection(Function handler, boolean immutable)
    {
        super(immutable);
        assert handler != null;
        this.handler = handler;
    }
}
