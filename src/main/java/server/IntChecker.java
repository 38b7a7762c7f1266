/*
 * Value type that tests an int; cast returns null for any other value.
 */
package server;

public abstract class IntChecker extends IdentityKey {

    public abstract boolean check(int value);

    public static IntChecker cast(Value value) {
        return value instanceof IntChecker ? (IntChecker) value : null;
    }
}
