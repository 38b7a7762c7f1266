/*
 * Remembers a position and a 16-bit value; write stores the value big-endian in two bytes at that
 * position, high byte first.
 */
package server;

class LengthPatch {

    private static final boolean assertionsOff;
    int pos;
    short value;
    final SizedBlockWriter owner;

    static
    {
        assertionsOff = !SizedBlockWriter.class.desiredAssertionStatus();
    }

    public LengthPatch(SizedBlockWriter blockWriter, int position, int value) {
        owner = blockWriter;
        pos = position;
        // With assertions enabled for SizedBlockWriter, values of 32767 or more throw; without
        // them the value is truncated to a short.
        if (!assertionsOff && value >= 32767) {
            throw new AssertionError();
        } else {
            this.value = (short) value;
            return;
        }
    }

    public void write(byte buffer[]) {
        // Example: the value 0x1234 at pos 5 sets buffer[5] to 0x12 and buffer[6] to 0x34.
        buffer[pos] = (byte) (value >>> 8 & 0xff);
        buffer[pos + 1] = (byte) (value >>> 0 & 0xff);
    }
}
