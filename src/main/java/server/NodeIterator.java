package server;

import java.util.Iterator;

/**
 * Base for composite values that are also Java iterators. They report the iterator kind, are never
 * finite, and return themselves as their iterator.
 */
public abstract class NodeIterator extends CompositeValue implements Iterator {

	public static final NodeIterator EMPTY	= new StrictEmptyIterator();

	public static final VariantType KIND = new VariantType( 82 ); // 82 = 'R'

	@Override
	public VariantType getType() {
		return NodeIterator.KIND;	}

	@Override
	public final boolean isFinite() {
		return false;	}

	@Override
	public NodeIterator asIterator() {
		return this;	}

	@Override
	public SettingsNode asTable() {
		assert false;
		return null;
	}

}
