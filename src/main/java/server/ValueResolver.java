package server;

/**
 * Reads and writes named values (SettingsNode).
 */
public interface ValueResolver {
    Value getValue(String key);

    Value getValue(Value key);

    boolean setBoolean(String key, boolean value);

    boolean setBoolean(Value key, boolean value);

    boolean setValue(Value key, Value value);
}
