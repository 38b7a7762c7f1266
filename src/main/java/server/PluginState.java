/*
 * Three named plugin states held as shared constants, with fromName mapping a name back to its
 * constant. Each subclass defines next to combine states, and every state reports TYPE through
 * getShortId and getType.
 */
package server;

public abstract class PluginState extends NamedValue {
    public static final ShortCode TYPE = new ShortCode(95);
    public static final ShortCode TYPE_ALIAS;
    public static final PluginState INSTALLED;
    public static final PluginState OUT_OF_DATE;
    public static final PluginState UNINSTALLED;

    static {
        // TYPE is already set when this block runs, because its initializer comes
        // first in the text.
        TYPE_ALIAS = PluginState.TYPE;
        INSTALLED = new InstalledState("installed");
        OUT_OF_DATE = new SwitchOperator("outOfDate");
        UNINSTALLED = new UninstalledState("uninstalled");
    }

    public static final PluginState fromName(String name) {
        // Names are compared with equals, so a null or unknown name reaches the fallback.
        if (PluginState.UNINSTALLED.name.equals(name)) {
            return PluginState.UNINSTALLED;
        }
        if (PluginState.INSTALLED.name.equals(name)) {
            return PluginState.INSTALLED;
        }
        if (PluginState.OUT_OF_DATE.name.equals(name)) {
            return PluginState.OUT_OF_DATE;
        }
        // An unknown name fails here when assertions are enabled; otherwise it maps to
        // UNINSTALLED.
        assert false;
        return PluginState.UNINSTALLED;
    }

    protected PluginState(String name) {
        super(name);
    }

    @Override
    public ShortCode getShortId() {
        return PluginState.TYPE;
    }

    public abstract PluginState next(PluginState stateToAdd);

    @Override
    public VariantType getType() {
        return this.getShortId();
    }
}
