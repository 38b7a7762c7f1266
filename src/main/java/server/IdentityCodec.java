/*
 * Serializer for IdentityRecord that extends the pair serializer with two string fields, id and
 * type. writeFields writes the superclass fields first and then id and type as UTF strings, and
 * readFields reads them back in that same order, so the two must change together. The overrides
 * that take HtEvent cast and delegate to the typed methods, so any other record type throws
 * ClassCastException.
 */
package server;

import java.io.IOException;

public class IdentityCodec extends PairSerializer {
    public static final IdentityCodec INSTANCE = new IdentityCodec();

    public void readFields(IdentityRecord identityRecord, ObjectDataReader input, int version) throws IOException {
        super.readFields(identityRecord, input, version);
        identityRecord.id = input.readUTF();
        identityRecord.type = input.readUTF();
    }

    public void writeFields(IdentityRecord identityRecord, ObjectDataWriter output) throws IOException {
        super.writeFields(identityRecord, output);
        output.writeUTF(identityRecord.id);
        output.writeUTF(identityRecord.type);
    }

    protected boolean fieldsEqual(IdentityRecord first, Object object, boolean shallow) {
        if (first == object) {
            return true;
        }
        // This runs after the identity check, so two nulls count as equal and exactly one null
        // counts as unequal.
        if (first == null || object == null) {
            return false;
        }
        if (!super.equalsFields(first, object, shallow)) {
            return false;
        }
        IdentityRecord another = (IdentityRecord) object;
        // Compares id safely when it is null: two null ids match, and a null id never matches a
        // non-null one. Type is compared the same way below.
        if (first.id == null) {
            if (another.id != null) {
                return false;
            }
        } else if (!first.id.equals(another.id)) {
            return false;
        }
        if (first.type == null) {
            if (another.type != null) {
                return false;
            }
        } else if (!first.type.equals(another.type)) {
            return false;
        }
        return true;
    }

    /**
     * Stream format version 0; readFields receives the version found in the data.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public IdentityRecord create() {
        return new IdentityRecord();
    }

    @Override
    public String describe() {
        return "JIQ";
    }

    @Override
    protected boolean equalsFields(HtEvent target, Object object, boolean shallow) {
        return fieldsEqual((IdentityRecord) target, object, shallow);
    }

    @Override
    public void writeFields(HtEvent target, ObjectDataWriter output) throws IOException {
        writeFields((IdentityRecord) target, output);
    }

    @Override
    public void readFields(HtEvent target, ObjectDataReader input, int version) throws IOException {
        readFields((IdentityRecord) target, input, version);
    }
}
