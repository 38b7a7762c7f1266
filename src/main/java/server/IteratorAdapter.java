/*
 * Adapts a java.util.Iterator to NodeIterator by forwarding hasNext and next unchanged. The
 * adapter consumes the source as it advances.
 */
package server;

import java.util.Iterator;

/**
 * Iterator value over a Java iterator of values.
 */
final class IteratorAdapter extends NodeIterator {
    private final Iterator source;

    IteratorAdapter(Iterator source) {
        assert source != null;
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }
}
