/*
 * Checks each watched file in the owner's fileTimes map against its stored time while holding that
 * map's lock, and collects the files that differ. It then copies the listener list under the
 * listeners' own lock and calls the listeners with neither lock held. A failing listener is logged
 * and the remaining listeners and files still run.
 */
package server;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One poll of the watched files: each file whose modification time changed (-1 while it is
 * absent) gets its new time recorded and is handed to every listener.
 */
final class FileWatchTask implements Runnable {

    final FileWatcher owner;

    FileWatchTask(FileWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List changed = new ArrayList();
        synchronized (owner.fileTimes) {
            for (Iterator it = owner.fileTimes.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                File file = (File) entry.getKey();
                // A deleted file changes its time to -1, so it is reported, and it is reported
                // again when it reappears; for example, a stored 1000 becomes -1.
                long mtime = file.exists() ? file.lastModified() : -1L;
                if (mtime != ((Long) entry.getValue()).longValue()) {
                    // Only the value is replaced through the entry, which the iterator allows
                    // mid-loop.
                    entry.setValue(Long.valueOf(mtime));
                    changed.add(file);
                }
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        List listeners;
        synchronized (owner.listeners) {
            // Listeners run on this snapshot, outside the lock.
            listeners = new ArrayList(owner.listeners);
        }
        for (Iterator f = changed.iterator(); f.hasNext();) {
            File file = (File) f.next();
            for (Iterator l = listeners.iterator(); l.hasNext();) {
                try {
                    ((FileHandler) l.next()).handle(file);
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
            }
        }
    }
}
