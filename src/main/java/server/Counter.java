/*
 * Keeps a plain int count that starts at zero and can be incremented, read or reset to zero.
 */
package server;

class Counter {
	private int count = 0;

	void reset() {
		this.count = 0;
	}

	void increment() {
		this.count++;
	}

	int count() {
		return this.count;
	}

}
