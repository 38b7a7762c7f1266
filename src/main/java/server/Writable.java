package server;

import java.io.IOException;

/**
 * Value with a binary form written through a ObjectDataWriter.
 */
public abstract class Writable {

	abstract void writeTo(ObjectDataWriter out) throws IOException;
}
