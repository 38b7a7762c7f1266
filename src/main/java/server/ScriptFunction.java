package server;

public class ScriptFunction extends AbstractScriptFunction
{
    @Override
    public Value parseValue(Value key)
    {
        String script = key.asString();
        // A key with no string form yields UNDEFINED.
        if (script == null)
            return Value.UNDEFINED;

        return ScriptContext.lookupValue(script);
    }

    @Override
    public Value evaluate(Value... args)
    {
        // Only the first argument is used. With no arguments this returns null rather than
        // UNDEFINED.
        if (args.length > 0)
        {
            return parseValue(args[0]);
        }

        return null;
    }

    @Override
    public String getName()
    {
        return "script";
    }

    @Override
    protected int getArity()
    {
        return 2;
    }
}
