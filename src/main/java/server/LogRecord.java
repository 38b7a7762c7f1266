/*
 * An immutable log entry that holds a level, message, throwable and optional source location, and
 * prints itself in a fixed text layout. Logger passes the stream and date format to writeTo.
 */
package server;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;

public class LogRecord {
  /**
   * Milliseconds subtracted from the clock when a record is printed; shared by every record.
   */
  public static long timeOffset;

  private final Level level;
  private final String message;
  private final Throwable t;
  private final StackTraceElement location;

  public LogRecord( final Level level,
                    final String message,
                    final Throwable t,
                    final StackTraceElement location )
  {
    this.level = level;
    this.message = message;
    this.t = t;
    this.location = location;
  }

  /**
   * Prints the time of writing, not of creation, then " LOCATION:" and the location when there is
   * one, ending the first line. Next come the level name and the message, or an empty line. Last
   * come the stack trace and a blank line when there is a throwable.
   */
  public void writeTo( final PrintStream stream,
                       final DateFormat logFormat )
  {
    // Shift the timestamp by the configured offset.
    stream.print(
      logFormat.format( new Date( System.currentTimeMillis() - timeOffset ) )
    );
    if( location != null ) {
      stream.println( " LOCATION:" + location.toString() );
    } else {
      stream.println();
    }
    stream.print( level.getName() + " " );
    if( message != null ) {
      stream.println( message );
    } else {
      stream.println();
    }
    if( t != null ) {      
      t.printStackTrace( stream );
      stream.println();
    }
  }
}
