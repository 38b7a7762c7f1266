/*
 * Iterator over nothing, whose next returns UNDEFINED instead of throwing.
 */
package server;

final class EmptyIterator extends NodeIterator {
   private static final boolean assertionsDisabled = !NodeIterator.class.desiredAssertionStatus();

   public boolean hasNext() {
      return false;
   }

   public Value next() {
      return Value.UNDEFINED;
   }

   public void remove() {
      // This throws only when assertions are enabled for NodeIterator; otherwise remove does
      // nothing.
      if (!assertionsDisabled) {
         throw new AssertionError("not implemented");
      }
   }
}
