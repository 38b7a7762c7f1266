/*
 * Singleton codec between text and long: encode turns blank into UNDEFINED and parses other text,
 * so "42" gives 42 and non-numeric text throws NumberFormatException; decode returns the string
 * form.
 */
package server;

public final class LongCastFunction extends Codec
{

    public static final LongCastFunction INSTANCE = new LongCastFunction();

    public Value doEncode(Value key)
    {
        if(key.isBlank())
            return Value.UNDEFINED;
        else
            return Value.fromLong(Long.parseLong(key.asString()));
    }

    public Value doDecode(Value key)
    {
        return key.toStringValue();
    }

    private LongCastFunction()
    {
    }

}
