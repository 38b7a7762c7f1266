/*
 * An immutable triple of server id, name and path. It serializes platform, name and path in that
 * order, and compares, tests equality and hashes on all three fields.
 */
package server;

import java.io.IOException;

public class VersionedName extends Writable implements Comparable{

    public final String name;
    public final ServerId platform;
    public final String path;

    /**
     * Reads the fields in the same order that writeTo writes them.
     */
    static VersionedName read(ObjectDataReader in) throws IOException {
        final ServerId platform= in.readServerName();
        final String name = in.readUTF();
        final String path = in.readUTF();
        return new VersionedName(platform, name, path);
    }

    public VersionedName(ServerId platform, String name, String path) {
        this.platform = platform;
        this.name = name;
        this.path = path;
    }
    /**
     * Orders strings with nulls allowed: null sorts before any string, and two nulls are equal.
     */
    private int compare(String str1, String str2) {
        int result = 0;
        if (str2 == null) {
            result = str1 == null ? 0 : 1;
        } else {
            if (str1 == null)
                result = -1;
            else
                result = str1.compareTo(str2);
        }
        return result;
    }
    /**
     * Orders by platform through compareName, then by name, then by path. A null argument sorts
     * before this instance, and this.platform must be non-null.
     */
    public int compareWith(VersionedName as) {
        if(as == null )
            return 1;
        int ret = platform.compareName(as.platform);
        if(ret != 0)
            return ret;

        ret = compare(name, as.name);
        if(ret != 0)
            return ret;

        return compare(path, as.path);
    }

    @Override
    public boolean equals(Object o){
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final VersionedName that = (VersionedName) o;

        if (name == null) {
            if (that.name != null)
                return false;
        } else if (!name.equals(that.name))
            return false;
        if (platform == null) {
            if (that.platform != null)
                return false;
        } else if (!platform.equals(that.platform))
            return false;
        if (path == null) {
            if (that.path != null)
                return false;
        } else if (!path.equals(that.path))
            return false;

        return true;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((platform == null) ? 0 : platform.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return platform.toString() +':'+ name  +'-'+ path;
    }

    @Override
    void writeTo(ObjectDataWriter out) throws IOException {

        out.writeNullableServerId(platform);
        out.writeUTF(name);
        out.writeUTF(path);
        
    }

    @Override
    public int compareTo(Object versionedName) {
        return compareWith((VersionedName) versionedName);
    }
}
