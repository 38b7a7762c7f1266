/*
 * Shows and removes a native splash image through a JNIBridge, finding the native library and
 * bitmap in the application directory. show creates the bridge on first use and then shows the
 * bitmap unless a test key disables it; hide takes it down only when a bridge exists. Both swallow
 * every Throwable, so splash problems never reach the caller, and missing files are only logged.
 */
package org.eclipse.equinox.launcher;

import java.io.File;
import java.util.logging.Level;

import server.AppDirectories;
import server.DebugLog;
import server.TestKey;
import server.PlatformInfo;

public class SplashScreen {

    private static SplashScreen instance;
    private static final String SPLASH_BITMAP = "HUD3.bmp";
    private static final String SPLASH_LIBRARY = "HUD3.dll";
    /**
     * Null until show finds the library; once set it is kept, so later calls reuse it.
     */
    private JNIBridge bridge;

    private SplashScreen()
    {
    }

    public static SplashScreen getInstance()
    {
        if (instance == null)
        {
            instance = new SplashScreen();
        }
        return instance;
    }

    public boolean isDisabled(AppDirectories directories)
    {
        return directories.getBoolean(TestKey.DisableShowingSplashThroughJava);
    }

    public void show(AppDirectories directories)
    {
        try
        {
            // The bridge is made before the disabled check, so it exists even when no splash is
            // shown.
            if (bridge == null)
            {
                String dllPath = getLibraryPath(directories);
                if (dllPath != null)
                {
                    bridge = new JNIBridge(dllPath);
                } else
                {
                    // The bridge stays null here, so the next show searches for the library again.
                    DebugLog.log(Level.SEVERE, "splash bridge wasn't initialized because cannot find splash dll");
                }
            }
            if (!isDisabled(directories))
            {
                String bmpPath = getBitmapPath(directories);
                // Needs both the bitmap and a bridge; otherwise nothing is shown and the problem
                // is only logged.
                if (bmpPath != null && bridge != null)
                {
                    bridge.showSplash(bmpPath);
                } else
                {
                    DebugLog.log(Level.SEVERE, "cannot show splash");
                }
            }
        } catch (Throwable t)
        {
        }
    }

    /**
     * Passes to the bridge only when it was created by show. As in show, any Throwable is swallowed.
     */
    public void hide()
    {
        try
        {
            if (bridge != null)
            {
                bridge.takeDownSplash();
            } else
            {
                DebugLog.log(Level.SEVERE, "cannot hide splash because splash bridge wasn't initialized");
            }
        } catch (Throwable t)
        {
        }
    }

    private String getBitmapPath(AppDirectories directories)
    {
        File dir = AppDirectories.getAppDir();
        File splash = new File(dir, "HUD3.bmp");
        if (splash.exists())
        {
            return splash.getAbsolutePath();
        } else
        {
            return null;
        }
    }

    private String getLibraryPath(AppDirectories directories)
    {
        String dllName = "HUD3.dll";
        // Only macOS changes the name; every other platform uses HUD3.dll.
        if (PlatformInfo.INSTANCE.isMacOs())
        {
            dllName = "HUD3.0.so";
        }
        File dir = AppDirectories.getAppDir();
        File dll = new File(dir, dllName);
        if (dll.exists())
        {
            return dll.getAbsolutePath();
        } else
        {
            return null;
        }
    }
}
