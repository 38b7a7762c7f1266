package server;

/**
 * Base for the objects a path resolves to. They compare by identity in sameValue, are never truthy
 * or finite, always count as objects, and return themselves from asPathElement. Subclasses supply
 * the short id, owner and path, comparison, release handling and derivation of new elements.
 */
public abstract class PathElement extends Value {
	public static final byte KIND_PRIMARY = 1;
	public static final byte KIND_SECONDARY = 2;
	public static final byte KIND_TERTIARY = 3;
	public static final byte KIND_NONE = 0;

	PathElement() {
	}

	@Override
	public boolean sameValue(Value other) {
		return this == other;
	}

	public abstract boolean sameAs(PathElement other);

	protected void reset() {
	}

	public abstract short getShortId();

	public abstract SettingsNode getOwner();

	public abstract String getPath();

	public String toDisplayString() {
		// Meant for debug builds only; with assertions enabled, calling it otherwise fails.
		assert (Environment.isDebug());
		return "[" + getPath() + "]";
	}

	@Override
	public boolean isTruthy() {
		return false;
	}

	@Override
	public final boolean isFinite() {
		return false;
	}

	@Override
	public boolean isObject() {
		return true;
	}

	public void accept(Disposable callback, int messageId) {
	}

	public abstract void onReleased();

	public abstract PathElement derive(short id, Value value,
			boolean flag);

	@Override
	public PathElement asPathElement() {
		return this;
	}
}
