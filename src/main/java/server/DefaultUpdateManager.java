package server;

import java.io.File;

/**
 * The update service: keeps what the update check reports in its session settings, where the
 * scripts read it.
 */
public class DefaultUpdateManager extends UpdateManager {

    public static final DefaultUpdateManager INSTANCE = new DefaultUpdateManager();

    private DefaultUpdateManager() {
        instance = this;
    }

    /**
     * A downloaded update that waits for the user: its version becomes the pending one.
     */
    @Override
    public void handleResponse(UpdateResponse response) {
        getSessionOptions().setValue(Locales.UPDATE_VERSION, Value.fromString(response.version));
    }

    @Override
    public void setPreference(Value key, Value value) {
        getSessionOptions().setValue(key, value);
    }

    /**
     * An update that installs itself after the given number of seconds.
     */
    @Override
    public void setIntValue(Value key, int seconds, Value version) {
        deadline = System.currentTimeMillis() + seconds * 1000L;
        getSessionOptions().setValue(key, version);
        getSessionOptions().setValue(Locales.UPDATE_VERSION, version);
    }

    @Override
    public Value getDefaultKey() {
        return Locales.UPDATE_VERSION;
    }

    @Override
    public void finishUpdate() {
        deadline = 0;
        getSessionOptions().setValue(Locales.UPDATE_VERSION, Value.UNDEFINED);
    }

    /**
     * True while a downloaded installer waits to be installed.
     */
    @Override
    protected boolean isUpdateNeeded() {
        return !Strings.isEmpty(installerPath) && new File(installerPath).isFile();
    }
}
