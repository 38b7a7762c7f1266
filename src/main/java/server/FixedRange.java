/*
 * Bounded range that reports itself fixed and empty whatever min and max it is given.
 */
package server;

final class FixedRange extends BoundedRange
{
    FixedRange(int min, int max) { super(min, max); }

    @Override
    public boolean isFixed() { return true; }

    @Override
    public boolean isEmpty() { return true; }
}
