/*
 * Fixed-size buffer for one record or table row, backed by a heap ByteBuffer. prepareRead clears
 * it so it can be filled, and finishRead flips it so the filled bytes can be consumed.
 * prepareWrite flips it as well. Each get and put acts at the current position and advances it by
 * the width of its type.
 */
package server;

import java.nio.ByteBuffer;

/**
 * Fixed-size byte buffer for one record or one table row; values are read and written at its
 * current position.
 */
class RecordBuffer {

    final ByteBuffer buffer;

    RecordBuffer(int size) {
        // The capacity is fixed. A put beyond it throws BufferOverflowException, and a get beyond
        // the limit throws BufferUnderflowException.
        buffer = ByteBuffer.allocate(size);
    }

    void prepareRead() {
        buffer.clear();
    }

    void finishRead() {
        // flip sets the limit to the current position and moves the position to 0; after 12 bytes
        // are put, the limit is 12.
        buffer.flip();
    }

    void prepareWrite() {
        buffer.flip();
    }

    byte get() {
        return buffer.get();
    }

    void put(byte b) {
        buffer.put(b);
    }

    char getChar() {
        return buffer.getChar();
    }

    void putChar(char c) {
        buffer.putChar(c);
    }

    int getInt() {
        return buffer.getInt();
    }

    void putInt(int i) {
        buffer.putInt(i);
    }

    long getLong() {
        return buffer.getLong();
    }

    void putLong(long l) {
        buffer.putLong(l);
    }

    double getDouble() {
        return buffer.getDouble();
    }

    void putDouble(double d) {
        buffer.putDouble(d);
    }
}
