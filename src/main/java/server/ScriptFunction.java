/*
 * Function named "script" that returns the value ScriptContext holds for the string form of its
 * first argument.
 */
package server;

public class ScriptFunction extends AbstractScriptFunction
{
    @Override
    public Value applyUnary(Value key)
    {
        String script = key.asString();
        // A key with no string form yields UNDEFINED without a lookup; applyVarargs ignores every
        // argument after the first.
        if (script == null)
            return Value.UNDEFINED;

        return ScriptContext.lookupValue(script);
    }

    @Override
    public Value applyVarargs(Value... args)
    {
        if (args.length > 0)
        {
            return applyUnary(args[0]);
        }

        return null;
    }

    @Override
    public String getName()
    {
        return "script";
    }

    @Override
    protected int getFixedArity()
    {
        return 2;
    }
}
