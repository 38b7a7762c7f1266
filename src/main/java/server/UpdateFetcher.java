package server;

import java.net.URL;

/**
 * Fetches the update description from one update host. The UpdateXML setting, when set, names the
 * description's URL instead.
 */
final class UpdateFetcher {

    private UpdateFetcher() {
    }

    /**
     * Returns the parsed description, or null when the host gave none.
     */
    static UpdateResponse fetchUpdate(String host, int port, String user, String password, String protocol)
            throws Exception {
        String url = Environment.getInstance().getString(TestKey.UpdateXML);
        if (Strings.isEmpty(url)) {
            url = protocol + host + ':' + port + "/public/update?os="
                    + PlatformInfo.INSTANCE.getOsNameNormalized() + "&v=" + PlatformInfo.getVersionString();
        }
        DownloadConnection connection = new DownloadConnection();
        try {
            if (connection.connect(new URL(url), user, password) != ConnectResult.OK) {
                return null;
            }
            return UpdateInfoParser.parse(connection.getInputStream());
        } finally {
            connection.close();
        }
    }
}
