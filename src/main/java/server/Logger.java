/*
 * Writes LogRecords to the console or to files in a log directory, with rotation and a disk-space
 * guard. The constructor creates the directory, passes it to DiskSpaceChecker and, unless console
 * logging is on, routes System.out and System.err into the debug log. Each write asks
 * DiskSpaceChecker first, then gets its stream from getPrintStream. That method opens a file
 * lazily and reopens it after rotation has closed it. In service mode records are appended to one
 * fixed file; otherwise each open creates a new file named by time and a running index.
 */
package server;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;

public class Logger {
  /**
   * Minute-level time for file names; fileIndex keeps names apart when two files open within the
   * same minute.
   */
  private static SimpleDateFormat timeFormat = new SimpleDateFormat( "yyyy-MM-dd-HH-mm" );
  private static DateFormat logFormat = new SimpleDateFormat( "yyyy.MM.dd H:mm:ss" );

  static {
    TimeZone logTimezone = TimeZone.getDefault();
    logFormat.setTimeZone( logTimezone );
  }

  /**
   * Rotation happens only once both this line limit and the byte limit are reached.
   */
  private static final int MAX_LINES_PER_FILE = 10 * 1000;
  private static final int MAX_FILE_BYTES = 1 * 1024 * 1024;

  private final File logDir;
  private final PrintStream stdOut;
  private final PrintStream stdErr;
  private PrintStream currentStream;
  private int linesWritten;
  private long openedAt;
  private int fileIndex;
  /**
   * True after a file stream opened, false after an open failed.
   */
  private boolean streamOpened;
  private int flushCounter;
  private CountingOutputStream countingStream;
  private File currentFile;
  /**
   * Set once the disk-full notice is written, so it is written only once for each period without
   * space.
   */
  private boolean logStopped = false;

  /** Logger object for writing log messages into log files.
   *
   * @param logPath full path to log directory
   */
  public Logger( String logPath) {
    logDir = new File( logPath );
    logDir.mkdirs();
    // Makes the free-space check measure the directory that logs are actually written to.
    DiskSpaceChecker.INSTANCE.logDirectory = logDir;
    // keep the original console streams
    stdOut = System.out;
    stdErr = System.err;

    // Redirect System.out/System.err into the debug log
    if( ! PlatformInfo.consoleLogging ) {
      try {
        System.setOut( new PrintStream( new LoggingOutputStream( DebugLog.SYSOUT_LEVEL ), true, "UTF-8" ) );
        System.setErr( new PrintStream( new LoggingOutputStream( DebugLog.SYSERR_LEVEL ), true, "UTF-8" ) );
      } catch( UnsupportedEncodingException ex ) {
        // Should not happen because UTF-8 is always supported
        System.exit( 0 );
      }
    }
  }

  public void write( LogRecord record ) {
    // While space is short, records are dropped. Only the first write in that period prints the
    // notice and flushes it.
    if( !DiskSpaceChecker.INSTANCE.hasFreeSpace() ) {
      if( !logStopped ) {
        PrintStream activeStream = getPrintStream();
        LogRecord diskFullMessage = new LogRecord(
          Level.SEVERE,
          "Disk full - logging stopped.",
          null,
          null
        );
        diskFullMessage.writeTo( activeStream, logFormat );
        logStopped = true;
        flushCounter = 0;
        activeStream.flush();
      }
      return;
    }

    // Clearing the flag here means a later shortage prints the notice again.
    logStopped = false;

    PrintStream activeStream = getPrintStream();
    record.writeTo( activeStream, logFormat );
    linesWritten++;
    flushCounter++;
    // The counter runs 1 to 11, so buffered output is pushed to the file on every 11th record.
    if( flushCounter > 10 ) {
      flushCounter = 0;
      activeStream.flush();
    }
  }

  private PrintStream getPrintStream() {
    // If we do logging at System.out/System.err, let's do it immediately.
    if( PlatformInfo.consoleLogging ) {
      return stdOut;
    }

    // Rotation runs first so that a stream it closes is replaced by the open below within the same
    // call.
    rotateIfNeeded();
    if( currentStream == null ) {
      try {
        currentStream = openStream();
        streamOpened = true;
      } catch( Throwable ex ) {
        streamOpened = false;
        stdOut.println("For some reasons we can't create log file. We should try sys out");
        ex.printStackTrace( stdOut );
        return stdOut;
      }
    }
    return currentStream;
  }

  private PrintStream openStream() throws FileNotFoundException, UnsupportedEncodingException {
    // Service mode without console logging appends to one fixed file; every other case opens a new
    // file.
    if( PlatformInfo.serviceMode && !PlatformInfo.consoleLogging ) {
      return doOpenStream();
    }
    return openNewFile();
  }

  private PrintStream doOpenStream() throws FileNotFoundException, UnsupportedEncodingException {
    openedAt = System.currentTimeMillis();
    fileIndex++;
    linesWritten = 0;
    flushCounter = 0;
    currentFile = new File( logDir, "hud3.0.log");
    // Opened in append mode, so earlier content survives a restart. A rotation here only resets
    // the counters and reopens the same file.
    countingStream = new CountingOutputStream(
      new BufferedOutputStream( new FileOutputStream( currentFile, true) )
    );
    return new PrintStream(
      countingStream, false, "UTF-8"
    );
  }


  private PrintStream openNewFile() throws FileNotFoundException, UnsupportedEncodingException {
    openedAt = System.currentTimeMillis();
    fileIndex++;
    linesWritten = 0;
    flushCounter = 0;
    // The file name holds the open time and the index, for example a name ending in "-3.log" for
    // the third file. Without append mode, an existing file with the same name would be truncated.
    currentFile = new File( logDir, "hud3.0-" + timeFormat.format( new Date( openedAt ) ) + "-" + fileIndex + ".log" );
    countingStream = new CountingOutputStream(
      new BufferedOutputStream( new FileOutputStream( currentFile ) )
    );
    return new PrintStream(
      countingStream, false, "UTF-8"
    );
  }

  /**
   * For example, 10000 lines that total 600 KB do not rotate; writing goes on until the byte count
   * also reaches 1 MiB.
   */
  private void rotateIfNeeded() {
    if( linesWritten < MAX_LINES_PER_FILE ) {
      return;
    }
    if( countingStream.getCount() < MAX_FILE_BYTES ) {
      return;
    }
    // After a failed open, currentStream is null and there is nothing to close.
    if( streamOpened && currentStream != null ) {
      currentStream.close();
      currentStream = null;
    }
  }

  /**
   * Does nothing in console mode or when no file is open.
   */
  public void flush() {
    if( currentStream != null ) {
      currentStream.flush();
    }
  }

  /**
   * Forces a stream open so currentFile is set before its path is read. Console logging opens no
   * file and gives "console".
   */
  public String toString() {
    getPrintStream();
    return currentFile == null ? "console" : currentFile.getAbsolutePath();
  }
}
