/*
 * Reads big-endian primitives and modified-UTF strings from a slice of a byte array in the layout
 * DataInput defines. One cursor, pos, starts at offset and moves forward with every read, and no
 * read goes past end. Fixed-width reads throw EOFException when too few bytes remain, and any
 * bytes they did find are still consumed. readUTF decodes into a char buffer that is kept between
 * calls until releaseCharBuffer drops it. readLine is not supported.
 */
package server;

import java.io.EOFException;
import java.io.UTFDataFormatException;

public class ByteArrayDataInput extends KeylessObject implements DataReader {
    /**
     * The caller's array is kept as given and only read, so later changes to it show through.
     */
    private final byte[] buffer;
    private final int offset;
    private final int length;

    /**
     * Index into buffer of the next byte to read, always between offset and end.
     */
    private int pos;
    /**
     * Exclusive limit: offset 4 and length 10 give end 14, so bytes 4 to 13 are readable.
     */
    private final int end;

    public ByteArrayDataInput(byte[] b) {
        // Covers the whole array.
        this(b, 0, b.length);
    }

    public ByteArrayDataInput(byte[] b, int offset, int length) {
        this.buffer = b;
        this.offset = offset;
        this.length = length;
        pos = offset;
        end = offset + length;
    }

    /**
     * The first allocation is exact, and later growth adds 128 spare chars so slightly longer
     * strings don't reallocate each time: a 20-char buffer asked for 30 becomes 158. Old contents
     * are not copied.
     */
    private final char[] ensureCharBuffer(int atLeast) {
        if (charBuffer == null) {
            charBuffer = new char[atLeast];
        } else if (charBuffer.length < atLeast) {
            charBuffer = new char[atLeast + 128];
        }
        return charBuffer;
    }

    public int read(byte[] b) {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) {
        // Clamping to the bytes left makes read return 0 at the end instead of -1, which readFully
        // relies on; a negative len still reaches System.arraycopy, which throws
        // IndexOutOfBoundsException.
        len = Math.min(len, end - pos);
        System.arraycopy(buffer, pos, b, off, len);
        pos += len;
        return len;
    }

    @Override
    public boolean readBoolean() throws EOFException {
        // Each byte is taken as 0..255, or -1 once pos reaches end, so a negative value marks a
        // missing byte.
        int ch = pos < end ? buffer[pos++] & 0xff : -1;
        if (ch < 0) throw new EOFException();
        return (ch != 0);
    }

    @Override
    public byte readByte() throws EOFException {
        int ch = pos < end ? buffer[pos++] & 0xff : -1;
        if (ch < 0)
            throw new EOFException();
        return (byte) (ch);
    }

    @Override
    public char readChar() throws EOFException {
        int ch1 = pos < end ? buffer[pos++] & 0xff : -1;
        int ch2 = pos < end ? buffer[pos++] & 0xff : -1;
        // Valid bytes are 0..255, so the OR is negative only when one of them is -1.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // Big-endian: bytes 0x12 and 0x34 give 0x1234.
        return (char) ((ch1 << 8) + (ch2 << 0));
    }

    @Override
    public double readDouble() throws EOFException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public float readFloat() throws EOFException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public void readFully(byte[] b) throws EOFException {
        readFully(b, 0, b.length);
    }

    @Override
    public void readFully(byte[] b, int off, int len) throws EOFException {
        if (len < 0)
            throw new IndexOutOfBoundsException();
        // Because read copies everything available at once, the loop ends after one call or fails
        // on the second, which returns 0; the bytes already copied stay in b and pos stays at end.
        int n = 0;
        while (n < len) {
            int count = read(b, off + n, len - n);
            // read() yields 0 once the end of the data is reached
            if (count <= 0)
                throw new EOFException();
            n += count;
        }
    }

    @Override
    public int readInt() throws EOFException {
        int ch1 = pos < end ? buffer[pos++] & 0xff : -1;
        int ch2 = pos < end ? buffer[pos++] & 0xff : -1;
        int ch3 = pos < end ? buffer[pos++] & 0xff : -1;
        int ch4 = pos < end ? buffer[pos++] & 0xff : -1;
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        // Bytes 00 00 01 00 give 256; with a first byte of 0x80 or more the shift overflows into
        // the sign bit, so FF FF FF FF gives -1.
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }

