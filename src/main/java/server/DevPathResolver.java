/*
 * Resolves project files and directories under the install root, which is two directory levels
 * above the app directory. resolveFile tries the debug build image first and falls back to the
 * release path. For project "core" and name "a.jar", it returns
 * root/core/src/build.image/debug/a.jar when that exists, else the release path even if that file
 * is absent.
 */
package server;

import java.io.File;

public class DevPathResolver extends AppDirectories {
    @Override
    public File resolveFile(String project, String name) {
        assert project != null;
        assert name != null;
        File projectDir = new File(getRootDir(), project);
        File dirDebug = new File(new File(projectDir, "src/build.image/debug"), name);
        if (dirDebug.exists()) {
            return dirDebug;
        }
        return new File(new File(projectDir, "src/build.image/release"), name);
    }

    @Override
    public File resolveDir(String project) {
        return new File(new File(getRootDir(), project), "src/build.image/release");
    }

    @Override
    public File getRootDir() {
        return getInstallRoot();
    }

    @Override
    public final File getConfigDir() {
        // The hud.user.dir property, when set, replaces the default user directory under the app
        // directory.
        String dir = getProperty("hud.user.dir", null);
        return dir == null ? new File(getAppDir(), "user") : new File(dir);
    }

    @Override
    public final File getDataDir() {
        return new File(getTempDir(), "development");
    }

    @Override
    public File getTempDir() {
        return new File(getAppDir(), "versions");
    }

    private File getInstallRoot() {
        return getAppDir().getParentFile().getParentFile();
    }
}
