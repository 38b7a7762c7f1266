/*
 * Decides whether a server connection is configured by loading launch.properties from the data
 * directory. If username, password, servername and host are non-empty and port is positive, they
 * are handed to ConnectionManager as Values. A missing file, an empty field, or any exception,
 * including a missing or non-numeric port, yields false, so connection values are set only when
 * isEnabled returns true.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class LaunchPropertiesLoader implements Enablable {
	public boolean isEnabled() {
		Properties p = new Properties();
		File dataDir = Environment.getInstance().getLayout().getDataDir();
		File launchFile = new File(dataDir, "launch.properties");
		if (!launchFile.exists()) {
			DebugLog.logInfo("no server configured: " + launchFile + " does not exist");
			return false;
		} else {
			try {
				p.load(new FileInputStream(launchFile));
				String username = p.getProperty("username");
				String password = p.getProperty("password");
				String serverName = p.getProperty("servername");
				String host = p.getProperty("host");
				int port = Integer.parseInt(p.getProperty("port"));
				if (!Strings.isEmpty(username) && !Strings.isEmpty(password) && !Strings.isEmpty(serverName) && !Strings.isEmpty(host) && port > 0) {
					Value hostValue = Value.fromString(host);
					Value portValue = Value.fromInt(port);
					Value serverNameValue = Value.fromString(serverName);
					Value userValue = Value.fromString(username);
					Value passValue = Value.fromString(password);
					ConnectionManager.instance.setConnectionValues(hostValue, portValue, serverNameValue, userValue, passValue);
					return true;
				} else {
					return false;
				}
			} catch (Throwable ex) {
				DebugLog.logException(ex);
				return false;
			}
		}
	}
}
