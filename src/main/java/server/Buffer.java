/*
 * Wraps a ByteBuffer together with a handle and the BufferPool it came from. release and recycle
 * pass the wrapper back to that pool, and do nothing when there is no pool. Views made by slice
 * share content but are cut off from the pool.
 */
package server;

import java.nio.ByteBuffer;

public class Buffer {
  public final ByteBuffer buffer;
  public final long handle;
  public final BufferPool pool;
  public boolean pooled = true;
  public boolean readOnly;
  private ElementList owner;
  private int ownerIndex;

  /**
   * A buffer made here has no pool and handle 0, so release and recycle do nothing on it.
   */
  public Buffer( ByteBuffer buffer ) {
    this.buffer = buffer;
    this.handle = 0;
    this.pool = null;
    this.readOnly = false;
  }

  public Buffer( ByteBuffer buffer, long handle, BufferPool pool ) {
    this.buffer = buffer;
    this.handle = handle;
    this.pool = pool;
  }

  /**
   * Takes handle, pool and readOnly from source. pooled stays true and owner is not copied.
   */
  public Buffer( ByteBuffer buffer, Buffer source ) {
    this.buffer = buffer;
    this.handle = source.handle;
    this.pool = source.pool;
    this.readOnly = source.readOnly;
  }

  public ByteBuffer getContent() {
    return buffer;
  }

  public void release() {
    if( pool != null ) {
      pool.release( this );
    }
  }

  public void recycle() {
    if( pool != null ) {
      pool.recycle( this );
    }
  }

  public void setOwner( final ElementList owner, final int ownerIndex ) {
    this.owner = owner;
    this.ownerIndex = ownerIndex;
  }

  /**
   * The slice is built with the one-argument constructor, so it has handle 0 and no pool, and
   * release or recycle on it never reaches the pool. It is marked unpooled but keeps this buffer's
   * owner and index.
   */
  public Buffer slice() {
    Buffer result = new Buffer( buffer.slice() );
    result.readOnly = readOnly;
    result.pooled = false;
    result.owner = owner;
    result.ownerIndex = ownerIndex;
    return result;
  }
}
