/*
 * Chooses a Codec for a key value: LongCastFunction for LONG_VALUE_KEY, ServerValueResolver for
 * SERVER_VALUE_KEY; any other key fails the assertion when assertions are enabled, and otherwise
 * gets Codec.getDefault().
 */
package server;

public class TypeMapper extends BaseUtils
{
    public static Codec mapType(final Value value) {
        if (StateKeys.LONG_VALUE_KEY.matches(value)) {
            return LongCastFunction.INSTANCE;
        }
        if (StateKeys.SERVER_VALUE_KEY.matches(value)) {
            return ServerValueResolver.INSTANCE;
        }
        assert false;
        return Codec.getDefault();
    }
}
