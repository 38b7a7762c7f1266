/*
 * Resolves the application's directories as a chain. The config directory is the hud.user.dir
 * property or defaultUserDir. The temp directory is a versions folder unless the versions-dir
 * property names one. The data directory appends the platform version, and the root appends
 * plugins; resolveDir and resolveFile build paths under that root.
 */
package server;

import java.io.File;

public class PathResolver extends AppDirectories
{
  private static final String PLUGINS_DIR = "plugins";

  private static File defaultVersionsDir()
  {
    return new File(getAppDir(), "versions");
  }

  @Override
  public File resolveFile(String dirName, String fileName)
  {
    assert dirName != null;
    assert fileName != null;

    File dir = new File(getRootDir(), dirName);
    return new File(dir, fileName);
  }

  @Override
  public File resolveDir(String dirName)
  {
    return new File(getRootDir(), dirName);
  }

  @Override
  public File getRootDir()
  {
    return new File(getDataDir(), PLUGINS_DIR);
  }

  @Override
  public final File getConfigDir()
  {
    String userDir = getProperty("hud.user.dir", null);
    return userDir == null ? defaultUserDir() : new File(userDir);
  }

  @Override
  public final File getDataDir()
  {
    File tempDir = getTempDir();
    return new File(tempDir, getPlatformVersion());
  }

  @Override
  public File getTempDir()
  {
    //a defined versions dir property is used as it is
    if(properties.containsKey(VERSIONS_DIR_KEY))
    {
      return new File(properties.getProperty(VERSIONS_DIR_KEY));
    }

    // An active install takes versions under the app directory, an inactive one under the config
    // directory. Example: inactive with hud.user.dir set to /u gives a root of
    // /u/versions/<platform version>/plugins.
    boolean activeVersion = isActive();

    File activeDir = new File(getAppDir(), "versions");
    File inactiveDir = new File(getConfigDir(), "versions");

    return (activeVersion ? activeDir : inactiveDir);
  }

  @Override
  public boolean isPackaged()
  {
    return PlatformInfo.INSTANCE.isWindows() || PlatformInfo.INSTANCE.isMacOs();
  }
}
