/*
 * Checks that FileUtils.deleteRecursivelyOnExit removes a directory together with its file when a
 * JVM exits. The test writes a one-class source file, runs it in a child JVM on the test's class
 * path, and checks afterwards that the tree is gone.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {
    @TempDir
    File dir;

    /** A JVM of its own marks a directory with a file in it, and exits. */
    @Test
    void directoryMarkedForDeletionOnExitIsGoneWithItsFiles() throws Exception {
        File tree = new File(dir, "tree");
        tree.mkdir();
        Files.writeString(new File(tree, "a.txt").toPath(), "a");
        File main = new File(dir, "Mark.java");
        Files.writeString(main.toPath(), "class Mark { public static void main(String[] a) { server.FileUtils.deleteRecursivelyOnExit(new java.io.File(a[0])); } }");
        // The child's class path is the location FileUtils was loaded from, so the source file can
        // resolve server.FileUtils.
        String classes = new File(FileUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // The java launcher runs a .java file straight from source. Exit status 0 means main
        // returned without throwing, and the deletion happens as that JVM shuts down.
        assertEquals(0, new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classes,
                main.getPath(), tree.getPath()).inheritIO().start().waitFor());
        assertFalse(tree.exists());
    }
}
