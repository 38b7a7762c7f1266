/*
 * Base for the permission service. It registers its one live instance in a static field when
 * constructed and clears that field in onDestroy. Static helpers forward to the registered
 * instance and fall back to fixed defaults when none is registered. Subclasses supply the filter,
 * the enabled state, permission handling, event firing and dispatch, and the iteration and path
 * lookup that lookupValue exposes.
 */
package server;

public abstract class PermissionService extends AbstractService {
    private static PermissionService instance;
    private static final Value KEY;

    public static void fire(final TransportState event) {
        if (PermissionService.instance == null) {
            return;
        }
        PermissionService.instance.doFire(event);
    }

    public static PermissionService getInstance() {
        return PermissionService.instance;
    }

    /**
     * without an instance: Operator.DEFAULT here, isAllowed true, isEnabled false, and fire,
     * dispatch and setEnabled are ignored.
     */
    public static Operator currentFilter() {
        if (PermissionService.instance == null) {
            return Operator.DEFAULT;
        }
        return PermissionService.instance.getFilter();
    }

    public static boolean isAllowed() {
        if (PermissionService.instance == null) {
            return true;
        }
        return PermissionService.instance.checkAllowed();
    }

    protected abstract boolean checkAllowed();

    public static void dispatch(final TransportState event) {
        if (PermissionService.instance == null) {
            return;
        }
        PermissionService.instance.doDispatch(event);
    }

    /**
     * Only one instance may be live at a time. Constructing a second one before the first's
     * onDestroy fails the assertion when assertions are enabled, and otherwise replaces the
     * registered instance.
     */
    protected PermissionService() {
        assert PermissionService.instance == null;
        PermissionService.instance = this;
    }

    protected abstract void doFire(final TransportState event);

    /**
     * Identifies this service by the connection manager key.
     */
    @Override
    public final Value getValue() {
        return PermissionService.KEY;
    }

    protected abstract Operator getFilter();

    /**
     * The superclass teardown runs before the static slot is cleared, so the static helpers still
     * reach this instance during it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionService.instance = null;
    }

    protected abstract void doDispatch(final TransportState event);

    protected abstract NodeIterator iterator();

    protected abstract PathKey lookupKey(final Value path);

    /**
     * The iterator key returns the subclass's iterator. The path key needs at least one argument
     * and looks up only the first. Any other key goes to the superclass.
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

    public static void setEnabled(final boolean enabled) {
        if (PermissionService.instance == null) {
            return;
        }
        PermissionService.instance.setEnabledInternal(enabled);
    }

    protected abstract void setEnabledInternal(final boolean enabled);

    /**
     * hands the features an account grants (FeatureFlags) to the instance.
     */
    public static void apply(final java.util.List permissions) {
        if (PermissionService.instance == null) {
            return;
        }
        PermissionService.instance.applyPermissions(permissions);
    }

    protected abstract void applyPermissions(final java.util.List permissions);

    /**
     * Reads the registered static instance rather than this object.
     */
    public boolean isEnabled() {
        if (PermissionService.instance == null) {
            return false;
        }
        return PermissionService.instance.isEnabledInternal();
    }

    protected abstract boolean isEnabledInternal();

    /**
     * whether the given feature is turned on.
     */
    public abstract boolean isEnabled(final FeatureFlag flag);

    static {
        KEY = Locales.CONNECTION_MANAGER;
    }
}
