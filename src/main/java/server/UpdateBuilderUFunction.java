/*
 * Script function updateBuilder:U that builds one ListCondition from its arguments, in argument
 * order. IntChecker arguments are kept as they are, and any other value is wrapped in a
 * ValueCondition.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateBuilderUFunction extends BinaryFunction {

    public static final String NAME = "updateBuilder:U";

    public UpdateBuilderUFunction() {
    }

    public String getName()
    {
        return NAME;
    }
    @SuppressWarnings("unchecked")
    public Value applyVarargs(Value... args) {
        assert args != null;
        // Sized to the argument count because each argument adds exactly one checker.
        Collection checkers = new ArrayList(args.length);
        for (Value v : args) {
            assert v != null;
            if (v instanceof IntChecker) {
                checkers.add(v);
            } else {
                checkers.add(new ValueCondition(v));
            }
        }

        return new ListCondition(checkers);
    }
}
