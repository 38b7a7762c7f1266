/*
 * The "mod" binary operator: the result is a.modulo(b), with all semantics left to Value.
 */
package server;

public class ModFunction extends BinaryOperator
{

    public Value apply(final Value a, final Value b)
    {
        return a.modulo(b);
    }

    public String getName()
    {
        return "mod";
    }

}
