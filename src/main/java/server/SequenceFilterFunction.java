/*
 * Script function filter:sequence, which turns its arguments into a SequenceFilter bound to this
 * function.
 */
package server;

public class SequenceFilterFunction extends AbstractScriptFunction {


    @Override
    public Value applyVarargs(Value... args) {
        return new SequenceFilter(this, args);
    }

    @Override
    public String getName() {
        return "filter:sequence";
    }
}
