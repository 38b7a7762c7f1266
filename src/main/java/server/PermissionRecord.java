/*
 * One group's permission map, built from an element's attributes or read from the binary form, and
 * written back as a string map; equality and hash follow the map, with a null map hashing to 0.
 */
package server;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Permissions of one user group: each permission name with its value, as the attributes of the
 * group's element.
 */
public class PermissionRecord {
    public final Map<String, String> permissions;

    public PermissionRecord(final Map<String, String> permissions) {
        this.permissions = permissions;
    }

    public static PermissionRecord fromXml(final Element element) {
        final Map<String, String> map = new TreeMap<String, String>();
        element.copyAttributesTo(map);
        // The key attribute is not kept as a permission; the TreeMap sorts names, so attributes
        // b=1 and a=2 dump as {a=2, b=1}.
        map.remove("key");
        return new PermissionRecord(map);
    }

    static PermissionRecord read(final ObjectDataReader in) throws IOException {
        final Map map = in.readStringMap();
        // A null map read from the stream stays null; otherwise it is copied into a sorted
        // TreeMap.
        return new PermissionRecord(map == null ? null : new TreeMap<String, String>(map));
    }

    public boolean shouldSend(final Namespace namespace) {
        return true;
    }

    public void write(final ObjectDataWriter out, final Namespace namespace) throws IOException {
        out.writeStringMap(permissions);
    }

    public String dump() {
        return String.valueOf(permissions);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof PermissionRecord && java.util.Objects.equals(permissions, ((PermissionRecord) o).permissions);
    }

    @Override
    public int hashCode() {
        return permissions == null ? 0 : permissions.hashCode();
    }
}
