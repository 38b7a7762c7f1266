/*
 * Read-only iterator over an object array that treats a null array as empty.
 */
package server;

import java.util.Iterator;

public class ArrayIterator extends KeylessObject implements Iterator {
	
	final Object[] items;
	private int pos;
	private final int size;

	public ArrayIterator(Object[] items) {
		this.items = items;
		this.pos = 0;
		this.size = (items == null ? 0 : items.length);
	}

	public boolean hasNext() {
        return pos != size;
    }

    /**
     * Does not check hasNext; a call past the end throws from the array access.
     */
    public Object next() {
        return items[pos++];
    }

    public void remove() {
    	throw new UnsupportedOperationException();
	}
}
