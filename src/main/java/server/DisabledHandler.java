/*
 * Observed value for the DISABLED state key. It never reports a match, it does nothing on release,
 * and it reads its value from the owner's key.
 */
package server;

public class DisabledHandler extends ObservedValue {
    DisabledHandler(SettingsNode owner) {
        super(owner, StateKeys.DISABLED);
    }

    @Override
    public boolean matches(Value newValue) {
        assert newValue == UNDEFINED;
        return false;
    }

    @Override
    public void onReleased() {
    }

    @Override
    protected Value currentValue() {
        // The owner must be a PathKey, or this cast throws ClassCastException.
        return ((PathKey) this.owner).getKey();
    }
}
