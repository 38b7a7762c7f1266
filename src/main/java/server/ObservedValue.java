/*
 * Holds one keyed value owned by a SettingsNode and tracks which listeners depend on it. Reads
 * made through the public accessors call ScriptContext.track first, while the protected
 * currentValue does not. Listeners register via accept with a mask, held in a weak map so that
 * unreferenced listeners can drop out. When matches stores a different value, reset pushes this
 * value onto a static pending list linked through next and marks CachedFileStore dirty.
 * detachListeners later drains the listeners into a caller's map and unlinks the node.
 */
package server;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class ObservedValue extends PathElement implements ValueMatcher {
	/**
	 * Maps each listener to its ListenerReference. It is created on the first addListener and set
	 * back to null by detachListeners.
	 */
	private WeakHashMap listeners = null;

	/**
	 * Head of a static singly linked list of values waiting for notification, chained through each
	 * node's next field.
	 */
	public static ObservedValue pending = null;
	private ObservedValue next = null;

	public static final VariantType TYPE = new VariantType(35);

	private final Value key;
	protected final SettingsNode owner;
	private Value value;

	/**
	 * Caches one ListenerReference so that repeat calls for the same listener skip the map lookup.
	 */
	private ListenerReference last;

	public ObservedValue(SettingsNode owner, Value key) {
		assert owner != null;
		assert Checks.isPlainSelf(key);
		assert Environment.isInitialized();
		// Only the key's self is stored, so this value is identified by the resolved key.
		this.key = key.self();
		this.owner = owner;
		// A new value starts undefined, so the first matches with any defined value counts as a
		// change.
		this.value = Value.UNDEFINED;
	}

	public ObservedValue detachListeners(Map detachedListeners) {
		if (listeners != null) {
			for (Iterator i = listeners.values().iterator(); i.hasNext();) {
				ListenerReference listenerReference = (ListenerReference) i.next();
				Disposable disposal = listenerReference.getListener();
				// A disposed reference removes that listener from the combined map entirely, even
				// if another value had already added it.
				if (listenerReference.isDisposed()) {
					detachedListeners.remove(disposal);
				} else {
					ListenerReference combined = (ListenerReference) detachedListeners.get(disposal);
					if (combined == null) {
						detachedListeners.put(disposal, listenerReference);
					} else {
						// A listener seen on several values ends up with one combined reference
						// whose mask accumulates each value's mask.
						combined.addMask(listenerReference.mask);
					}
				}
			}
			// Clearing listeners and last means this value no longer queues itself on reset until
			// a listener is added again.
			listeners = null;
			last = null;
		}
		ObservedValue nextValue = next;
		next = null;
		// Returning the former next while clearing it lets a caller step through the pending chain
		// one node at a time.
		return nextValue;
	}

	@Override
	protected void reset() {
		// queue this value once on the pending list so its listeners get notified
		if (listeners != null) {
			// Only values with listeners are queued. The push happens only while next is null, and
			// it places this node at the head of pending.
			assert next == null || pending != null;
			if (next == null) {
				CachedFileStore.INSTANCE.dirty = true;
				next = pending;
				pending = this;
			}
		}
	}

	@Override
	public void accept(Disposable listener, int mask) {
		// Listeners are never recorded for the DISABLED state key.
		if (key.sameValue(StateKeys.DISABLED)) {
			return;
		} else {
			addListener(listener, mask);
		}
	}

	private void addListener(Disposable listener, int mask) {
		// Fast path: when the same listener as the cached one registers again, its mask is
		// extended without touching the map.
		if ((last != null) && (last.getListener() == listener)) {
			last.addMask(mask);
		} else {
			if (listeners == null) {
				listeners = new WeakHashMap();
			}
			ListenerReference ref = (ListenerReference) (listeners).get(listener);
			if (ref == null) {
				ref = new ListenerReference(listener, mask);
				listeners.put(listener, ref);
			} else {
				ref.addMask(mask);
				// last is set only when an existing reference is found here, so a brand-new
				// listener is not cached until its second registration.
				last = ref;
			}
		}
	}

	public int compareValue(Value other) {
		assert other != null;
		return currentValue().compareTo(other.getSelf());
	}

	@Override
	public boolean sameAs(PathElement other) {
		// A null other is treated as a truthiness test of the current value, while a
		// non-ObservedValue never matches.
		if (other == null) {
			return currentValue().isTruthy();
		} else if (other instanceof ObservedValue) {
			ObservedValue node = (ObservedValue) other;
			return node.currentValue().sameValue(currentValue());
		} else {
			return false;
		}
	}

	@Override
	public ValueMatcher getDebugInfo() {
		return this;
	}

	@Override
	public short getShortId() {
		assert Environment.isInitialized();
		// Fixed short id of 3, which is part of the path produced by getPath's owner prefix scheme
		// for child lookups.
		return 3;
	}

	public Value getKey() {
		assert Environment.isInitialized();
		return key;
	}

	@Override
	public SettingsNode getOwner() {
		assert Environment.isInitialized();
		ScriptContext.track(this);
		return owner;
	}

	@Override
	public String getPath() {
		return PathFormat.compose(owner.getShortId(), owner.getPath(), key.asString() );
	}

	@Override
	public VariantType getType() {
		return TYPE;
	}

	@Override
	public final Value getValue() {
		assert Environment.isInitialized();
		ScriptContext.track(this);
		return currentValue();
	}

	protected Value currentValue() {
		return value;
	}

	@Override
	public int hashCode() {
		// Hashes by key only, so two instances with the same key hash alike whatever their current
		// values.
		return key.hashCode();
	}

	@Override
	public boolean isUndefined() {
		return currentValue().isUndefined();
	}

	@Override
	public Value toEmptyFlag() {
		ScriptContext.track(this);
		return currentValue().toEmptyFlag();
	}

	@Override
	public void onReleased() {
		// Releasing resets the value to undefined. Through matches this can queue the value for
		// notification if it was defined and has listeners.
		matches(Value.UNDEFINED);
	}

	@Override
	public PathElement derive(short shortId, Value target, boolean inserting) {
		assert Environment.isInitialized();
		ScriptContext.track(this);
		// Only short id 0 resolves, to the root element; every other id yields null.
		switch (shortId) {

		case 0:
			return RootElement.INSTANCE;

		default:
			return null;
		}
	}
	
	public boolean setBoolean(boolean value) {
		// The set helpers return true only when the stored value actually changed.
		return matches( Value.fromBoolean( value ) );
	}

	public boolean setInt(int value) {
		return matches( Value.fromInt( value ) );
	}

	public boolean setLong(long value) {
		return matches( Value.fromLong( value ) );
	}

	@Override
	public boolean matches(Value newValue) {
		assert newValue != null;
		assert Environment.isInitialized();
		Value setValue = newValue.getSelf();
		assert setValue != null;
		// For example, with value 5, matches(fromInt(5)) returns false and queues nothing, while
		// matches(fromInt(6)) stores 6 and calls reset.
		if (currentValue().sameValue(setValue)) {
			return false;
		} else {
			value = setValue;
			reset();
			return true;
		}
	}

	@Override
	public boolean asBoolean() {
		ScriptContext.track(this);
		return currentValue().asBoolean();
	}

	@Override
	public double asDouble() {
		ScriptContext.track(this);
		return currentValue().asDouble();
	}

	@Override
	public int asInt() {
		ScriptContext.track(this);
		return currentValue().asInt();
	}

	@Override
	public Value copy() {
		ScriptContext.track(this);
		return key;
	}

	@Override
	public long asLong() {
		ScriptContext.track(this);
		return currentValue().asLong();
	}

	@Override
	public ObservedValue asObservedValue() {
		ScriptContext.track(this);
		return this;
	}

	@Override
	public Object asJava() {
		ScriptContext.track(this);
		return currentValue().asJava();
	}

	@Override
	public String asString() {
		ScriptContext.track(this);
		return currentValue().asString();
	}

	@Override
	public Value getSelf() {
		ScriptContext.track(this);
		return currentValue();
	}

	@Override
	public int compareTo(Object that) {
		return this.compareValue((Value) that);
	}
}
