/*
 * Resolves the application's directories and files and holds its settings. A subclass supplies the
 * root, config, data and temp directories, and most getters here build a path under
 * getConfigDir(), several creating the directory on the way. init() stores the app directory in a
 * static field shared by all instances. It then fills two Properties objects by reading the same
 * file name from several directories in turn: one holds general settings, the other the test keys
 * read by getBoolean, getString and dumpTestKeys. Getters that read properties give their defaults
 * until init has run.
 */
package server;

import java.io.File;
import java.util.Properties;

public abstract class AppDirectories {

   /**
    * Static and absolute, set by init and shared by every instance.
    */
   static File appDir;

   static final String APP_DIR_KEY = "hud.app.dir";

   static final String BUILD_KEY = "hud.build";

   static final String DEBUG_KEY = "hud.debug";

   static final String USER_DIR_KEY = "hud.user.dir";

   static final String USER_HOME_KEY = "hud.user.home.dir";

   static final String VERSIONS_DIR_KEY = "hud.versions.dir";

   static final String CONFIG_KEY = "hud.config";

   static final String DATABASE_DIR = "database";

   static final String LOGS_DIR = "logs";

   static final String EDITION_KEY = "hud-edition";

   static final String DEFAULT_EDITION = "HUD";

   static final String FORCE_LICENSE_KEY = "force.license";

   static final String PROPERTIES_FILE = "hud.properties";

   static final String TEST_INI_FILE = "hud-test.ini";

   static final String TEST_INI_KEY = "hud-test-ini";

   static final String VERSIONS_DIR = "versions";

   /**
    * General settings, filled by init from the properties file; getProperty, isDebug,
    * getEditionName and getInstallType read it.
    */
   final Properties properties = new Properties();

   /**
    * Test keys, filled by init from the test ini file; only the TestKey lookups read it.
    */
   final Properties testProperties = new Properties();


   public static File getAppDir() {
      return appDir;
   }


