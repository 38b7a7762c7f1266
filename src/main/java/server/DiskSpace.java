/*
 * Answers disk-usage questions for a path by running "df -P" and parsing its table. readDfTable
 * captures the output, parseDfOutput keys each row by its mount point with the header words as
 * column names, and each getter picks the first row whose mount point and the path are prefixes of
 * one another, then reads one column. Every getter runs df again, and each falls back to a fixed
 * default when no row matches.
 */
package server;

import com.sun.org.apache.xml.internal.utils.FastStringBuffer;
import com.sun.org.apache.xml.internal.utils.StringBufferPool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class DiskSpace
{
    /**
     * Header words of df -P output, used as column keys; the header ends "Mounted on", which
     * splits into "Mounted" and "on", so the mount point sits under "Mounted".
     */
    public static final String USED = "Used";
    public static final String AVAILABLE = "Available";
    public static final String CAPACITY = "Capacity";
    public static final String MOUNTED = "Mounted";
    public static final String FILESYSTEM = "Filesystem";

    /**
     * The File overloads pass the absolute path, so a relative file is first resolved against the
     * working directory.
     */
    public static int getCapacity(File f)
    {
        return getCapacity(f.getAbsolutePath());
    }

    public static int getAvailable(File f)
    {
        return getAvailable(f.getAbsolutePath());
    }

    public static String getMountPoint(File f)
    {
        return getMountPoint(f.getAbsolutePath());
    }

    public static String getFilesystem(File f)
    {
        return getFilesystem(f.getAbsolutePath());
    }

    public static int getUsed(File f)
    {
        return getUsed(f.getAbsolutePath());
    }

    public static String getMountPoint(String path)
    {
        Map dfTable = readDfTable();
        String mountPoint = "Unknown";

        Map stats = null;

        for (Iterator iterator = dfTable.keySet().iterator(); iterator.hasNext();) {
            String mounted = (String)iterator.next();
            // Takes the first key in HashMap iteration order for which either string is a prefix
            // of the other, so /var/log matches a row for / as well as one for /var, and iteration
            // order decides which wins.
            if ((mounted.startsWith(path)) || (path.startsWith(mounted))) {
                stats = (Map)dfTable.get(mounted);
                break;
            }
        }
        if (stats != null)
        {
            mountPoint = (String)stats.get("Mounted");
        }
        return mountPoint;
    }

    /**
     * Returns 0 when no row matches, otherwise the Available column in the block units df printed.
     */
    public static int getAvailable(String path)
    {
        Map dfTable = readDfTable();
        String availSpace = "0";

        Map stats = null;

        for (Iterator iterator = dfTable.keySet().iterator(); iterator.hasNext();) {
            String mounted = (String)iterator.next();
            if ((mounted.startsWith(path)) || (path.startsWith(mounted))) {
                stats = (Map)dfTable.get(mounted);
                break;
            }
        }
        if (stats != null) {
            availSpace = (String)stats.get("Available");
            // Integer.valueOf throws NumberFormatException, not caught here, for text that is not
            // a decimal int, including a number above Integer.MAX_VALUE.
            return Integer.valueOf(availSpace).intValue();
        }
        return 0;
    }

    public static int getUsed(String path)
    {
        Map dfTable = readDfTable();
        String usedSpace = "0";

        Map stats = null;

        for (Iterator iterator = dfTable.keySet().iterator(); iterator.hasNext();) {
            String mounted = (String)iterator.next();
            if ((mounted.startsWith(path)) || (path.startsWith(mounted))) {
                stats = (Map)dfTable.get(mounted);
                break;
            }
        }
        if (stats != null) {
            usedSpace = (String)stats.get("Used");
        }
        return Integer.valueOf(usedSpace).intValue();
    }

    /**
     * Returns "Unknown" when no row matches, otherwise the device named in the Filesystem column.
     */
    public static String getFilesystem(String path)
    {
        Map dfTable = readDfTable();
        String fileSystem = "Unknown";

        Map stats = null;

        for (Iterator iterator = dfTable.keySet().iterator(); iterator.hasNext();) {
            String mounted = (String)iterator.next();
            if ((mounted.startsWith(path)) || (path.startsWith(mounted))) {
                stats = (Map)dfTable.get(mounted);
                break;
            }
        }
        if (stats != null)
        {
            fileSystem = (String)stats.get("Filesystem");
        }

        return fileSystem;
    }

    /**
     * Returns the use percentage as an int, or 100 when no row matches.
     */
    public static int getCapacity(String path)
    {
        Map dfTable = readDfTable();
        String totalSpace = "100";

        Map stats = null;

        for (Iterator iterator = dfTable.keySet().iterator(); iterator.hasNext();) {
            String mounted = (String)iterator.next();
            if ((mounted.startsWith(path)) || (path.startsWith(mounted))) {
                stats = (Map)dfTable.get(mounted);
                break;
            }
        }
        if (stats != null) {
            totalSpace = (String)stats.get("Capacity");

            // strip the trailing percent sign
            totalSpace = totalSpace.substring(0, totalSpace.length() - 1);
            // "42%" has become "42" and is returned as 42.
            return Integer.valueOf(totalSpace).intValue();
        }
        return 100;
    }

    public static Map createMap()
    {
        return new HashMap();
    }

    /**
     * Exact lookup by mount point, unlike the getters' prefix match; null when no row has exactly
     * that mount point.
     */
    public static Map getDfEntry(String path)
    {
        Map dfTable = readDfTable();

        return (Map)dfTable.get(path);
    }

    /**
     * When running or parsing df fails, the failure is only logged and an empty or partly filled
     * map is returned instead of an exception.
     */
    public static Map readDfTable()
    {
        InputStream stdout = null;
        HashMap dfTable = new HashMap();
        try
        {
            FastStringBuffer buff = StringBufferPool.get();
            Process p = Runtime.getRuntime().exec("df -P");
            stdout = p.getInputStream();
            // Reads stdout in chunks of up to 50 bytes, each decoded with the default charset
            // before being appended.
            int size = 50;
            byte[] bytes = new byte[size];

            int bytesCount;
            while ((bytesCount = stdout.read(bytes, 0, size)) != -1) {
                buff.append(new String(bytes, 0, bytesCount));
            }
            // Reads all of df's output before waiting for it to exit, so a full pipe cannot stall it.
            p.waitFor();
            String dfOutput = buff.toString();

            parseDfOutput(dfTable, dfOutput);
        } catch (Exception e) {
            DebugLog.logSevereWithThrowable("Cannot check free space for logs", e);
        } finally {
            if (stdout != null) {
                try {
                    stdout.close();
                } catch (IOException e) {
                    DebugLog.logException(e);
                }
            }
        }
        return dfTable;
    }

    // Parses "df -P" output into a map from mount point to a column-name -> value map.
    private static void parseDfOutput(Map out, String dfOutput) {
        // Turns CR LF, LF CR and lone CR into LF so the output splits into lines the same way on
        // any platform.
        dfOutput = dfOutput.replace("\n\r", "\n");
        dfOutput = dfOutput.replace("\r\n", "\n");
        dfOutput = dfOutput.replace("\r", "\n");
        dfOutput = dfOutput.replace("\n", "\n");
        // Everything before the first LF is the header row; with no LF and assertions off,
        // substring throws, which readDfTable catches and logs.
        int index = dfOutput.indexOf("\n");
        assert (index != -1);
        String header = dfOutput.substring(0, index);
        String body = dfOutput.substring(index + 1);

        // Maps each header word's position to the word, e.g. 0 to "Filesystem" and 2 to "Used".
        StringTokenizer tokenizer = new StringTokenizer(header, " ");
        Map positions = new HashMap();
        int counter = 0;
        while (tokenizer.hasMoreElements()) {
            String pos = tokenizer.nextToken();
            positions.put(Integer.valueOf(counter), pos);
            counter++;
        }

        // Each row is split on spaces and each value stored under the header word at the same
        // position.
        String[] lines = body.split("\n");
        for (int i = 0; i < lines.length; i++) {
            tokenizer = new StringTokenizer(lines[i], " ");
            Map stats = new HashMap();

            counter = 0;
            String mounted = "";
            while (tokenizer.hasMoreElements()) {
                String value = tokenizer.nextToken();
                stats.put(positions.get(Integer.valueOf(counter)), value);
                // Position 5 is the mount point column, so its value becomes the row's key; a row
                // with fewer than six values keeps the key "".
                if (counter == 5) {
                    mounted = value;
                }
                counter++;
            }
            out.put(mounted, stats);
        }
    }
}
