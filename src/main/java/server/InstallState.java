/*
 * Abstract service exposed as a single instance: the constructor records itself in a static field,
 * getInstance returns it and onPlatformStop clears it. On configure it copies the stored
 * "installed" flag from installHistory into the session's updateInfo as freshInstall and sets
 * versionChanged to false; the two is-methods read those values back.
 */
package server;

public abstract class InstallState extends AbstractService
{
    private static InstallState instance = null;
    private static final Value ROOT_KEY = StateKeys.INSTALL_STATE;

    public static InstallState getInstance()
    {
        return instance;
    }

    protected InstallState()
    {
        // A second construction before the platform stops fails here with assertions on, and
        // otherwise replaces the instance.
        assert (instance == null);
        instance = this;
    }

    protected SettingsNode getInstallHistory() {
        return getOptions().getOrCreateChild(Value.fromString("installHistory"));
    }

    @Override
    public Value getValue()
    {
        return ROOT_KEY;
    }

    protected SettingsNode getUpdateInfo() {
        return getSessionOptions().getOrCreateChild(Value.fromString("updateInfo"));
    }

    /**
     * Uses getOrCreateProperty, so a missing property is created, whereas isVersionChanged reads
     * with getValue.
     */
    public boolean isFreshInstall()
    {
        return getUpdateInfo().getOrCreateProperty(Value.fromString("freshInstall")).asBoolean();
    }

    public boolean isVersionChanged()
    {
        return getUpdateInfo().getValue(Value.fromString("versionChanged")).asBoolean();
    }

    @Override
    protected void onConfigure()
    {
        boolean installed = getInstallHistory().getValue(Value.fromString("installed")).asBoolean();

        getUpdateInfo().setBoolean(Value.fromString("freshInstall"), installed);

        getUpdateInfo().setBoolean(Value.fromString("versionChanged"), false);
    }

    @Override
    protected void onPlatformStop()
    {
        super.onPlatformStop();
        instance = null;
    }
}
