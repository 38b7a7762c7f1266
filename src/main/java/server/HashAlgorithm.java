/*
 * Named hash algorithm constants, each registered by name in a lookup map when it is constructed.
 * fromKey resolves a name and falls back to DEFAULT when the name is unknown.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class HashAlgorithm extends Writable {
    private static Map byName;
    public static final HashAlgorithm PLAIN;
    public static final HashAlgorithm MD5;
    public static final HashAlgorithm DEFAULT;
    public final String name;

    private HashAlgorithm(final String name) {
        this.name = name;
        HashAlgorithm.byName.put(name, this);
    }

    @Override
    public String toString() {
        return this.name;
    }

    public String toName(final Namespace namespace) {
        return this.name;
    }

    public void appendTo(final Appender appender, final Namespace namespace) {
        appender.appendText(this.name);
    }

    /**
     * The namespace is ignored. Lookup is by exact name, and a null or unrecognized key gives
     * DEFAULT.
     */
    public static HashAlgorithm fromKey(final String s, final Namespace namespace) {
        final HashAlgorithm hashAlgorithm = (HashAlgorithm) HashAlgorithm.byName.get(s);
        return (hashAlgorithm == null) ? HashAlgorithm.DEFAULT : hashAlgorithm;
    }

    @Override
    void writeTo(final ObjectDataWriter out) {
        assert false;
    }

    static {
        // The map must exist before the constants are built, because the constructor puts each one
        // into it.
        HashAlgorithm.byName = new HashMap();
        PLAIN = new HashAlgorithm("plain");
        MD5 = new HashAlgorithm("md5");
        DEFAULT = new HashAlgorithm("e");
    }
}
