/*
 * Reads the given property from the current script context value, or yields UNDEFINED when there
 * is none; not deterministic, as the result depends on that context.
 */
package server;

public class ContextPropertyOperator extends UnaryOperator
{

    public ContextPropertyOperator()
    {
    }

    public Value apply(Value property)
    {
        assert property != null;
        Value object = ScriptContext.getCurrentValue();
        return object != null ? object.getVariantProperty(property.getSelf()) : Value.UNDEFINED;
    }

    public String getName()
    {
        return "context:property";
    }

    public boolean isDeterministic()
    {
        return false;
    }
}
