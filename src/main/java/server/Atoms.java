/*
 * Holds shared interned Value constants for tag, attribute and platform names, so code uses one
 * instance per name instead of interning the string at each use.
 */
package server;

/**
 * Interned names of XML tags, attributes and platforms.
 */
public final class Atoms {

    public static final Value atAttr = Value.internString("at");
    public static final Value bundleAttr = Value.internString("bundle");
    public static final Value entryTag = Value.internString("entry");
    public static final Value indexTag = Value.internString("index");
    public static final Value linux = Value.internString("linux");
    public static final Value macOs = Value.internString("macos");
    public static final Value number = Value.internString("number");
    public static final Value posAttr = Value.internString("pos");
    public static final Value updateGroup = Value.internString("update");
    public static final Value whoAttr = Value.internString("who");
    public static final Value windows = Value.internString("windows");

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private Atoms() {
    }
}
