/*
 * Wraps one mutable boolean as a keyless object.
 */
package server;

public class BooleanValue extends KeylessObject
{
    public boolean value;

    public BooleanValue(boolean b)
    {
        value = b;
    }
}
