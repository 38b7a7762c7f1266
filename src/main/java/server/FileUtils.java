/*
 * Static file and channel helpers: copying files, creating and deleting files and directory trees,
 * loading properties, reading text, lines or byte ranges, writing whole files, and closing
 * streams, readers, channels and sockets while discarding any exception from the close. Methods
 * that open and consume a resource close it in finally through the matching close helper.
 * copyFile, loadProperties, readFileText, readFully, readAllBytes and loadPropertiesInto print
 * failures and return false, null or partial data. readFirstLine, readFileInto, readStreamInto,
 * readFullyAt, ensureFileExists, openWriter, writeText and writeBytes let IOException reach the
 * caller.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Properties;

public class FileUtils
{
  public static boolean copyFile(File srcFile, File dstFile)
  {
    FileChannel inChannel = null;
    FileChannel outChannel = null;

    try
    {
      // An existing destination is deleted first. If that delete fails, createNewFile returns
      // false and the copy is abandoned.
      if(dstFile.exists()) dstFile.delete();
      if(!dstFile.createNewFile()) return false;
      
      inChannel = new FileInputStream(srcFile).getChannel();
      outChannel = new FileOutputStream(dstFile).getChannel();
      inChannel.transferTo(0, inChannel.size(), outChannel);

      return true;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Runs on both success and failure, including when a channel is still null after an early
      // failure.
      closeChannel(inChannel);
      closeChannel(outChannel);
    }

    return false;
  }

  public static void ensureFileExists(File file) throws IOException
  {
    assert file != null;

    if(file.exists()) return;

    // Missing parent directories are created before the file itself.
    File parent = file.getParentFile();
    if(parent != null) parent.mkdirs();
    file.createNewFile();
  }

  public static void deleteAllFiles(Collection files)
  {
    if(files == null) return;

    // Every element must be a File; the result of each deletion is not reported.
    for(Object file : files)
    {
      deleteRecursively((File)file);
    }
  }

  public static boolean deleteRecursively(File file)
  {
    assert file != null;
    
    // Children are deleted depth first. The first failure stops the walk and returns false,
    // leaving the remaining entries in place.
    if(file.isDirectory())
    {
      String[] children = file.list();
      
      for(int i = 0; i < children.length; i++)
      {
        boolean success = deleteRecursively(new File(file, children[i]));
        if(!success)
        {
          return false;
        }
      }
    }

    return file.delete();
  }

  /**
   * deleteOnExit removes paths in reverse order of registration. The directory is registered before
   * its children, so it is deleted last.
   */
  public static void deleteRecursivelyOnExit(File file)
  {
    assert file != null;

    file.deleteOnExit();
    // Only entries present at the time of the call are registered.
    if(file.isDirectory())
    {
      String[] children = file.list();
      for(int i = 0; i < children.length; i++)
      {
        deleteRecursivelyOnExit(new File(file, children[i]));
      }
    }
  }

  public static String fileNameWithoutExtension(String fullName)
  {
    assert fullName != null;

    String name = new File(fullName).getName();
    // Cuts at the first dot of the last path segment: "dir/archive.tar.gz" gives "archive", and
    // ".profile" gives an empty string.
    int dotIndex = name.indexOf('.');

    return dotIndex < 0 ? name : name.substring(0, dotIndex);
  }

  public static Properties loadProperties(File file)
  {
    assert file != null;

    Properties properties = new Properties();
    FileInputStream stream = null;

    try
    {
      stream = new FileInputStream(file);
      properties.load(stream);
    }
    catch(Exception e)
    {
      // Failures are printed, and the possibly empty or partial properties are still returned.
      e.printStackTrace();
    }
    finally
    {
      closeStream(stream);
    }

    return properties;
  }

  /**
   * Adds the properties of file, when it exists, to properties; later files override earlier ones.
   */
  public static void readProperties(File file, Properties properties)
  {
    if(file.isFile())
    {
      properties.putAll(loadProperties(file));
    }
  }

  public static FileWriter openWriter(File file, boolean appendFile) throws IOException
  {
    assert file != null;

    // FileWriter creates a missing file either way; appendFile decides whether existing content is
    // kept or truncated.
    if(file.exists())
    {
      return new FileWriter(file, appendFile);
    }

    return new FileWriter(file, appendFile);
  }

  public static String readFirstLine(File file) throws IOException
  {
    assert file != null;

    BufferedReader reader = null;

    try
    {
      reader = new BufferedReader(new FileReader(file));
      // Returns null for an empty file. The text is decoded with the platform default charset.
      return reader.readLine();
    }
    finally
    {
      closeReader(reader);
    }
  }

  public static String readFileText(File file)
  {
    assert file != null;

    try
    {
      Appender buffer = TextBuffers.create();
      // Reads in 32-char chunks. Any failure is printed and yields null rather than partial text.
      readFileInto(file, buffer, new char[32]);
      return buffer.getText();
    }
    catch(Throwable e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public static void readFully(File file, byte[] target, long from, int sizeToRead)
  {
    assert file != null;

    RandomAccessFile raf = null;

    try
    {
      raf = new RandomAccessFile(file, "r");
      // Errors are printed and swallowed, so target may be left partly filled.
      readFullyAt(raf, target, from, sizeToRead);
    }
    catch(Throwable e)
    {
      e.printStackTrace();
    }
    finally
    {
      closeRandomAccessFile(raf);
    }
  }

  public static byte[] readBytes(File file, long from, int sizeToRead)
  {
    assert sizeToRead > 0;
    assert from >= 0;

    // Sized exactly to the request. If the file ends early or reading fails, the unread tail stays
    // zero.
    byte[] out = new byte[sizeToRead];
    readFully(file, out, from, sizeToRead);

    return out;
  }

  public static void readFileInto(File file, Appender sb, char[] chars) throws IOException
  {
    assert file != null;

    FileReader reader = null;
    int charsRead = 0;

    try
    {
      reader = new FileReader(file);
      // Loops until read reports end of stream. The caller supplies the scratch array, whose
      // length sets the chunk size, and FileReader decodes with the platform default charset.
      while((charsRead = reader.read(chars)) > 0)
      {
        sb.append(chars, 0, charsRead);
      }
    }
    finally
    {
      closeReader(reader);
    }
  }

  public static void readStreamInto(InputStream stream, Appender sb, char[] chars) throws IOException
  {
    assert stream != null;

    InputStreamReader reader = null;
    int charsRead = 0;

    try
    {
      // Decodes as UTF-8, unlike readFileInto. Closing this reader in finally also closes the
      // caller's stream.
      reader = new InputStreamReader(stream, Charset.forName("UTF-8"));
      while((charsRead = reader.read(chars)) > 0)
      {
        sb.append(chars, 0, charsRead);
      }
    }
    finally
    {
      closeReader(reader);
    }
  }

  public static void readFullyAt(RandomAccessFile file, byte[] data, long fromPos, int sizeToRead) throws IOException
  {
    file.seek(fromPos);

    int bytesLeft = sizeToRead;
    int bytesRead = 0;
    int offset = 0;

    // Repeats reads until sizeToRead bytes arrive or read returns zero or less. Example: with 10
    // requested, reads returning 6 and then 4 give two passes, with offset 6 and then 10.
    do
    {
      bytesRead = file.read(data, offset, bytesLeft);
      offset += bytesRead;
      bytesLeft -= bytesRead;
    }
    while(bytesLeft > 0 && bytesRead > 0);
  }

  public static byte[] readAllBytes(File file)
  {
    assert file != null;

    RandomAccessFile raf = null;

    try
    {
      raf = new RandomAccessFile(file, "r");
      // The whole file goes into one array sized by the length cast to int. Any failure is printed
      // and null is returned.
      byte[] data = new byte[(int)raf.length()];
      readFullyAt(raf, data, 0, data.length);

      return data;
    }
    catch(Throwable e)
    {
      e.printStackTrace();
    }
    finally
    {
      closeRandomAccessFile(raf);
    }

    return null;
  }

  public static void closeChannel(FileChannel channel)
  {
    // No null check here, unlike closeStream. A null channel raises a NullPointerException that
    // the catch discards.
    try
    {
      channel.close();
    }
    catch(Exception e)
    {
    }
  }

  public static void closeStream(InputStream stream)
  {
    if(stream == null) return;

    try
    {
      stream.close();
    }
    catch(Throwable t)
    {
    }
  }

  public static void closeOutputStream(OutputStream outputStream)
  {
    try
    {
      outputStream.close();
    }
    catch(Exception e)
    {
    }
  }

  public static void closeRandomAccessFile(RandomAccessFile file)
  {
    try
    {
      file.close();
    }
    catch(Exception e)
    {

    }
  }

  public static void closeReader(Reader reader)
  {
    try
    {
      reader.close();
    }
    catch(Exception e)
    {
    }
  }

  public static void closeWriter(Writer writer)
  {
    try
    {
      if(writer != null) writer.close();
    }
    catch(Exception e)
    {
    }
  }

  public static void deleteQuietly(File file)
  {
    try
    {
      file.delete();
    }
    catch(Exception e)
    {
    }
  }

  public static boolean loadPropertiesInto(File file, Properties p)
  {
    assert p != null;

    try
    {
      assert file != null;
      // Returns false when the file is missing or loading fails, and true only after load
      // completes. Loaded keys overwrite existing ones in p.
      if(!file.exists()) return false;

      FileInputStream fis = null;
      try
      {
        fis = new FileInputStream(file);
        p.load(fis);
        return true;
      }
      finally
      {
        closeStream(fis);
      }
    }
    catch(Throwable e)
    {
      e.printStackTrace();
    }

    return false;
  }

  public static void writeText(File file, CharSequence value) throws IOException
  {
    assert file != null;
    assert value != null;

    FileWriter writer = null;

    try
    {
      // The old file is deleted and recreated, so the write starts empty. Text is encoded with the
      // platform default charset.
      file.delete();
      file.createNewFile();

      writer = new FileWriter(file, false);
      writer.write(value.toString());
      writer.flush();
    }
    finally
    {
      closeWriter(writer);
    }
  }

  public static void writeBytes(File file, byte[] bytes) throws IOException
  {
    assert file != null;
    assert bytes != null;

    FileOutputStream fos = null;

    try
    {
      // Same delete-and-recreate sequence as writeText, used here for raw bytes.
      file.delete();
      file.createNewFile();

      fos = new FileOutputStream(file, false);
      fos.write(bytes);
      fos.flush();
    }
    finally
    {
      closeOutputStream(fos);
    }
  }

  public static final String toEncodedHudName(String appFolder)
  {
    //generic hud name
    String[] buf = Strings.split(appFolder, '.');
    // The last dot-separated segment is replaced by "hud" and the segments are rejoined. Example:
    // if appFolder splits into "my_app" and "cfg", the name becomes "my_app.hud" and then
    // "myenappdthud".
    buf[buf.length-1] = "hud";

    String upgradeFileName = null;
    for(String st: buf)
    {
      if(upgradeFileName != null) upgradeFileName += "." + st;
      else upgradeFileName = st;
    }

    if(upgradeFileName == null) upgradeFileName = "";

    //encode '_', '@' and '.' as letter pairs
    return upgradeFileName.replace("_", "en").replace("@", "dg")
      .replace(".", "dt");
  }

  public static void closeSocketChannel(SocketChannel sc)
  {
    // The socket and the channel are closed in separate try blocks, so a failure on the first
    // still lets the second run.
    try
    {
      sc.socket().close();
    }
    catch(Throwable e)
    {}

    try
    {
      sc.close();
    }
    catch(Throwable e)
    {}
  }

  public static void closeServerSocketChannel(ServerSocketChannel sc)
  {
    try
    {
      if(sc != null) sc.socket().close();
    }
    catch(Throwable e)
    {}

    try
    {
      if(sc != null) sc.close();
    }
    catch(Throwable e)
    {}
  }

  public static void closeSelectableChannel(SelectableChannel selectableChannel)
  {
    try
    {
      selectableChannel.close();
    }
    catch(Throwable t)
    {

    }
  }
}
