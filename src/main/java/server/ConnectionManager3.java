package server;

/**
 * single-instance service. The constructor stores itself in a static field and onDestroy clears
 * it. While none exists, the static methods do nothing or return defaults.
 */
public abstract class ConnectionManager3 extends AbstractService {
    private static ConnectionManager3 instance;
    private static final Value defaultLevel;

    public static void fire(final TransportState event) {
        if (ConnectionManager3.instance == null) {
            return;
        }
        ConnectionManager3.instance.doFire(event);
    }

    public static ConnectionManager3 getInstance() {
        return ConnectionManager3.instance;
    }

    /**
     * without an instance: Operator.DEFAULT here, isAllowed true, isEnabled false, and fire,
     * dispatch and setEnabled are ignored.
     */
    public static Operator currentFilter() {
        if (ConnectionManager3.instance == null) {
            return Operator.DEFAULT;
        }
        return ConnectionManager3.instance.getFilter();
    }

    public static boolean isAllowed() {
        if (ConnectionManager3.instance == null) {
            return true;
        }
        return ConnectionManager3.instance.checkAllowed();
    }

    protected abstract boolean checkAllowed();

    public static void dispatch(final TransportState event) {
        if (ConnectionManager3.instance == null) {
            return;
        }
        ConnectionManager3.instance.doDispatch(event);
    }

    protected ConnectionManager3() {
        // one instance at a time. A second construction trips the assert, and with assertions off
        // replaces the first.
        assert ConnectionManager3.instance == null;
        ConnectionManager3.instance = this;
    }

    protected abstract void doFire(final TransportState p0);

    @Override
    public final Value getValue() {
        return ConnectionManager3.defaultLevel;
    }

    protected abstract Operator getFilter();

    /**
     * the field is cleared after super.onDestroy, so the static accessors still reach this
     * instance during the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectionManager3.instance = null;
    }

    protected abstract void doDispatch(final TransportState p0);

    protected abstract NodeIterator iterator();

    protected abstract PathKey lookupKey(final Value p0);

    /**
     * handles ITERATOR and PATH_KEY here and passes other keys up. PATH_KEY needs at least one
     * argument, or args[0] throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public Value lookupValue(final Value key, final Value... args) {
        if (Locales.ITERATOR.matches(key)) {
            return this.iterator();
        }
        if (Locales.PATH_KEY.matches(key)) {
            final Value argument = args[0];
            assert argument != null;
            return this.lookupKey(argument);
        }
        return super.lookupValue(key, args);
    }

    public static void setEnabled(final boolean b) {
        if (ConnectionManager3.instance == null) {
            return;
        }
        ConnectionManager3.instance.setEnabledInternal(b);
    }

    protected abstract void setEnabledInternal(final boolean p0);

    /**
     * hands the features an account grants (FeatureFlags) to the instance.
     */
    public static void apply(final java.util.List permissions) {
        if (ConnectionManager3.instance == null) {
            return;
        }
        ConnectionManager3.instance.applyPermissions(permissions);
    }

    protected abstract void applyPermissions(final java.util.List p0);

    public boolean isEnabled() {
        if (ConnectionManager3.instance == null) {
            return false;
        }
        return ConnectionManager3.instance.isEnabledInternal();
    }

    protected abstract boolean isEnabledInternal();

    /**
     * whether the given feature is turned on.
     */
    public abstract boolean isEnabled(final FeatureFlag flag);

    static {
        defaultLevel = Locales.CONNECTION_MANAGER;
    }
}
