/*
 * Runnable that clears and then loads the plugin's owner, logging any failure together with the
 * owner's file.
 */
package server;

class PluginReloadTask implements Runnable {

    final FileChangeListener plugin;

    PluginReloadTask(FileChangeListener plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        try {
            plugin.owner.clear();
            plugin.owner.load();
        }
        catch (Throwable ouch) {
            DebugLog.logSevereWithThrowable("Resource reload failed for plugin:" + plugin.owner.file,
                ouch);
        }
    }
}
