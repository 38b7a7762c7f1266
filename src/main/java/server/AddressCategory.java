/*
 * Maps five fixed address categories to a name and a one-byte id, with one shared instance per
 * category so callers can compare them with ==. The byte id is what both the binary form (writeTo
 * and readFrom) and the XML "type" attribute (serialize and fromXml) carry. The name is what
 * toString shows and what fromName and fromString look up.
 */
package server;

import java.io.IOException;

public class AddressCategory extends Writable {

    /**
     * These ids are the stored values, so changing one stops data already written with the old id
     * from reading back as the same category.
     */
    private static final byte TYPE_ID_APPLICATION = 0;
    private static final byte TYPE_ID_CONFERENCE = 1;
    private static final byte TYPE_ID_EXTENSION = 2;
    private static final byte TYPE_ID_EXTERNAL = 3;
    private static final byte TYPE_ID_QUEUE = 4;

    public static final AddressCategory APPLICATION = new AddressCategory("application", TYPE_ID_APPLICATION);
    public static final AddressCategory CONFERENCE = new AddressCategory("conference", TYPE_ID_CONFERENCE);
    public static final AddressCategory EXTENSION = new AddressCategory("extension", TYPE_ID_EXTENSION);
    public static final AddressCategory EXTERNAL = new AddressCategory("external", TYPE_ID_EXTERNAL);
    public static final AddressCategory QUEUE = new AddressCategory("queue", TYPE_ID_QUEUE);

    public final String type;
    public final byte typeId;

    /**
     * Reverses writeTo: one byte picks the category, e.g. a byte of 4 gives QUEUE. An unknown byte
     * trips the assertion when assertions are on and otherwise yields EXTENSION.
     */
    static AddressCategory readFrom(DataReader objectDataReader) throws IOException {
        int typeId = objectDataReader.readByte();
        switch (typeId) {
            case TYPE_ID_APPLICATION:
                return APPLICATION;

            case TYPE_ID_CONFERENCE:
                return CONFERENCE;

            case TYPE_ID_EXTENSION:
                return EXTENSION;

            case TYPE_ID_EXTERNAL:
                return EXTERNAL;

            case TYPE_ID_QUEUE:
                return QUEUE;

            default:
                assert false;
                return EXTENSION;
        }
    }

    /**
     * Private, so the five constants are the only instances.
     */
    private AddressCategory(String type, byte typeId) {
        this.type = type;
        this.typeId = typeId;
    }

    public String toString() {
        return type;
    }

    /**
     * The type whose name (as toString gives it) is name; null when none has it.
     */
    public static AddressCategory fromName(String name) {
        // Linear scan over the five constants; a null name matches none and gives null.
        AddressCategory[] all = {APPLICATION, CONFERENCE, EXTENSION, EXTERNAL, QUEUE};
        for (AddressCategory t : all) {
            if (t.type.equals(name)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public void writeTo(ObjectDataWriter dataOutput) throws IOException {
        dataOutput.writeByte(typeId);
    }

    /**
     * Unlike fromName, an unknown name trips an assertion when assertions are on and returns null
     * otherwise.
     */
    static AddressCategory fromString(String type) {
        assert type != null;
        if (APPLICATION.type.equals(type)) {
            return APPLICATION;
        }
        if (CONFERENCE.type.equals(type)) {
            return CONFERENCE;
        }
        if (EXTENSION.type.equals(type)) {
            return EXTENSION;
        }
        if (EXTERNAL.type.equals(type)) {
            return EXTERNAL;
        }
        if (QUEUE.type.equals(type)) {
            return QUEUE;
        }
        assert false;
        return null;
    }

    public void serialize(XmlWriter xml) {
        // Writes the numeric id, not the name, e.g. type="1" for CONFERENCE.
        xml.setAttribute("type", typeId);
    }

    public static AddressCategory fromXml(Element elem) {
        String type = elem.getAttribute("type");
        try {
            // A value parseInt rejects, such as "queue" or null, yields null; a number outside 0
            // to 4 falls to the default in fromTypeId.
            int typeId = Integer.parseInt(type);
            return fromTypeId(typeId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static AddressCategory fromTypeId(int typeId) {
        switch (typeId) {
            case TYPE_ID_APPLICATION:
                return APPLICATION;

            case TYPE_ID_CONFERENCE:
                return CONFERENCE;

            case TYPE_ID_EXTENSION:
                return EXTENSION;

            case TYPE_ID_EXTERNAL:
                return EXTERNAL;

            case TYPE_ID_QUEUE:
                return QUEUE;

            default:
                assert false;
                return EXTENSION;
        }
    }
}