   protected static File defaultUserDir() {
      // The system property overrides the platform default. Otherwise Windows uses a folder under
      // APPDATA and other systems use a hidden folder under the user's home, both ending in a
      // "3.0" subfolder.
      if(System.getProperty("hud.user.dir") == null) {
         if(isWindows()) {
            return new File(System.getenv("APPDATA") + System.getProperty("file.separator") + "Ixtanex"
                  + System.getProperty("file.separator") + "3.0");
         } else {
            return new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".Ixtanex"
                  + System.getProperty("file.separator") + "3.0");
         }
      } else {
         return new File(System.getProperty("hud.user.dir"));
      }
   }


   private static boolean isWindows() {
      // Matches on the start of os.name, so every Windows release name counts.
      return System.getProperty("os.name").startsWith("Windows");
   }


   public String getEdition() {
      return this.getProperty("hud-edition", "HUD");
   }


   public boolean getBooleanProperty(String _key, boolean defaultValue) {
      // A missing key reaches Value.parseBooleanOr as null, together with defaultValue.
      return Value.parseBooleanOr(this.getProperty(_key, null), defaultValue);
   }


   public File getCustomizationDir() {
      File dir = new File(this.getConfigDir(), "customization");
      // mkdirs also creates the config directory when it is absent. Its result is ignored, so a
      // failure shows only when the directory is used.
      dir.mkdirs();
      return dir;
   }


   public File getImagesDir() {
      File dir = new File(this.getCustomizationDir(), "images");
      dir.mkdirs();
      return dir;
   }


   public File getDatabaseDir() {
      // Unlike the customization and downloads getters, this does not create the directory.
      return new File(this.getConfigDir(), "database");
   }


   public File getDownloadsDir() {
      File dir = new File(this.getConfigDir(), "downloads");
      dir.mkdirs();
      return dir;
   }


   public File getLogsDir() {
      return new File(this.getConfigDir(), "logs");
   }


   public File getForceLicenseFile() {
      return new File(this.getConfigDir(), "force.license");
   }


   public File getBackupFile(String _dbName) {
      return new File(this.getConfigDir(), _dbName + ".backup");
   }


   public File getBinFile(String _dbName) {
      return new File(this.getConfigDir(), _dbName + ".bin");
   }


   public abstract File resolveFile(String first, String second);

   /** A file in the config directory. */
   public File resolveFile(String name) {
      return new File(this.getConfigDir(), name);
   }


   public abstract File getRootDir();


   String getProperty(String _key, String defaultValue) {
      assert null != _key;

      // Strings.getDefault chooses between the stored value and defaultValue.
      return Strings.getDefault(this.properties.getProperty(_key), defaultValue);
   }


   public File getConfigFile() {
      return new File(this.getConfigDir(), "config.xml");
   }


   public boolean getBoolean(TestKey flag) {
      assert null != flag;

      boolean result;
      try {
         // A test key that is absent or empty falls back to flag.defaultValue, and either value
         // goes through ObjectUtils.toBoolean. Any Throwable, including a failed conversion, is
         // logged and the default is converted instead.
         result = ObjectUtils.toBoolean(Strings.isEmpty(this.testProperties == null?null:this.testProperties.getProperty(flag.getKey()))?flag.defaultValue:this.testProperties == null?null:this.testProperties.getProperty(flag.getKey()));
      } catch (Throwable e) {
         DebugLog.logException(e);
         result = ObjectUtils.toBoolean(flag.defaultValue);
      }

      return result;
   }


   public String getString(TestKey flag) {
      assert null != flag;

      String result;
      try {
         // Same fallback as getBoolean, but the value stays a string; the default becomes text
         // through ObjectUtils.toString.
         result = Strings.isEmpty(this.testProperties == null?null:this.testProperties.getProperty(flag.getKey()))?ObjectUtils.toString(flag.defaultValue):(this.testProperties == null?null:this.testProperties.getProperty(flag.getKey()));
      } catch (Throwable e) {
         DebugLog.logException(e);
         result = ObjectUtils.toString(flag.defaultValue);
      }

      return result;
   }


   public File getThemesDir() {
      File dir = new File(this.getCustomizationDir(), "themes");
      dir.mkdirs();
      return dir;
   }


   public abstract File getConfigDir();


   public File getUserHomeDir() {
      // The hud.user.home.dir setting overrides the JVM's user.home.
      String dir = this.getProperty("hud.user.home.dir", System.getProperty("user.home"));
      return new File(dir);
   }


   public File getScenarioOutDir() {
      // A non-empty ScenarioOutDir test value is used as the path. An empty one falls back to a
      // "hud.scenarios" folder in the user home dir.
      return !"".equals(Environment.getInstance().getValue(TestKey.ScenarioOutDir))?new File(Environment.getInstance().getValue(TestKey.ScenarioOutDir)):new File(this.getUserHomeDir(), "hud.scenarios");
   }


   public abstract File getDataDir();


   public final String getPlatformVersion() {
      return PlatformInfo.getVersionString();
   }


   public abstract File getTempDir();


   /**
    * appDir must be set first: loadProperties reads from getAppDir(). The app dir and edition go
    * into properties before any files are read.
    */
   public void init(File appDir, String editionName) {
      assert null != appDir;

      // Stored absolute, so later lookups do not depend on the working directory.
      AppDirectories.appDir = appDir.getAbsoluteFile();
      this.properties.put("hud.app.dir", appDir.getAbsolutePath());
      assert !Strings.isEmpty(editionName):"Edition name is not specified";

      this.properties.put("hud-edition", editionName);
      // The property name passed equals the file name, so a system property of that name can point
      // at one more file, read last.
      this.loadProperties("hud.properties", "hud.properties", this.properties);
      // Checked after loading, so hud.version may come from any of the files read.
      assert !Strings.isEmpty(this.properties.getProperty("hud.version")):"hud.version is not specified";

      // Test keys use the same search order but go into their own Properties object.
      this.loadProperties("hud-test.ini", "hud-test.ini", this.testProperties);
   }


   public boolean isActive() {
      // False only on Windows Vista, as PlatformInfo reports it.
      return PlatformInfo.INSTANCE.isWindowsVista()?false:true;
   }


   protected void loadProperties(String fileName, String propertyName, Properties properties) {
      assert null != fileName;

      // Files are read into the same object in this order: app dir, temp dir, data dir, config
      // dir, then the path named by a system property. The abstract directory getters are called
      // here, so a subclass must be able to answer them while init runs.
      FileUtils.readProperties(new File(getAppDir(), fileName), properties);
      FileUtils.readProperties(new File(this.getTempDir(), fileName), properties);
      FileUtils.readProperties(new File(this.getDataDir(), fileName), properties);
      FileUtils.readProperties(new File(this.getConfigDir(), fileName), properties);
      // An unset or empty system property skips this last read.
      String iniPath = System.getProperty(propertyName);
      if(!Strings.isEmpty(iniPath)) {
         FileUtils.readProperties(new File(iniPath), properties);
      }

   }


   void dumpTestKeys() {
      Appender buf = TextPool.obtain();
      buf.appendText("TestKeys begin --------------------------------------\n");
      TestKey[] keys = TestKey.values();
      int count = keys.length;

      // Writes one line per TestKey in the form key=value. A key whose lookup throws is logged and
      // left out, and the rest are still listed.
      for(int index = 0; index < count; ++index) {
         TestKey key = keys[index];

         try {
            String value = this.getString(key);
            buf.appendText(key.getKey() + "=" + value + "\n");
         } catch (Exception e) {
            DebugLog.logException(e);
         }
      }

      buf.appendText("TestKeys end --------------------------------------\n");
      DebugLog.logInfo(buf.finish());
   }


   public File getAvatarsDir() {
      File dir = new File(this.getConfigDir(), "avatars");
      dir.mkdirs();
      return dir;
   }


   public File getContactsDir() {
      File dir = new File(this.getConfigDir(), "contacts");
      dir.mkdirs();
      return dir;
   }


   public File getConferenceRoomsFile() {
      File file = new File(this.getConfigDir(), "conferenceRooms");
      // The parent is the config directory itself, so this creates that directory, not a folder
      // for the file.
      file.getParentFile().mkdirs();
      return file;
   }


   public File getFormattingRulesFile() {
      File file = new File(this.getConfigDir(), "formattingRules");
      file.getParentFile().mkdirs();
      return file;
   }


   public File getCallsDir() {
      File dir = new File(this.getConfigDir(), "calls");
      dir.mkdirs();
      return dir;
   }


   public File getRosterFile() {
      File configDir = this.getConfigDir();
      // Only the config directory is created; the returned file may not exist yet.
      configDir.mkdirs();
      return new File(configDir, "roster");
   }


   public File getQueuesFile() {
      File configDir = this.getConfigDir();
      configDir.mkdirs();
      return new File(configDir, "queues");
   }


   public File getScenariosDir() {
      File dir = this.getConfigDir();
      dir.mkdirs();
      // The config dir is created but the scenarios directory inside it is not, unlike
      // getCallsDir.
      return new File(dir, "scenarios");
   }


   public boolean isDebug() {
      // An absent key means false. Otherwise Boolean.parseBoolean decides, so only "true" in any
      // letter case enables debug.
      return !this.properties.containsKey("hud.debug")?false:Boolean.parseBoolean(this.properties.getProperty("hud.debug"));
   }


   public String getEditionName() {
      // Unlike getEdition there is no default, so this gives null before init has set the edition.
      return this.properties.getProperty("hud-edition");
   }


   public File getVmFile(String filePath) {
      File configDir = this.getConfigDir();
      configDir.mkdirs();
      // The file sits under a "vm" folder in the config dir, and filePath may hold further
      // folders. Only the config dir is created here.
      return new File(configDir + File.separator + "vm", filePath);
   }


   public abstract File resolveDir(String name);


   public boolean isPackaged() {
      // Always false here; being public and not final, a subclass may override it.
      return false;
   }


   public String getInstallType() {
      return this.properties.getProperty("hud.install.type");
   }
}
