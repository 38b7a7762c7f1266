/*
 * Declares a getter for a value and a match test against a value.
 */
package server;

public interface ValueMatcher
{
    public abstract Value getValue();

    public abstract boolean matches(Value value);
}
