/*
 * Predicate that forwards every test to a non-null delegate. It also carries start, end and
 * current positions and a finished flag for its users, but test itself ignores them.
 */
package server;

class RangedVisitor extends Counter implements IndexedPredicate {
   int start;
   int end;
   int current;
   boolean finished = false;
   IndexedPredicate delegate;
   private static final boolean assertionsDisabled = !RangedVisitor.class.desiredAssertionStatus();

   public RangedVisitor(IndexedPredicate delegate, int start, int end, int current) {
      // This throws only when assertions are enabled, because the flag is true when they are off.
      if (!assertionsDisabled && delegate == null) {
         throw new AssertionError();
      }

      this.delegate = delegate;
      this.start = start;
      this.end = end;
      this.current = current;
   }

   public boolean test(int index, int row, Object value) {
      return this.delegate.test(index, row, value);
   }
}
