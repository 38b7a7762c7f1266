package server;

public class DiskSpaceChecker {
  public static final DiskSpaceChecker INSTANCE = new DiskSpaceChecker();
  private static final int CHECK_INTERVAL_MS = 10 * 1000;
  private static final int MIN_FREE_SPACE_MB = 90;

  private boolean spaceErrorLogged = false;
  private final long lastCheckTime = 0;
  private boolean hasFreeSpace = true;

  public boolean hasFreeSpace() {
    if( Environment.currentTime() - lastCheckTime > CHECK_INTERVAL_MS ) {
      hasFreeSpace = checkFreeSpace();
    }
    return hasFreeSpace;
  }

  /**
   * Outside service mode, or on anything but Linux, no check is made and logging is always
   * allowed.
   */
  private boolean checkFreeSpace() {
    if( ! PlatformInfo.serviceMode || ! PlatformInfo.INSTANCE.isLinux() ) {
      return true;
    }
    try {
      return DiskSpace.getCapacity( AppPaths.getLogDirectory() ) < MIN_FREE_SPACE_MB;
    } catch( Throwable ex ) {
      if( ! spaceErrorLogged ) {
        DebugLog.logSevereWithThrowable( "Cannot check free space for logs", ex );
        spaceErrorLogged = true;
      }
    }
    return true;
  }
}
