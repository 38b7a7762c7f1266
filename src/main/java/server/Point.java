/*
 * Immutable integer point that is serialized as variant 47. writeBody emits x and then y as 4-byte
 * ints, and POINT_TYPE's readValue reads them back in that order to rebuild a Point. sameValue
 * treats two points as equal when both coordinates match.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A point value, variant 47: x and y, written as two 4-byte ints.
 */
public final class Point extends AbstractValue {

    public static final VariantType POINT_TYPE = new VariantType(47) {
        @Override
        protected Value readValue(DataInput in, byte flags) throws IOException {
            // Reads x before y, the order writeBody writes them in; swapping these reads would
            // transpose every decoded point.
            int x = in.readInt();
            return new Point(x, in.readInt());
        }
    };

    public final int x;
    public final int y;

    private Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point of(int x, int y) {
        return new Point(x, y);
    }

    @Override
    public boolean sameValue(Value o) {
        return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
    }

    @Override
    public VariantType getType() {
        return POINT_TYPE;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2) hashes to 1*31+2 = 33, and so does (0, 33); sameValue still tells such
        // points apart.
        return x * 31 + y;
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        out.writeInt(x);
        out.writeInt(y);
    }
}
