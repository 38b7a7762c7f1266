package server;

/**
 * Cached int value of Value's small-number table.
 */
final class SmallInt extends IntValue {
    SmallInt(int value) {
        super(value);
    }
}
