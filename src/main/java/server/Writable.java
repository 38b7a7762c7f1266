package server;

import java.io.IOException;

/**
 * Value with a binary form written through a DataOutput2.
 */
public abstract class Writable {

	abstract void writeTo(DataOutput2 out) throws IOException;
}
