/*
 * Singleton root of the settings tree, with path "/" and a fixed hash, that attaches persistent
 * child elements by key. Its scalar conversions give false, zero, itself or null. Resetting all of
 * it or removing a child is rejected by assertions.
 */
package server;

public class RootElement extends SettingsNode {

	public static final RootElement INSTANCE = new RootElement();
	
	public static final VariantType TYPE = new VariantType( 33 );
	
	private RootElement() { super( null ); }
	
	public int compareIdentity( Value entry ) {
		assert entry != null;
		// Equal only to itself. For any other entry it returns -1, so the root sorts before
		// everything else.
		return entry == this ? 0 : -1;	}
	
	@Override
	public int compareTo( Object o ) {
		return compareIdentity( (Value)o );	}

	PersistentRoot attachElement( Value key ) {
		// ensureChildren creates the child map if needed before the new child is stored under its
		// key.
		ensureChildren();
		PersistentRoot child = new PersistentRoot( this, key );
		children.put( key, child );
		reset();
		return child;	}

	@Override
	public short getShortId() {
		assert Environment.isAssertEnabled();
		return 0;	}
	
	@Override
	public String getPath() {
		return "/"; //$NON-NLS-1$
	}

	@Override
	public VariantType getType() {
		return TYPE;	}

	@Override
	public int hashCode() {
		return 1;	}

	@Override
	public void resetAll() {
		assert false : "the persistent model elements should be at least at level 1 in model"; //$NON-NLS-1$
	}

	@Override
	public final void resetChild( Value childName ) {
		assert false : "ModelDocument.removeElement prohibited"; //$NON-NLS-1$
	}

	@Override
	public void onReleased() {
		// No effects on root element
	}

	@Override
	public boolean asBoolean() {
		return false;	}

	@Override
	public double asDouble() {
		return 0;	}

	@Override
	public int asInt() {
		return 0;	}

	@Override
	public long asLong() {
		return 0;	}

	@Override
	public Object asJava() {
		return this;	}

	@Override
	public String asString() {
		return null;	}

}
