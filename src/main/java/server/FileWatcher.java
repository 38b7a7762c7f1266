/*
 * Single process-wide watcher that tracks files and listeners. Only when PlatformInfo.watchFiles
 * is set at construction does it create its map and set and schedule a FileWatchTask over itself,
 * with 0 and 500 as timing arguments; otherwise both stay null and every method returns at once.
 */
package server;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FileWatcher extends KeylessObject
{
    public static final FileWatcher INSTANCE = new FileWatcher();

    /**
     * Maps each watched File to its last-modified time as a Long, or -1 for a file that did not
     * exist when added; changes are made while holding this map's lock.
     */
    Map fileTimes;
    Set listeners;

    private FileWatcher()
    {
        if (PlatformInfo.watchFiles) {
            fileTimes = new HashMap();
            listeners = new HashSet();
            Scheduler.INSTANCE.schedule(new FileWatchTask(this), 0L, 500L);
        }
    }

    public void addFile(File file)
    {
        if (fileTimes == null) {
            return;
        }
        synchronized (fileTimes) {
            // A file already present keeps its recorded time; adding it again does not overwrite
            // it.
            if (!fileTimes.containsKey(file)) {
                long mtime = -1L;
                if (file.exists()) {
                    mtime = file.lastModified();
                }
                fileTimes.put(file, new Long(mtime));
            }
        }
    }

    public void addListener(FileHandler fileHandler)
    {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(fileHandler);
        }
    }

    public void removeFile(File file)
    {
        if (fileTimes == null) {
            return;
        }
        synchronized (fileTimes) {
            fileTimes.remove(file);
        }
    }

    public void removeListener(FileHandler fileHandler)
    {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(fileHandler);
        }
    }

    public void stop()
    {
    }
}
