/*
 * Troubleshooting task that migrates per-user cache entries. For each entry whose name contains
 * '@', it creates a sibling directory named by the text before the last '@', moves the history and
 * roster entries into it, and deletes the old entry. Any error ends the whole pass and its stack
 * trace is printed.
 */
package server;

import java.io.File;

import com.ixtanex.hudserver.troubleshooter.Task;
import com.ixtanex.hudserver.troubleshooter.TroubleshootCommand;

public class UpgradeRosterTask extends Task {

    public static final TroubleshootCommand UPGRADE_ROSTER_CHECK = new RenameUserDataCheck("upgrade-roster");

    @Override
    public void execute() {
        File userDir = new File("/usr/local/acme/hud3.0/caches/users");
        // If the cache directory is missing, there is nothing to migrate.
        if (!userDir.exists()) {
            return;
        }
        try {
            File[] files = userDir.listFiles();
            for (File f : files) {

                String name = f.getName();
                // Entries without '@' are left alone, and "name@domain" maps to the directory
                // "name".
                int delim = name.lastIndexOf('@');
                if (delim < 0) {
                    continue;
                }
                if (delim == name.length() - 1) {
                    deleteQuietly(f);
                }

                name = name.substring(0, delim);
                File destDir = new File(f.getParentFile(), name);
                destDir.mkdir();
                migrate(f, destDir);
                deleteQuietly(f);
            }

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private void migrate(File oldDir, File newDir) {
        moveEntry(oldDir, newDir, "history");
        moveEntry(oldDir, newDir, "roster");
    }

    private void moveEntry(File oldDir, File newDir, String entryName) {
        // If history or roster is missing from the old directory, there is nothing to move, and
        // the loop still continues.
        new File(oldDir, entryName).renameTo(new File(newDir, entryName));
    }

    private void deleteQuietly(File f) {
        try {
            f.delete();
        } catch (RuntimeException ignored) {
            ignored.printStackTrace();
        }
    }
}
