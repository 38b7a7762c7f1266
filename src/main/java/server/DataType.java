/*
 * Defines an abstract store of named entries, with drop, read, list and exists, and fromFile
 * builds the file-backed FileTableStore for a given File. It also keeps a static table of value
 * codecs, each filed at the slot given by its own getID, so typeById maps a stored type id back to
 * its codec.
 */
package server;

import java.io.File;
import java.io.IOException;

public abstract class DataType
{
    public static final ValueCodec BOOLEAN_TYPE;
    public static final ValueCodec INT_TYPE;
    public static final ValueCodec STRING_TYPE;
    public static final ValueCodec NULL_TYPE;
    public static Value DEFAULT_VALUE = Value.fromInt(1);
    public static int VERSION = 2;
    public static final ValueCodec LONG_TYPE;
    public static final ValueCodec FLOAT_TYPE;
    public static final ValueCodec DOUBLE_TYPE;

    /**
     * Seven slots: typeById throws ArrayIndexOutOfBoundsException for an id outside 0 to 6 and
     * returns null for a slot no codec claimed.
     */
    private static final ValueCodec[] typeRegistry = new ValueCodec[7];
    
    public static void closeQuietly(FileHandle handle) {
        // A null handle is ignored; otherwise release is called once.
        if(handle == null) {
            return;
        }
        handle.release();
    }
    
    public static ValueCodec typeById(int id) {
        return typeRegistry[id];
    }
    
    static
    {
        // Each line files a codec under its own ID and also keeps it in a constant; two codecs
        // with the same ID would leave only the later one in the table.
        NULL_TYPE = (typeRegistry[NullCodec.INSTANCE.getID()] = NullCodec.INSTANCE);
        BOOLEAN_TYPE = (typeRegistry[BooleanType.INSTANCE.getID()] = BooleanType.INSTANCE);
        INT_TYPE = (typeRegistry[IntType.INSTANCE.getID()] = IntType.INSTANCE);
        LONG_TYPE = (typeRegistry[LongValueType.INSTANCE.getID()] = LongValueType.INSTANCE);
        STRING_TYPE = (typeRegistry[StringSerializer.INSTANCE.getID()] = StringSerializer.INSTANCE);
        FLOAT_TYPE = (typeRegistry[IntValueSerializer.INSTANCE.getID()] = IntValueSerializer.INSTANCE);
        DOUBLE_TYPE = (typeRegistry[DoubleType.INSTANCE.getID()] = DoubleType.INSTANCE);
    }
    
    public static final DataType fromFile(File file)
    {
        return new FileTableStore(file);
    }
    
    public abstract void drop(final String name) throws IOException;
    
    public abstract FileHandle read(final String name) throws IOException;
    
    public abstract String[] list();
    
    public abstract boolean exists(final String name);
}
