package server;

/**
 * Takes pooled Buffers back: release returns a buffer once, recycle empties it for its holder to
 * fill again.
 */
public class BufferPool {
  public static final BufferPool INSTANCE = new BufferPool();
  public static final BufferPool SHARED = INSTANCE;

  public void release( Buffer buffer ) {
    if( buffer.pooled ) {
      buffer.pooled = false;
      buffer.buffer.clear();
    }
  }

  /** Gives a byte buffer back to the byte pool, when one was built. */
  public void release( byte[] buffer ) {
    BytePool pool = BytePool.instance;
    if( pool != null && buffer != null ) {
      pool.release( buffer );
    }
  }

  public void recycle( Buffer buffer ) {
    buffer.buffer.clear();
  }
}
