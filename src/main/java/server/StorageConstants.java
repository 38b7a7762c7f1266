package server;

/**
 * Layout constants of the record files: each record starts with MAGIC and three ints.
 */
final class StorageConstants {

    static final String MAGIC = "HREC";

    static final int HEADER_SIZE = MAGIC.length() * 2 + 3 * 4;

    private StorageConstants() {
    }
}
