/*
 * Binds a value to an element under the shared root and keeps it in a binary file with a backup
 * through CipherConfig. load reads the file and, even if reading throws, records the time and
 * clears the dirty flag. saveIfDue calls save only once more than saveInterval has passed since
 * lastSaved. save writes only when the static enabled switch is on and the element is dirty. The
 * static helpers run one of these operations on every element of an array, in array order.
 */
package server;

import java.io.File;

public class CachedFile {

    /**
     * False by default, so save returns without writing until code sets this to true.
     */
    public static boolean enabled = false;
    public final PersistentRoot cache;
    private final boolean persistent;
    public final String name;
    public final String path;
    private final long saveInterval;
    private long lastSaved;
    private String version;

    static public void loadAll(final CachedFile[] array) {
        for (CachedFile fl : array) {
            fl.load();
        }
    }

    static public void saveAll(final CachedFile[] array) {
        for (CachedFile fl : array) {
            fl.save();
        }
    }

    static public void saveIfDueAll(final CachedFile[] array) {
        for (CachedFile fl : array) {
            fl.saveIfDue();
        }
    }

    public CachedFile(final String name, final Value value,
            final boolean persistent, final long saveInterval) {
        this.name = name;
        cache = RootElement.INSTANCE.attachElement(value);
        path = cache.getPath();
        this.persistent = persistent;
        this.saveInterval = saveInterval;
    }

    public void load() {
        try {
            loadFromDisk();
        } finally {
            // Set in finally so that a failed read still starts the save interval and does not
            // leave the element marked dirty.
            lastSaved = Environment.now();
            cache.dirty = false;
        }
    }

    private void loadFromDisk() {
        final File file = Environment.getInstance().paths().getBinFile(name);
        final File backup = Environment.getInstance().paths().getBackupFile(name);
        CipherConfig.load(cache, file, backup);
        // Copied from a static field of BinaryXmlReader right after this load's read.
        version = BinaryXmlReader.lastReadVersion;
    }

    private void save() {
        if (!enabled)
            return;
        if (!cache.dirty) {
            return;
        }

        try {
            saveToDisk();
        } finally {
            lastSaved = Environment.now();
            cache.dirty = false;
        }
    }

    private void saveToDisk() {
        final File file = Environment.getInstance().paths().getBinFile(name);
        final File backup = Environment.getInstance().paths().getBackupFile(name);
        CipherConfig.save(cache, file, backup);
    }

    public void saveIfDue() {
        // Example: with saveInterval 60000 and lastSaved 1000, a call at 61001 saves and a call at
        // 61000 does not.
        if (Environment.now() - lastSaved > saveInterval) {
            save();
        }
    }

    public String getVersion() {
        return version;
    }

}
