/*
 * A PathKey subclass that makes getOrCreateItem and getOwner final pass-throughs to PathKey.
 * Subclasses cannot change either method and must supply newItem as their item factory.
 */
package server;

public abstract class ReadOnlyWrapper extends PathKey {

	public ReadOnlyWrapper() {
		super();
	}

	public ReadOnlyWrapper(SettingsNode owner, Value key) {
		super(owner, key);
	}

	@Override
	public final PathKey getOrCreateItem(Value key, boolean insert) {
		return super.getOrCreateItem(key, insert);
	}

	@Override
	protected abstract PathKey newItem(Value key);

	@Override
	public final SettingsNode getOwner() {
		return super.getOwner();
	}

}
