/*
 * Immutable integer rectangle value whose TYPE is a QuadSerializer. It compares by exact bounds
 * and writes its four coordinates as ints.
 */
package server;

import java.io.DataOutput;
import java.io.IOException;

public class Rectangle extends AbstractValue
{
  public static final Rectangle ZERO = new Quad(0, 0, 0, 0);

  public final int x;
  public final int y;
  public final int width;
  public final int height;

  public static final VariantType TYPE = new QuadSerializer(49);

  public Rectangle(int x, int y, int w, int h)
  {
    this.x = x;
    this.y = y;
    this.width = w;
    this.height = h;
  }

  public boolean contains(int x1, int y1)
  {
    // Bounds are half-open: with x=10 and width=5, x1=14 is inside and x1=15 is not; the same
    // holds for y and height.
    return x1 >= x && y1 >= y && x1 - x < width && y1 - y < height;
  }

  private final boolean sameBounds(int x1, int y1, int w, int h)
  {
    return x == x1 && y == y1 && width == w && height == h;
  }

  @Override
  public boolean sameValue(Value o)
  {
    // Any Rectangle, including a subclass such as the Quad in ZERO, matches when all four bounds
    // are equal.
    return (o instanceof Rectangle) ? ((Rectangle)o).sameBounds(x, y, width, height) : false;
  }

  @Override
  public VariantType getType()
  {
    return TYPE;
  }

  @Override
  public int hashCode()
  {
    // Equal bounds give equal hashes, which keeps hashCode consistent with sameValue.
    return x * y + width * height;
  }

  @Override
  public boolean isFinite()
  {
    return false;
  }

  @Override
  public boolean isSerializable()
  {
    return true;
  }

  @Override
  protected void writeBody(DataOutput out) throws IOException
  {
    assert out != null;

    out.writeInt(x);
    out.writeInt(y);
    out.writeInt(width);
    out.writeInt(height);
  }
}
