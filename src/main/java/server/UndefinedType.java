/*
 * Variant type whose reader consumes no input and always returns Value.UNDEFINED.
 */
package server;

import java.io.DataInput;

final class UndefinedType extends VariantType
{

    UndefinedType(int id)
    {
        super(id);
    }

    protected Value readValue(DataInput input, byte id)
    {
        return Value.UNDEFINED;
    }
}
