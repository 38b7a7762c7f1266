/*
 * An abstract address value built from an extension string, an optional server (none in this base
 * class) and a category that selects the concrete subclass. Static factories build the right
 * subclass from a binary stream, a category name plus address, a colon-separated key, or an XML
 * element. writeTo, appendTo and serialize produce the stream, key and XML forms. Equality needs
 * the same class, extension and server, while hashing and ordering use only extension and server.
 * Each instance also caches CallerId objects for the empty name, for "unknown" and for the most
 * recent other name.
 */
package server;

import java.io.IOException;
import java.util.List;

public abstract class FileType extends Writable implements Comparable {
    /**
     * Both constants are Segment instances, and equality is by class, extension and server, so new
     * Segment("unknown") equals UNKNOWN.
     */
    public static final FileType UNKNOWN = new Segment("unknown");
    public static final FileType BLOCKING = new Segment("blocking");
    public final String extension;
    /**
     * These three caches start empty, getKey fills them, and they are read and written only under
     * this instance's lock.
     */
    private CallerId emptyKey;
    private CallerId unknownKey;
    private CallerId namedKey;

    static FileType readFrom(ObjectDataReader dataInput) throws IOException {
        // The category that writeTo put first selects the subclass that reads the rest; any
        // category not listed here is read as a Segment.
        AddressCategory t = AddressCategory.readFrom(dataInput);
        if (t == AddressCategory.EXTENSION) {
            return Extension.readFrom(dataInput);
        }
        if (t == AddressCategory.CONFERENCE) {
            return ConferenceRoomNumber.readFrom(dataInput);
        }
        if (t == AddressCategory.APPLICATION) {
            return AppIdentifier.readFrom(dataInput);
        }
        if (t == AddressCategory.QUEUE) {
            return ServerExtension.readFrom(dataInput);
        }
        return Segment.readFrom(dataInput);
    }

    /**
     * For example, "x:101" gives "101". A colon is expected after position
     * 0. If there is no colon and assertions are off, indexOf gives -1 and the whole string comes
     * back.
     */
    protected static String afterColon(String str) {
        assert str != null;
        int p = str.indexOf(':');
        assert p > 0;
        return str.substring(p + 1);
    }

    public FileType(String extension) {
        assert extension != null;
        this.extension = extension;
    }

    public abstract AddressCategory getCategory();

    public boolean isPrivate() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    /**
     * A null argument sorts before this. A missing server sorts before a present one. After that
     * the server name decides, when there is one, then the extension.
     */
    public final int compareWith(FileType o) {
        // Ordering ignores the class, so an Extension and a Segment with the same extension and
        // server compare as 0 but are not equal.
        if (o == null) {
            return 1;
        }
        if (getServer() == null) {
            if (o.getServer() != null) {
                return -1;
            }
        } else if (o.getServer() == null) {
            return 1;
        }

        // This line runs only when both servers are present or both are missing. With both
        // missing, result is 0 and the extension strings decide, so "101" sorts before "20".
        int result = getServer() == null ? 0 : getServer().compareName(o.getServer());
        if (result != 0) {
            return result;
        }
        return extension.compareTo(o.extension);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class must match exactly, so two subclasses with the same extension and server are
        // never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FileType other = (FileType) obj;
        if (extension == null) {
            if (other.extension != null) {
                return false;
            }
        } else if (!extension.equals(other.extension)) {
            return false;
        }
        if (getServer() == null) {
            if (other.getServer() != null) {
                return false;
            }
        } else if (!getServer().equals(other.getServer())) {
            return false;
        }
        return true;
    }

    public ServerId getServer() {
        return null;
    }

    @Override
    public final int hashCode() {
        // Mixes the same two values that equals compares. For extension "a" (hash 97) and no
        // server it gives 31*(31+97)+0 = 3968.
        return 31 * ((31 * 1) + (extension == null ? 0 : extension.hashCode())) + (getServer() == null ? 0 : getServer().hashCode());
    }

    @Override
    final void writeTo(ObjectDataWriter dataOutput) throws IOException {
        // The category comes first so that readFrom can choose the subclass before the body is
        // read; writeBody must write exactly what that subclass's readFrom expects.
        getCategory().writeTo(dataOutput);
        writeBody(dataOutput);
    }

    protected abstract void writeBody(ObjectDataWriter dataOutput) throws IOException;

