/*
 * A troubleshooting check for the server properties file. It reports whether a fixed default path
 * or server.properties in the configured directory exists, loads both, lets the installed values
 * override the defaults, and stores the merged set on CommandLine.INSTANCE. It then reports
 * whether a server ID and an auto-update client URL are set. The permission, group and owner
 * getters return fixed expected values.
 */
package server;

import com.ixtanex.hudserver.troubleshooter.CommandLine;
import com.ixtanex.hudserver.troubleshooter.FileCheck;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ServerPropertiesCheckTask extends FileCheck {
    public static final TroubleshootCommand propertiesCheck = new ServerPropertiesCheck("installation-server-properies");
    
    @Override
    public void execute() {
        boolean exists = checkFile(defaultServerPropertiesFile(), false);
        // Because |= does not short-circuit, the second file is always checked and reported even
        // when the first one exists.
        exists |= checkFile(installedServerPropertiesFile(), false);
        output.printResult("At least one file must exists:\n " + defaultServerPropertiesFile().getAbsolutePath() + '\n' + installedServerPropertiesFile().getAbsolutePath(), exists);

        Properties defaultProps = loadProperties(defaultServerPropertiesFile());
        Properties installedProps = loadProperties(installedServerPropertiesFile());
        // copyProperties writes its second argument into its first, so an installed value replaces
        // a default with the same key, and keys found only in the defaults stay.
        copyProperties(defaultProps, installedProps);
        // The set is empty only when neither file gave any property, which includes both files
        // being unreadable, since loadProperties then returns an empty set.
        if (defaultProps.isEmpty()) {
            output.printResult("Both files are empty:\n " + defaultServerPropertiesFile().getAbsolutePath()
                    + '\n' + installedServerPropertiesFile().getAbsolutePath(), false);
        }
        // The merged set is stored even when it is empty.
        CommandLine.INSTANCE.properties = defaultProps;

        String serverId = defaultProps.getProperty("instance.serverId");
        // A missing property prints as "null" inside the quotes.
        output.printResult("Check server ID (instance.serverId)=\"" + serverId + "\"", !Strings.isEmpty(serverId));

        String autoupdateUrl = defaultProps.getProperty("auto-update.client.url");
        output.printResult("Check autoupdate url (auto-update.client.url)", !Strings.isEmpty(autoupdateUrl));
        // The URL line is printed as a pass whenever the property exists, even if its value is
        // empty.
        if (autoupdateUrl != null) output.printResult("URL="+autoupdateUrl, true);
    }

    private void copyProperties(Properties dst, Properties src) {
        for (Object key : src.keySet()) {
            dst.put(key, src.get(key));
        }
    }
    
    @Override
    public String getPermission() {
        return "-rw-r--r--";
    }

    @Override
    public String getGroup() {
        return "nobody";
    }
    
    @Override
    public String getOwner() {
        return "nobody";
    }

    @Override
    public File getFile() {
        assert(false);
        return defaultServerPropertiesFile();
    }

    private File installedServerPropertiesFile() {
        File configDir = CommandLine.INSTANCE.getConfigDir();
        return new File(configDir, "server.properties");
    }

    private File defaultServerPropertiesFile() {
        return new File("/usr/local/examplevoip/hud3.0/conf/server.properties");
    }

    @Override
    public boolean isExistenceRequired() {
        assert(false);
        return true;
    }
    
    /**
     * Any error while opening or loading returns whatever had been loaded before it, and finally
     * closes the stream in every case.
     */
    public static Properties loadProperties(File file) {
        assert(file != null);
        Properties prop = new Properties();
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            prop.load(inputStream);
        } catch (Exception e) {
            return prop;
        } finally {
            closeQuietly(inputStream);
        }
        return prop;
    }
    
    /**
     * Null is accepted, and any error from close is ignored.
     */
    public static void closeQuietly(InputStream is) {
      try {
        if (is != null) is.close();
      } catch ( Throwable t ) {
      }
    }
    
}
