package server;

/**
 * Serializer base of the ChatTypeBase stanzas. Its subclasses name the hash and comparison hooks
 * computeHash and isEqual, or hashFields and equalsFields; each forwards to the PairSerializer
 * fields.
 */
public abstract class ChatType extends PairSerializer {

    @Override
    public int hashFields(HtEvent x) {
        return computeHash(x);
    }

    public int computeHash(HtEvent x) {
        return super.hashFields(x);
    }

    @Override
    protected boolean equalsFields(HtEvent x, Object other, boolean strict) {
        return isEqual(x, other, strict);
    }

    protected boolean isEqual(HtEvent x, Object other, boolean strict) {
        return super.equalsFields(x, other, strict);
    }
}
