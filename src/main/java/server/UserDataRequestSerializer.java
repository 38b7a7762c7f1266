/*
 * Serializes DataIq objects under the type name UserDataRequest at version 0, adding a timestamp
 * map of data entries after the fields the base serializer handles.
 */
package server;

import java.io.IOException;

public class UserDataRequestSerializer extends Serializer<DataIq> {

    public static final UserDataRequestSerializer INSTANCE = new UserDataRequestSerializer();

    @Override
    public void readFields(DataIq v, ObjectDataReader reader, int version) throws IOException {
        // readFields and writeFields handle the base fields first and the map last, so the two
        // orders must stay the same for the stream to round-trip.
        super.readFields(v, reader, version);
        v.dataEntries = reader.readTimestampMap();
    }

    @Override
    public void writeFields(DataIq v, ObjectDataWriter writer) throws IOException {
        super.writeFields(v, writer);
        writer.writeTimestampMap(v.dataEntries);
    }

    @Override
    protected boolean equalFields(DataIq v1, Object v, boolean attrsOnly) {
        if (v1 == v) {
            return true;
        }

        if (v1 == null || v == null) {
            return false;
        }

        if (!super.equalFields(v1, v, attrsOnly)) {
            return false;
        }
        DataIq other = (DataIq) v;
        // Two null maps count as equal; one null and one non-null map do not.
        if (v1.dataEntries == null) {
            if (other.dataEntries != null) {
                return false;
            }
        } else if (!v1.dataEntries.equals(other.dataEntries)) {
            return false;
        }
        return true;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public DataIq newInstance() {
        return new DataIq();
    }

    @Override
    public String getTypeName() {
        return "UserDataRequest";
    }


}
