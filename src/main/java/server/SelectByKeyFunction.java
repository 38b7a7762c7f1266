/*
 * The first argument is the key and the rest are key/value pairs compared as strings; only the
 * keys up to the match and the matched value are evaluated, so ("b", "a", 1, "b", 2) gives 2, and
 * no match gives UNDEFINED.
 */
package server;

public class SelectByKeyFunction extends AbstractScriptFunction
{

    public Value evaluate(ExpressionNode args[])
    {
        Value key = args[0].toValue().toStringValue();
        for(int i = 1; i < args.length; i += 2)
            if(key.sameValue(args[i].toValue().toStringValue()))
                return args[i + 1].toValue();

        return Value.UNDEFINED;
    }

    public Value applyVarargs(Value... args)
    {
        // Only evaluate(ExpressionNode[]) is expected to be called.
        assert false;
        return Value.UNDEFINED;
    }

    public String getName()
    {
        return "selectByKey";
    }
}
