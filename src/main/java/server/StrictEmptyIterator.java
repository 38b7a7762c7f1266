/*
 * Iterator with no elements. next and remove throw AssertionError when assertions are enabled for
 * NodeIterator; otherwise they do nothing, and next returns null.
 */
package server;

final class StrictEmptyIterator extends NodeIterator
{
    private static final boolean assertionsDisabled = !NodeIterator.class.desiredAssertionStatus();

    @Override
    public boolean hasNext() { return false; }

    @Override
    public boolean isEmpty() { return true; }

    @Override
    public Object next() {
        if (!assertionsDisabled) { throw new AssertionError(); }
        return null;
    }

    @Override
    public void remove() {
        if (!assertionsDisabled) { throw new AssertionError(); }
    }
}
