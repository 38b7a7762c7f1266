/*
 * Makes one request to a URL. connect opens it with the configured timeouts, headers and optional
 * Basic credentials, maps the HTTP status or failure to a ConnectResult, and keeps the connection
 * and body stream in fields. getInputStream, getMd5 and getFileName read that state, and close
 * releases it, so each use runs connect, then the reads, then close.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * One HTTP(S) GET with optional basic credentials and extra request headers, such as a Range.
 */
public class DownloadConnection {

    private final int connectTimeout;
    private final int readTimeout;
    /**
     * Insertion-ordered, so headers go out in the order setHeader was called; setting a name again
     * replaces its earlier value.
     */
    private final Map headers = new LinkedHashMap();
    private URLConnection connection;
    private InputStream in;

    public DownloadConnection() {
        // Both timeouts default to 30000 ms.
        this(30000, 30000);
    }

    public DownloadConnection(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Sends the request. OK means a 2xx answer whose body getInputStream then reads.
     */
    public ConnectResult connect(URL url, String user, String password) {
        try {
            connection = url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(false);
            // Custom headers are set before Authorization, so an "Authorization" header from
            // setHeader is replaced whenever user is given.
            for (Object o : headers.entrySet()) {
                Map.Entry header = (Map.Entry) o;
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            if (user != null) {
                // A null password is sent as empty: user "a" gives "a:" before base64 encoding.
                String credentials = user + ':' + (password == null ? "" : password);
                connection.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            // Only HTTP connections have their status checked; other URL kinds count as OK once
            // their stream opens.
            if (connection instanceof HttpURLConnection) {
                // getResponseCode sends the request. 404 and 503 get their own results before the
                // general range check, so 304 or 500 gives ERROR.
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    return ConnectResult.FILE_NOT_FOUND;
                }
                if (code == HttpURLConnection.HTTP_UNAVAILABLE) {
                    return ConnectResult.MAINTENANCE;
                }
                if (code < 200 || code > 299) {
                    return ConnectResult.ERROR;
                }
            }
            in = connection.getInputStream();
            return ConnectResult.OK;
        } catch (SSLException e) {
            DebugLog.logException(e);
            return ConnectResult.SSL_HANDSHAKE_FAILED;
        } catch (IOException e) {
            DebugLog.logException(e);
            return ConnectResult.NO_CONNECT;
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    /**
     * The MD5 of the body as hex, from the Content-MD5 header, or null when the server sent none.
     */
    public String getMd5() {
        return connection == null ? null : connection.getHeaderField("Content-MD5");
    }

    /**
     * The file name from Content-Disposition, else the last segment of the URL path.
     */
    public String getFileName() {
        // Needs the connection from connect; before connect or after close the field is null.
        String disposition = connection.getHeaderField("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                // Nine is the length of "filename=": 'attachment; filename="a.zip"' gives a.zip.
                return disposition.substring(i + 9).replace("\"", "").trim();
            }
        }
        String path = connection.getURL().getPath();
        // Takes the text after the last '/'; a path ending in '/' gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Close failures are only logged. Both fields are cleared, so getMd5 returns null afterwards.
     */
    public void close() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        in = null;
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
        connection = null;
    }
}
