/*
 * Decodes a length-prefixed byte array from a data stream into a BinaryPayload, where a length of
 * -1 means a payload with no array and any other negative length is an error.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;

final class BytesValueReader extends VariantType {

    BytesValueReader(int type) {
        super(type);
    }

    @Override
    protected Value readValue(DataInput input, byte trueType) throws IOException {
        int length = input.readInt();

        if (length == -1) {
            return new BinaryPayload(null);
        }
        if (length < 0) {
            throw new IOException("invalid byte array length: " + length);
        }
        // Reads in 8192-byte chunks past that size, so a declared length larger than the stream
        // holds ends in EOFException from readFully after at most the bytes present, instead of
        // allocating the full declared size first.
        byte[] b = readBytes(input, length);

        return new BinaryPayload(b);
    }

    private static byte[] readBytes(DataInput input, int length) throws IOException {
        final int chunk = 8192;

        // Lengths up to 8192, including 0, are read straight into an array of exact size.
        if (length <= chunk) {
            byte[] b = new byte[length];
            input.readFully(b);
            return b;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int remaining = length;

        while (remaining > 0) {
            int n = Math.min(remaining, chunk);
            input.readFully(buf, 0, n);
            out.write(buf, 0, n);
            remaining -= n;
        }

        return out.toByteArray();
    }
}
