/*
 * Reads and writes records at byte offsets in a single file opened for reading and writing,
 * through the file's channel. append places a record at the current end and returns that offset
 * for later reads. close forces data to disk and drops the handles. rename reopens the store on
 * another file in the same folder.
 */
package server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

class FileStore {

   private RandomAccessFile file;

   private FileChannel channel;

   private File path;

   /**
    * Holds 12 bytes and is reused by every getLong call.
    */
   private final ByteBuffer buffer = ByteBuffer.allocate(12);


   public FileStore(File path) throws FileNotFoundException {
      assert null != path;

      this.path = path;
      this.open();
   }

   public long append(RecordBuffer record) throws IOException {
      // The length before writing is where the new record starts.
      long position = this.file.length();
      this.writeFrom(record, position);
      return position;
   }


   public void close() throws IOException {
      // true also forces the file's metadata to disk.
      this.channel.force(true);
      this.channel.close();
      // Nulled, so a call after close fails instead of using a closed channel.
      this.channel = null;
      this.file.close();
      this.file = null;
   }

   public long getLong(long position) throws IOException {
      this.buffer.clear();
      // Reads up to 12 bytes; getLong takes the first 8 in big-endian order, the ByteBuffer
      // default.
      this.channel.read(this.buffer, position);
      this.buffer.flip();
      return this.buffer.getLong();
   }

   public long length() throws IOException {
      return this.file.length();
   }

   private void open() throws FileNotFoundException {
      // Mode "rw" creates the file when it does not exist.
      this.file = new RandomAccessFile(this.path, "rw");
      this.channel = this.file.getChannel();
   }

   public void readInto(RecordBuffer record, long position) throws IOException {
      record.prepareRead();
      this.channel.read(record.buffer, position);
      record.finishRead();
   }

   public void rename(String name, String suffix) throws IOException {
      this.close();
      // The new file is name plus suffix, in the same directory as the current one.
      this.path = new File(this.path.getParentFile(), name + suffix);
      this.open();
   }

   public void writeFrom(RecordBuffer record, long position) throws IOException {
      record.prepareWrite();
      this.channel.write(record.buffer, position);
   }
}
