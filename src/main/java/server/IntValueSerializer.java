/*
 * Singleton codec for int values stored in a fixed four bytes under codec id 5. read and write
 * move the value through buf's getInt and putInt, converting with Value.fromInt and asInt.
 */
package server;

class IntValueSerializer extends ValueCodec
{
  public static final IntValueSerializer INSTANCE = new IntValueSerializer();

  private IntValueSerializer()
  {
  }

  @Override
  public int getLength()
  {
    return 4;
  }

  @Override
  public int getID()
  {
    return 5;
  }

  @Override
  public boolean isVariableLength()
  {
    return false;
  }

  @Override
  public Value read(RecordBuffer buf, FileStore in)
  {
    assert buf != null;

    return Value.fromInt(buf.getInt());
  }

  @Override
  public void write(int startBit, int afterEndBit, RecordBuffer buf, Value value, FileStore out)
  {
    assert buf != null;
    assert value != null;

    buf.putInt(value.asInt());
  }
}
