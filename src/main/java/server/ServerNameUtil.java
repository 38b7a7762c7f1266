/*
 * Reduces hosted server names that match a fixed pattern to their four-digit id and returns other
 * names unchanged.
 */
package server;

import java.util.regex.Pattern;

public class ServerNameUtil {

	private static final Pattern SERVER_NAME_PATTERN = Pattern.compile("^s(\\d{4})x?\\.(pbxone|pbxtwo)\\.hosting\\.example$");

	public static String normalizeServerName(String serverName) {
		// For example, "s1234x.pbxone.hosting.example" becomes "1234". A blank result makes the
		// method return the name unchanged.
		String serverId = SERVER_NAME_PATTERN.matcher(serverName).replaceFirst("$1");
		if (Strings.isBlank(serverId)) {
			return serverName;
		}

		return serverId;
	}

	public static String normalizeServerName(ServerId name) {
		return normalizeServerName(name.serverName);
	}
}
