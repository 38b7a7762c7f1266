package server;

/**
 * Takes pooled Buffers back: release returns a buffer once, recycle empties it for its holder to
 * fill again.
 */
public class BufferPool {
  public static final BufferPool INSTANCE = new BufferPool();

  public void release( Buffer buffer ) {
    if( buffer.pooled ) {
      buffer.pooled = false;
      buffer.buffer.clear();
    }
  }

  public void recycle( Buffer buffer ) {
    buffer.buffer.clear();
  }
}
