package server;

/**
 * A property of a persisted folder node: a change also resets its node, which marks the cached
 * file that holds it for saving.
 */
class ObservedProperty extends ObservedValue {

    ObservedProperty(SettingsNode owner, Value key) {
        super(owner, key);
    }

    @Override
    protected void reset() {
        super.reset();
        owner.reset();
    }
}
