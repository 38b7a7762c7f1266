/*
 * Answers whether the log directory has room, using a cached answer for 10 seconds between real
 * checks. The check is made only in service mode on Linux; everywhere else there is always room.
 * Logger sets logDirectory and asks before every record.
 */
package server;

import java.io.File;

public class DiskSpaceChecker {
  public static final DiskSpaceChecker INSTANCE = new DiskSpaceChecker();
  private static final int CHECK_INTERVAL_MS = 10 * 1000;
  private static final int MAX_USED_PERCENT = 90;

  private boolean spaceErrorLogged = false;
  /**
   * Starts at 0, so the first call always performs a real check.
   */
  private long lastCheckTime = 0;
  /** the directory Logger writes to; Logger sets it. */
  File logDirectory;
  private boolean hasFreeSpace = true;

  public boolean hasFreeSpace() {
    long now = System.currentTimeMillis();
    // A call 5 seconds after the last check returns the cached answer; one 11 seconds after it
    // checks again.
    if( now - lastCheckTime > CHECK_INTERVAL_MS ) {
      lastCheckTime = now;
      hasFreeSpace = checkFreeSpace();
    }
    return hasFreeSpace;
  }

  private boolean checkFreeSpace() {
    if( ! PlatformInfo.serviceMode || ! PlatformInfo.INSTANCE.isLinux() ) {
      return true;
    }
    try {
      // Free while the value returned for the directory is below 90.
      return DiskSpace.getCapacity( logDirectory ) < MAX_USED_PERCENT;
    } catch( Throwable ex ) {
      // Logs the failure only the first time, then treats space as available so logging goes on.
      if( ! spaceErrorLogged ) {
        DebugLog.logSevereWithThrowable( "Cannot check free space for logs", ex );
        spaceErrorLogged = true;
      }
    }
    return true;
  }
}
