/*
 * Runs as a singleton task that keeps two cached files in step with storage. onPlatform creates
 * the CONFIG and PERSISTENT caches, onConfigure loads every cached file and then enables saving,
 * each checked run saves the files that are due, and onConfigureStop saves all of them.
 * writeConfigFile separately writes a small XML file holding the transport host and port looked up
 * in a script scope, or deletes that file when the STORE_PUBLIC_CONFIG feature is off.
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public final class ConfigService extends SafeTask {

    public static ConfigService INSTANCE = new ConfigService();

    /**
     * Returned by getValue as this task's key.
     */
    private static final Value KEY = Locales.CONFIG;

    protected boolean running = false;

    private ConfigService() {
    }

    @Override
    public Value getValue() {
        return KEY;
    }

    @Override
    protected void doRun() {
    }

    @Override
    protected void doRunChecked() {
        CachedFile.saveIfDueAll(CachedFileStore.INSTANCE.getFiles());
    }

    @Override
    protected void onConfigure() {
        CachedFile.loadAll(CachedFileStore.INSTANCE.getFiles());
        // Saving starts once the caches hold what was stored, so no save overwrites it before.
        CachedFile.enabled = true;
    }

    @Override
    protected void onPlatform() {
        // install caches.
        CachedFileStore.INSTANCE.getOrCreate(Locales.CONFIG, true, 1000, true);
        CachedFileStore.INSTANCE.getOrCreate(Locales.PERSISTENT, true, 1000, true);
    }

    @Override
    protected void onConfigureStop() {
        CachedFile.saveAll(CachedFileStore.INSTANCE.getFiles());
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    protected void writeConfigFile() {
        File configFile = Environment.getInstance().paths().getConfigFile();
        assert configFile != null;

        // With the feature off, any earlier file is removed so no stale host or port stays on
        // disk.
        if (!PermissionService.getInstance().isEnabled(FeatureFlag.STORE_PUBLIC_CONFIG)) {
            FileUtils.deleteQuietly(configFile);
            return;
        }

        OutputStreamWriter w = null;
        try {
            // Every path through the try reaches exitScope in finally, so the scope is left even
            // when a lookup or write throws.
            ScriptContext.enterScope();
            w = new OutputStreamWriter(new FileOutputStream(configFile),"UTF-8");
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            // Host and port are read through expression lookups inside the scope entered above and
            // written as element text.
            String host = ScriptContext.lookupValue("[/config/services/transport/config/@host]").asString();
            String port = ScriptContext.lookupValue("[/config/services/transport/config/@port]").asString();
            w.write("<config>\n");
            w.write("<xmpp.server.host>" + host + "</xmpp.server.host>\n");
            w.write("<xmpp.server.port>" + port + "</xmpp.server.port>\n");
            w.write("</config>");
            w.close();
        } catch (Exception e) {
            // Failures are logged and not rethrown, so callers cannot tell whether the file was
            // written.
            DebugLog.logException(e);
        } finally {
            ScriptContext.exitScope();
        }
    }
}
