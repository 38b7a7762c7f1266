/*
 * Compares two objects by extracting a key from each with extractKey and passing both keys to the
 * wrapped comparator, so subclasses define only the extraction.
 */
package server;

public abstract class KeyComparator extends ValueComparator
{
    private final ValueComparator delegate;

    public KeyComparator(ValueComparator vc)
    {
        delegate = vc;
    }

    @Override
    public int compare(Object lVal, Object rVal)
    {
        lVal = extractKey(lVal);
        rVal = extractKey(rVal);

        return delegate.compare(lVal, rVal);
    }

    protected abstract Object extractKey(Object value);
}
