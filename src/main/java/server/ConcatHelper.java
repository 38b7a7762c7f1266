package server;

/**
 * Static Value text helpers.
 */
public final class ConcatHelper {
    private ConcatHelper() {
    }

    /**
     * The texts of the defined values, joined; UNDEFINED when none is defined.
     */
    public static Value concat(Value... values) {
        StringBuilder text = null;
        for (Value value : values) {
            if (!isMissing(value)) {
                text = text == null ? new StringBuilder() : text;
                text.append(value.asString());
            }
        }
        return Value.fromBuilder(text);
    }

    public static boolean isMissing(Value value) {
        return value == null || value.isUndefined();
    }

    public static boolean isBlankValue(Value value) {
        return value == null || value.isBlank();
    }
}
