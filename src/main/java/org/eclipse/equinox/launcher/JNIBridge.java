package org.eclipse.equinox.launcher;

/**
 * Stand-in bridge to the native HUD3 splash library (a host-program library that does not exist
 * here): it loads the library from the given path and forwards show and hide to it.
 */
public class JNIBridge {

    public JNIBridge(String libraryPath) {
        System.load(libraryPath);
    }

    /** Shows the splash bitmap. */
    public void showSplash(String bitmapPath) {
        _show_splash(bitmapPath);
    }

    /** Hides the splash. */
    public void takeDownSplash() {
        _takedown_splash();
    }

    private native void _show_splash(String bitmapPath);

    private native void _takedown_splash();
}
