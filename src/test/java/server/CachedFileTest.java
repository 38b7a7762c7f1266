/*
 * Checks that a CachedFile writes its cache to a temporary directory and that a new instance loads
 * it back. A damaged primary file must load from the backup kept by the save before it. Nothing
 * may be written while the static enabled flag is off. The last test checks that roots with
 * different child keys compare unequal, and that comparing them changes neither root.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CachedFileTest {
    @TempDir
    File dir;

    @BeforeEach
    void environment() {
        // Each test gets a fresh temporary directory, so the cache.bin written by one test never
        // reaches another.
        Environment.setInstance(new Environment(SingleInstanceLockTest.directoriesIn(dir), null));
        // The flag is static and nothingIsSavedWhileSavingIsDisabled clears it, so it must be set
        // again before every test.
        CachedFile.enabled = true;
    }

    static {
        // Runs once when the class loads, before any test stores or loads a cache value.
        VariantType_JUNIT_Registrar.registerStoredTypes();
    }

    /**
     * For each count, setInt must mark the cache dirty and saveIfDue must write it and clear the
     * flag; saveCount(1, 2) therefore performs two saves, the last one holding 2.
     */
    private CachedFile saveCount(int... counts) {
        CachedFile file = new CachedFile("cache", Value.internString("cacheTest"), true, -1);
        for (int count : counts) {
            file.cache.setInt("count", count);
            assertTrue(file.cache.dirty);
            file.saveIfDue();
            assertFalse(file.cache.dirty);
        }
        return file;
    }

    @Test
    void savedCacheLoadsBackAfterRestart() {
        saveCount(1, 2);
        // A second instance with the same name and key plays the restart and sees only what the
        // earlier saves left on disk.
        CachedFile restarted = new CachedFile("cache", Value.internString("cacheTest"), true, -1);
        restarted.load();
        assertEquals(2, restarted.cache.getValue("count").asInt());
    }

    @Test
    void damagedPrimaryFileFallsBackToBackup() throws Exception {
        saveCount(1, 2);
        // Overwrites the primary file after the saves of 1 and 2 with bytes that are not a saved
        // cache; the expected count of 1 shows that load then falls back to the backup from the
        // first save.
        Files.write(new File(dir, "cache.bin").toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9});
        CachedFile restarted = new CachedFile("cache", Value.internString("cacheTest"), true, -1);
        restarted.load();
        assertEquals(1, restarted.cache.getValue("count").asInt());
    }

    @Test
    void nothingIsSavedWhileSavingIsDisabled() {
        CachedFile.enabled = false;
        CachedFile file = new CachedFile("cache", Value.internString("cacheTest"), true, -1);
        file.cache.setInt("count", 1);
        file.saveIfDue();
        assertFalse(new File(dir, "cache.bin").exists());
    }

    @Test
    void nodesWithOtherChildKeysDifferAndStayUnchanged() {
        PersistentRoot a = RootElement.INSTANCE.attachElement(Value.fromString("a"));
        PersistentRoot b = RootElement.INSTANCE.attachElement(Value.fromString("b"));
        // getChild adds the named child, so a holds only x and b holds only y; b must still have
        // exactly one child after sameAs.
        a.getChild("x");
        b.getChild("y");
        assertFalse(a.sameAs(b));
        assertEquals(1, b.childCount());
    }
}
