package server;

/**
 * Layout of a table: its name, version and fields, each at the offset it records.
 */
class RecordTable {

    final String name;
    final String version;
    final FieldEntry[] fields;

    RecordTable(String name, String version, FieldEntry[] fields) {
        this.name = name;
        this.version = version;
        this.fields = fields;
    }

    int getRowSize() {
        int size = 0;
        for (FieldEntry field : fields) {
            size += field.type.getLength();
        }
        return size;
    }
}