    @Override
    public String toString() {
        return extension;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isSingleLetter() {
        // True for a single character that is not a digit, such as "a"; "7" and "ab" both give
        // false.
        return extension.length() == 1 && !Character.isDigit(extension.charAt(0));
    }

    public boolean isExtension() {
        return false;
    }

    public boolean isSpecialFormat() {
        return false;
    }

    public boolean isBlocking() {
        return false;
    }

    public boolean isApplication() {
        return false;
    }

    public boolean isRemote() {
        return false;
    }

    public static FileType of(String type, String address) {
        assert type != null;
        assert address != null;
        // Only these five categories are handled. Any other trips the assertion, or gives null
        // when assertions are off.
        AddressCategory t = AddressCategory.fromName(type);
        if (t == AddressCategory.EXTENSION) {
            return Extension.parse(address);
        }
        if (t == AddressCategory.CONFERENCE) {
            return ConferenceRoomNumber.parse(address);
        }
        if (t == AddressCategory.APPLICATION) {
            return AppIdentifier.parse(address);
        }
        if (t == AddressCategory.QUEUE) {
            return ServerExtension.parse(address);
        }
        if (t == AddressCategory.EXTERNAL) {
            return new Segment(address);
        }
        assert false;
        return null;
    }

    public final String toKey(Namespace idMapping) {
        // The builder comes from TextPool, and toStringAndRecycle is the last use of it, so it
        // must not be kept after that call.
        Appender builder = TextPool.obtain();
        appendTo(builder, idMapping);
        return builder.toStringAndRecycle();
    }

    public void appendTo(Appender strBuilder, Namespace idMapping) {
        // The key is typeId, colon, the server descriptor (nothing when there is no server),
        // colon, extension, then any subclass suffix. For category typeId T, no server and
        // extension 101, the key is T::101.
        strBuilder.appendText(getCategory().typeId);
        strBuilder.append(':');
        ServerId server = getServer();
        if (server != null) {
            server.appendDescriptor(strBuilder, idMapping);
        }
        strBuilder.append(':');
        strBuilder.appendText(extension);
        appendSuffix(strBuilder);
    }

    public static FileType parse(String address, Namespace idMapping) {
        // Empty input gives null.
        if (Strings.isEmpty(address)) {
            return null;
        }
        List split = Strings.split(address, ':', true);
        // Only the first character of the first part selects the subclass, so it must match the
        // start of the typeId that appendTo wrote. Any other character gives null.
        switch (((String) split.get(0)).charAt(0)) {
        case '0':
            return AppIdentifier.fromList(split, idMapping);
        case '1':
            return ConferenceRoomNumber.fromList(split, idMapping);
        case '2':
            return Extension.fromList(split, idMapping);
        case '3':
            return Segment.fromList(split, idMapping);
        case '4':
            return ServerExtension.fromList(split, idMapping);
        default:
            return null;
        }
    }

    protected void appendSuffix(Appender strBuilder) {
    }

    public final void serialize(XmlWriter p) {
        // The order is category, ext, then server when present, then subclass extras, and only
        // then is the start tag closed, so serializeExtras can add attributes but nothing after
        // the tag.
        getCategory().serialize(p);
        p.setAttribute("ext", (CharSequence) extension);
        ServerId server = getServer();
        if (server != null) {
            p.setAttribute("server", server);
        }
        serializeExtras(p);
        p.closeStartTag();
    }

    protected void serializeExtras(XmlWriter p) {
    }

    public static FileType fromXml(Element element) {
        AddressCategory t = AddressCategory.fromXml(element);
        // When AddressCategory.fromXml finds no category the result is null; categories not listed
        // below are read as a Segment.
        if (t == null) {
            return null;
        }
        if (t == AddressCategory.EXTENSION) {
            return Extension.fromElement(element);
        }
        if (t == AddressCategory.CONFERENCE) {
            return ConferenceRoomNumber.fromElement(element);
        }
        if (t == AddressCategory.APPLICATION) {
            return AppIdentifier.fromElement(element);
        }
        if (t == AddressCategory.QUEUE) {
            return ServerExtension.fromElement(element);
        }
        return Segment.fromElement(element);
    }

    public CallerId getKey(String name) {
        // An empty name gives the shared empty key. "unknown" in any case, such as "UNKNOWN",
        // gives the shared key named in lower case. Other names go to the one-slot cache.
        if (Strings.isEmpty(name))
            return getEmptyKey();
        if ("unknown".equalsIgnoreCase(name)) {
            return getUnknownKey();
        }
        return getNamedKey(name);
    }

    /**
     * Only the latest name is cached: asking for "a", "b", "a" makes three CallerId objects, while
     * "a", "a" reuses one. The lock stops concurrent callers from racing on namedKey.
     */
    private synchronized CallerId getNamedKey(String name) {
        if (namedKey == null) {
            namedKey = new CallerId(this, name);
        } else if (!name.equals(namedKey.name)) {
            namedKey = new CallerId(this, name);
        }
        return namedKey;
    }

    synchronized public CallerId getUnknownKey() {
        // The key is created on first use and then reused for every later call.
        if (unknownKey == null) {
            unknownKey = new CallerId(this, "unknown");
        }
        return unknownKey;
    }

    synchronized public CallerId getEmptyKey() {
        if (emptyKey == null) {
            emptyKey = new CallerId(this, "");
        }
        return emptyKey;
    }

    @Override
    public int compareTo(Object obj) {
        // A non-FileType argument throws ClassCastException, while null reaches compareWith and
        // gives 1.
        return compareWith((FileType) obj);
    }
}
