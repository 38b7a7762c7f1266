package server;

/**
 * Key of a HUD instance: the first item of a HUDInstanceEvent value.
 */
public final class InstanceKey {

    public static final InstanceKey empty = new InstanceKey("");

    public final String key;

    private InstanceKey(String key) {
        this.key = key;
    }

    public static InstanceKey parse(String s) {
        if (s == null) {
            throw new IllegalArgumentException("no instance key");
        }
        return s.length() == 0 ? empty : new InstanceKey(s);
    }

    @Override
    public String toString() {
        return key;
    }
}
