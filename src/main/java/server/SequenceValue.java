package server;

import java.util.Arrays;

/**
 * The list of values made by the script function "sequence".
 */
final class SequenceValue extends ValueList {
    SequenceValue(Function function, Value[] values) {
        assert function != null;
        list.addAll(Arrays.asList(values));
    }
}
