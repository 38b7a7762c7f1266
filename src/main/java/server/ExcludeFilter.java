package server;

/**
 * Script function that builds an exclude filter from its arguments.
 */
public class ExcludeFilter extends AbstractScriptFunction {

    @Override
    public Value applyVarargs(final Value... dst) {
        // All arguments go to the filter; a call with no arguments gives a filter built from an
        // empty array.
        return new ExcludeFilterValue(dst);
    }

    @Override
    public String getName() {
        return "filter:exclude";
    }

}
