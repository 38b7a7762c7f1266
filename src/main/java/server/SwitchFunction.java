/*
 * A script function that returns the argument chosen by the zero-based index in its first
 * argument, or UNDEFINED when that index is out of range.
 */
package server;

/**
 * <code> var select = function("switch", :expr1, :expr2, ..., :exprN)</code>
 */
public class SwitchFunction extends AbstractScriptFunction {
    public SwitchFunction() {
    }

    public Value applyVarargs(final Value... varargs) {
        int index;

        // For example, switch(1, a, b) gives index 2 and returns b, while switch(2, a, b) and
        // switch(-1, a, b) both return UNDEFINED.
        index = varargs[0].asInt() + 1;
        if (index < varargs.length) {
            if (index < 1)
                return Value.UNDEFINED;
            return varargs[index];
        }

        return Value.UNDEFINED;
    }

    public String getName() {
        return "switch";
    }
}
