package server;

/**
 * A service of the application: registered by a module under its key, it takes part in every
 * startup phase, is started after the phases (onStart), stopped on logout (onStop) and destroyed
 * when the caches are flushed (onDestroy).
 */
public abstract class AbstractService extends BaseComponent {

    /**
     * The service's key in the application and in the settings tree.
     */
    public abstract Value getValue();

    public void onStart() {
        onInit();
    }

    public void onStop() {
    }

    protected void onInit() {
    }

    protected void onDestroy() {
    }

    /**
     * The persistent settings of this service: /config/services/&lt;key&gt;/config.
     */
    public SettingsNode getOptions() {
        return RootElement.INSTANCE.getOrCreateChild(Locales.CONFIG).getOrCreateChild(StateKeys.SERVICES_KEY)
                .getOrCreateChild(getValue()).getOrCreateChild(Locales.CONFIG);
    }

    /**
     * The settings of this service for the running session only: /services/&lt;key&gt;.
     */
    public SettingsNode getSessionOptions() {
        return RootElement.INSTANCE.getOrCreateChild(StateKeys.SERVICES_KEY).getOrCreateChild(getValue());
    }

    /**
     * Whether a setting is set for this session, so that a fetched setting does not replace it.
     */
    public boolean isOverridden(Value key) {
        return getSessionOptions().hasValue(key);
    }

    /**
     * A setting of the whole application: /config/&lt;key&gt;.
     */
    public ObservedValue getGlobalProperty(Value key) {
        return RootElement.INSTANCE.getOrCreateChild(Locales.CONFIG).getOrCreateProperty(key);
    }

    protected Value getDefaultValue(Value name) {
        return Value.UNDEFINED;
    }

    public Value lookupValue(Value key, Value... args) {
        return getDefaultValue(key);
    }

    /**
     * Whether this service is enabled ("service:isEnabled"); a service is unless it says otherwise.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean dispatchAction(Value action, ScriptEnvironment context, Value... args) {
        return false;
    }

    /**
     * The settings form of a service: its branch, whether the edited settings may be applied
     * (getPolicy), whether they differ from the stored ones (isDirty), taking them (onRefresh), and
     * the two values a settings fetch is made for. A service without such settings has none.
     */
    public Value getBranch() {
        return Value.UNDEFINED;
    }

    public ResultLevel getPolicy() {
        return ResultLevel.TRUE;
    }

    public boolean isDirty() {
        return false;
    }

    public void onRefresh() {
    }

    public Value getPassword() {
        return Value.UNDEFINED;
    }

    public Value getUser() {
        return Value.UNDEFINED;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
