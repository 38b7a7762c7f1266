/*
 * Adapts a ByteBuffer to InputStream. Every read advances the buffer's position, so the stream and
 * any other user of the buffer share one read cursor.
 */
package server;

import java.io.InputStream;
import java.nio.ByteBuffer;

final class ByteBufferInputStream extends InputStream {
  final ByteBuffer buffer;
  
  ByteBufferInputStream( ByteBuffer buffer ) {
    this.buffer = buffer;
  }
  
  public synchronized int read() {
    if( buffer.hasRemaining() ) {
      // Masking gives 0 to 255, so a byte of value -1 is not mistaken for end of stream.
      return buffer.get() & 0xFF;
    } else {
      return -1;
    }
  }

  public synchronized int read( byte[] bytes, int off, int len ){
    // A len of 0 skips this check and returns 0, even at the end of the buffer.
    if( len > 0 && !buffer.hasRemaining() ) {
      return -1;
    }
    // Copies at most what is left: asking for 10 bytes with 4 remaining copies 4 and returns 4.
    int remaining = Math.min( len, buffer.remaining() );
    buffer.get( bytes, off, remaining );
    return remaining;
  }
}