    @Override
    public String readLine() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long readLong() throws EOFException {
        // The bytes are longs because an int shift by 56 would use only 56 & 31 = 24 and place ch1
        // in the wrong position.
        long ch1 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch2 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch3 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch4 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch5 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch6 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch7 = pos < end ? buffer[pos++] & 0xff : -1;
        long ch8 = pos < end ? buffer[pos++] & 0xff : -1;
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0)
            throw new EOFException();
        return ((ch1 << 56) + (ch2 << 48) + (ch3 << 40) + (ch4 << 32)
                + (ch5 << 24) + (ch6 << 16) + (ch7 << 8) + (ch8 << 0));
    }

    @Override
    public short readShort() throws EOFException {
        int ch1 = pos < end ? buffer[pos++] & 0xff : -1;
        int ch2 = pos < end ? buffer[pos++] & 0xff : -1;
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // The cast keeps the low 16 bits, so FF FE gives -2, while readUnsignedShort gives 65534
        // for the same bytes.
        return (short) ((ch1 << 8) + (ch2 << 0));
    }

    @Override
    public int readUnsignedByte() throws EOFException {
        int ch = pos < end ? buffer[pos++] & 0xff : -1;
        if (ch < 0)
            throw new EOFException();
        return ch;
    }

    @Override
    public int readUnsignedShort() throws EOFException {
        int ch1 = ((pos < end) ? (buffer[pos++] & 0xff) : -1);
        int ch2 = ((pos < end) ? (buffer[pos++] & 0xff) : -1);
        if ((ch1 | ch2) < 0) throw new EOFException();
        // Result is in 0..65535 and is never negative.
        return ((ch1 << 8) + (ch2 << 0));
    }

    @Override
    public String readUTF() throws EOFException, UTFDataFormatException {
        final byte[] data = buffer;
        // The two-byte prefix counts encoded bytes, not chars. If fewer bytes remain, the prefix
        // is consumed and the string bytes are not.
        final int utflen = readUnsignedShort();
        // This local shadows the field: decoding indexes data[pos + i] without moving the cursor,
        // and the field moves by utflen only after the whole string has decoded, so a malformed
        // string leaves the cursor at its first byte.
        final int pos = this.pos;
        if (utflen > end - pos)
            throw new EOFException();

        // utflen chars always suffice because every char takes at least one byte.
        final char[] str = ensureCharBuffer(utflen);
        int ci = 0;

        // Leading ASCII bytes map one to one onto chars; the loop stops at the first byte above
        // 127 and leaves the rest to the general loop.
        int i = 0;
        while (i < utflen) {
            int c = data[pos + i] & 0xff;
            if (c > 127) {
                break;
            }
            i++;
            str[ci++] = (char) c;
        }

        while (i < utflen) {
            int c = data[pos + i] & 0xff;
            // The high nibble picks the sequence length: 0-7 one byte, 12-13 two, 14 three. A
            // continuation byte (8-11) in lead position or a lead of 15 is rejected.
            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx*/
                    i++;
                    str[ci++] = (char) c;
                    break;

                case 12:
                case 13:
                    /* 110x xxxx   10xx xxxx*/
                    i += 2;
                    // i has already moved past the whole sequence, so i > utflen means the
                    // sequence runs past the string's bytes.
                    if (i > utflen) {
                        throw new UTFDataFormatException(
                                "malformed input: partial character at end");
                    }
                    // The byte is sign-extended, but the 0xC0 mask still tests for the 10xxxxxx
                    // pattern.
                    int char2 = data[pos + i - 1];
                    if ((char2 & 0xC0) != 0x80) {
                        throw new UTFDataFormatException(
                                "malformed input around byte " + i);
                    }
                    // C3 A9 gives (0x03 << 6) | 0x29 = 0xE9; the two-byte form C0 80 gives char 0.
                    str[ci++] = (char) (((c & 0x1F) << 6) |
                            ((char2 & 0x3F) << 0));
                    break;

                case 14:
                    /* 1110 xxxx  10xx xxxx  10xx xxxx*/
                    i += 3;
                    if (i > utflen) {
                        throw new UTFDataFormatException(
                                "malformed input: partial character at end");
                    }
                    int char21 = data[pos + i - 2];
                    int char3 = data[pos + i - 1];
                    if (((char21 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80)) {
                        throw new UTFDataFormatException(
                                "malformed input around byte " + (i - 1));
                    }
                    // E2 82 AC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
                    str[ci++] = (char) (((c & 0x0F) << 12) |
                            ((char21 & 0x3F) << 6) |
                            ((char3 & 0x3F) << 0));
                    break;

                default:
                    /* 10xx xxxx,  1111 xxxx*/
                    throw new UTFDataFormatException(
                            "malformed input around byte " + i);
            }
        }
        // The number of chars produced may be less than utflen
        this.pos += utflen;
        // Only the first ci chars belong to this string; the rest of the shared buffer may hold
        // leftovers.
        return new String(str, 0, ci);
    }

    /**
     * Shared by every readUTF call; null before the first call and after releaseCharBuffer.
     */
    private char[] charBuffer;
    @Override
    public void releaseCharBuffer() {
        // The next readUTF allocates a new buffer of exactly the size it needs.
        charBuffer = null;
    }

    @Override
    public int skipBytes(int n) {
        // The skip is clamped to end and the actual count is returned: with 3 bytes left,
        // skipBytes(10) returns 3.
        int oldPos = pos;
        pos += n;
        pos = Math.min(pos, end);
        return pos - oldPos;
    }
}
