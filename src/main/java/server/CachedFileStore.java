/*
 * Shared registry of CachedFile entries held in an array, plus the step that delivers pending
 * change notifications. commit walks the chain starting at ObservedValue.pending, gathers its
 * listeners into a map so each key is notified once, clears the chain, then calls acquire with the
 * stored mask on each live listener. doRun runs commit, onStart schedules a FlushCachesTask for
 * this store, and reset clears the root element and forgets every file.
 */
package server;

import java.util.Collection;
import java.util.HashMap;

public class CachedFileStore extends SafeTask {

    public static final CachedFileStore INSTANCE = new CachedFileStore();
    private static final Value KEY;
    public boolean dirty;
    /**
     * Starts at 0, so the first isCheckDue call returns true.
     */
    private long lastCheck;
    private CachedFile files[];

    private CachedFileStore() {
        files = new CachedFile[0];
    }

    public void add(CachedFile file) {
        files = (CachedFile[]) ArrayUtils.append(files, 0, file);
    }

    /**
     * True at most once per 10 s; e.g. with lastCheck 20000, calls at 25000 and 30000 give false,
     * while 30001 gives true and moves lastCheck to 30001.
     */
    private boolean isCheckDue() {
        long now = System.currentTimeMillis();
        if (now - lastCheck > 10000L) {
            lastCheck = now;
            return true;
        } else {
            return false;
        }
    }

    public void commit() {
        if (ObservedValue.pending != null) {
            dirty = false;
            applyPending(ObservedValue.pending);
        }
    }

    public Value getValue() {
        return KEY;
    }

    protected CachedFile findByName(String name) {
        // Linear search by exact name; getOrCreate never adds a name that is already present.
        for (CachedFile file : files) {
            if (file.name.equals(name)) {
                return file;
            }
        }

        return null;
    }

    /**
     * With create false a missing name yields null; an existing file is returned as is, even if
     * persistent or saveInterval differ.
     */
    public CachedFile getOrCreate(Value path, boolean persistent, long saveInterval, boolean create) {
        String name = path.asString();
        CachedFile file = findByName(name);
        if (file == null && create) {
            file = new CachedFile(name, path, persistent, saveInterval);
            add(file);
        }
        return file;
    }

    public CachedFile[] getFiles() {
        return files;
    }

    protected void doRun() {
        commit();
    }

    public void onDisposed(Disposable disposable) {
    }

    protected void doRunChecked() {
    }

    public void onStart() {
        Environment.schedule(new FlushCachesTask(this));
    }

    public void reset() {
        RootElement.INSTANCE.removeAllProperties();
        RootElement.INSTANCE.removeAllItems();
        files = new CachedFile[0];
        dirty = false;
    }

    void applyPending(ObservedValue head) {
        try {
            HashMap duplicates = new HashMap();
            ObservedValue pending;
            // Walk the pending chain, collecting listeners keyed to drop duplicates
            for (pending = head; pending != null; pending = pending.detachListeners(duplicates)) {
                ;
            }
            // Cleared before any listener runs, so a chain started during notification is left for
            // a later commit.
            ObservedValue.pending = null;
            for (ListenerReference pair : (Collection<ListenerReference>) duplicates.values()) {
                // A failing listener is logged and the rest are still notified.
                try {
                    Disposable sink = pair.getListener();
                    if (sink != null && !sink.isDisposed()) {
                        sink.acquire(pair.mask);
                    }
                } catch (Exception ex) {
                    DebugLog.logException(ex);
                }
            }

            if (isCheckDue()) {
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    static {
        KEY = StateKeys.CACHED_FILES_KEY;
    }
}
