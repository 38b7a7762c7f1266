/*
 * An iterator that yields only the source values passing the predicate. It reads one item ahead:
 * the next match is searched for when the iterator is built and again after each next, so the
 * filter runs before any value is asked for.
 */
package server;

import java.util.Iterator;

public class FilteredIterator extends NodeIterator {
  private final AbstractPredicate filter;
  private final Iterator source;
  private Value nextItem;

  public FilteredIterator( final Iterator source, final AbstractPredicate filter ) {
    assert source != null;
    assert filter != null;
    this.source = source;
    this.filter = filter;
    // Finding the first match here lets hasNext just check the stored value.
    this.nextItem = findNext();
  }

  public boolean hasNext() {
    return nextItem != null;
  }

  /**
   * After the end this returns null, because nextItem is null then.
   */
  public Value next() {
    final Value result = nextItem;
    nextItem = findNext();
    return result;
  }

  private Value findNext() {
    // Consumes source items that fail the filter; they are gone from the source for good.
    while( source.hasNext() ) {
      Value value = ( Value )source.next();
      if( filter.test( value ) ) {
        return value;
      }
    }
    return null;
  }

  public void remove() {
    assert false;
  }
}
