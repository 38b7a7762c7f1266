/*
 * Writes XML text through a character buffer to a Writer, an OutputStream or a file. It moves the
 * buffer to the target whenever the buffer grows past 16384 characters. close flushes what is left
 * and closes the target.
 */
package server;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class ChunkedWriter extends AbstractXmlWriter implements Closeable {

   private final Writer out;


   public ChunkedWriter(Writer out, CharsetEncoder enc) {
      super(enc, 128);
      this.out = out;
   }

   public ChunkedWriter(Writer out, Charset charset) {
      this(out, charset.newEncoder());
   }

   public ChunkedWriter(OutputStream out, Charset charset) {
      this(new OutputStreamWriter(out, charset), charset.newEncoder());
   }

   public ChunkedWriter(File outputFile, Charset charset) throws FileNotFoundException {
      this(new FileOutputStream(outputFile), charset);
   }

   @Override
   public void append(char ch) {
      // The size check runs before appending, so the buffer can pass the threshold by one append
      // until the next write.
      this.flushIfFull();
      this.buffer.append(ch);
   }

   @Override
   public void writeText(CharSequence charSequence) {
      if(null != charSequence) {
         this.flushIfFull();
         this.buffer.append(charSequence);
      }
   }

   private void flushIfFull() {
      // Example: a 20000-character text appended to an empty buffer stays buffered, and the next
      // write flushes all 20000.
      if(this.buffer.length() > 16384) {
         try {
            this.flush();
         } catch (Exception e) {
            throw new RuntimeException("can\'t write", e);
         }
      }

   }

   @Override
   public void flush() {
      try {
         this.out.append(this.buffer);
         // The buffer is cleared only after a successful append, so a failed write leaves the text
         // in the buffer.
         this.buffer.setLength(0);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   @Override
   public void close() throws IOException {
      try {
         this.flush();
      } catch (Exception e) {
         FileUtils.closeWriter(this.out);
         throw new IOException(e.getMessage());
      } finally {
         // Runs on both paths, so the target is closed even when the flush fails.
         this.out.close();
      }

   }

   @Override
   public void free() {
      TextPool.release(this.buffer);
   }

   /**
    * Throws x unchanged, checked exceptions included, without declaring them; the return type only
    * lets callers write throw rethrow(e).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      throw (T) x;
   }
}
