/*
 * Reads a rectangle as four ints in the order x, y, width, height; the subtype byte is not used.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

final class QuadSerializer extends VariantType {

    QuadSerializer(int tag) {
        super(tag);
    }

    @Override
    protected Value readValue(DataInput in, byte subType) throws IOException {
        int x = in.readInt();
        int y = in.readInt();
        int width = in.readInt();
        int height = in.readInt();
        return new Rectangle(x, y, width, height);
    }
}
